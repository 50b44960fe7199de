/*
 * Attaches FragmentPOSPayCheck's input field and routes submit-button clicks to its
 * onClickByButterknife. unbind reverses this and can run only once.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;

/**
 * Binds the views of FragmentPOSPayCheck by id, and its listener methods where it has them;
 * unbind clears them again.
 */
public class FragmentPOSPayCheckUnbinder<T extends FragmentPOSPayCheck> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the submit listener.
   */
  private View viewSubmitBtn;

  public FragmentPOSPayCheckUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.inputNumberEditText = finder.findRequiredViewAsType(source, R.id.inputNumberEditText, "field 'inputNumberEditText'", EditText.class);
    // The button is looked up without a cast because only its click listener is needed.
    view = finder.findRequiredView(source, R.id.submitBtn, "method 'onClickByButterknife'");
    viewSubmitBtn = view;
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
    // A second unbind fails here, before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputNumberEditText = null;

    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;

    this.target = null;
  }
}
