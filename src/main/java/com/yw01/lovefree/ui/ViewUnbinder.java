/*
 * Binds the views and taps of FragmentPersonScanFaceAuth's scan screen through Butterknife's
 * Finder: the constructor stores each required view on the fragment and sends taps on the two
 * result buttons and the start button to onClickByButterknife. unbind undoes this by nulling the
 * fragment's fields, removing the three listeners and dropping the target. The constructor must
 * have run before unbind, which uses the stored button views, and a second unbind throws.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;
import com.yw01.lovefree.ui.customeview.LoadImageView;

/**
 * Binds the views of FragmentPersonScanFaceAuth by id, and its listener methods where it has them;
 * unbind clears them again.
 */
public class ViewUnbinder<T extends FragmentPersonScanFaceAuth> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can remove their
   * listeners; the start button has no field on the fragment at all.
   */
  private View viewScanResultLeftBtn;
  private View viewScanResultRightBtn;
  private View viewStartScanBtn;

  public ViewUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.scanBeforeContainer = finder.findRequiredViewAsType(source, R.id.scanBeforeContainer, "field 'scanBeforeContainer'", LinearLayout.class);
    target.scanAfterContainer = finder.findRequiredViewAsType(source, R.id.scanAfterContainer, "field 'scanAfterContainer'", LinearLayout.class);
    target.scanResultImageView = finder.findRequiredViewAsType(source, R.id.scanResultImageView, "field 'scanResultImageView'", LoadImageView.class);
    target.scanResultRightBottomImageView = finder.findRequiredViewAsType(source, R.id.scanResultRightBottomImageView, "field 'scanResultRightBottomImageView'", LoadImageView.class);
    target.scanResultTitleTextView = finder.findRequiredViewAsType(source, R.id.scanResultTitleTextView, "field 'scanResultTitleTextView'", TextView.class);
    target.scanResultDesTextView = finder.findRequiredViewAsType(source, R.id.scanResultDesTextView, "field 'scanResultDesTextView'", TextView.class);
    // findRequiredView fails with this description when the id is absent, so the fragment's layout
    // must contain every id bound here.
    view = finder.findRequiredView(source, R.id.scanResultLeftBtn, "field 'scanResultLeftBtn' and method 'onClickByButterknife'");
    target.scanResultLeftBtn = finder.castView(view, R.id.scanResultLeftBtn, "field 'scanResultLeftBtn'", Button.class);
    viewScanResultLeftBtn = view;
    // The debouncing listener ignores a click that comes before clicks are enabled again, so a
    // quick double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scanResultRightBtn, "field 'scanResultRightBtn' and method 'onClickByButterknife'");
    target.scanResultRightBtn = finder.castView(view, R.id.scanResultRightBtn, "field 'scanResultRightBtn'", Button.class);
    viewScanResultRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    // Only a listener is bound for the start button; the fragment keeps no reference to it.
    view = finder.findRequiredView(source, R.id.startScanBtn, "method 'onClickByButterknife'");
    viewStartScanBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because the target is nulled at the end, a second call fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scanBeforeContainer = null;
    target.scanAfterContainer = null;
    target.scanResultImageView = null;
    target.scanResultRightBottomImageView = null;
    target.scanResultTitleTextView = null;
    target.scanResultDesTextView = null;
    target.scanResultLeftBtn = null;
    target.scanResultRightBtn = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment, which the
    // views would otherwise keep.
    viewScanResultLeftBtn.setOnClickListener(null);
    viewScanResultLeftBtn = null;
    viewScanResultRightBtn.setOnClickListener(null);
    viewScanResultRightBtn = null;
    viewStartScanBtn.setOnClickListener(null);
    viewStartScanBtn = null;

    this.target = null;
  }
}
