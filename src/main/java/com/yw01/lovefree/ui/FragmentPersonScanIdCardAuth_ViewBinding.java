/*
 * Binds the ID-card authentication views: two card images, four edit fields with their containers,
 * two progress wheels and the next button. It sends clicks from five views to the one handler
 * onClickByButterknife. That handler receives only the clicked view, which is all that tells the
 * five sources apart. unbind nulls the thirteen target fields, detaches all five listeners and
 * then clears target, so it can be called once.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;
import com.yw01.lovefree.ui.customeview.OneKeyDeleteEditView;
import com.yw01.lovefree.ui.customeview.ProgressWheel;

/**
 * Binds the views of FragmentPersonScanIdCardAuth by id, and its listener methods where it has them;
 * unbind clears them again.
 */
public class FragmentPersonScanIdCardAuth_ViewBinding<T extends FragmentPersonScanIdCardAuth> implements Unbinder {
  protected T target;

  /**
   * These five references exist for unbind. Except for nextButton, none of these views has a field
   * on the target.
   */
  private View viewNextButton;
  private View viewScanIdCardFrontBtn;
  private View viewScanIdCardFrontCamera;
  private View viewScanIdCardReverseBtn;
  private View viewScanIdCardReverseCamera;

  public FragmentPersonScanIdCardAuth_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.idCardFrontImageView = finder.findRequiredViewAsType(source, R.id.idCardFrontImageView, "field 'idCardFrontImageView'", ImageView.class);
    target.idCardReverseImageView = finder.findRequiredViewAsType(source, R.id.idCardReverseImageView, "field 'idCardReverseImageView'", ImageView.class);
    target.idCardNameContainer = finder.findRequiredViewAsType(source, R.id.idCardNameContainer, "field 'idCardNameContainer'", LinearLayout.class);
    // OneKeyDeleteEditView is a custom class. If the layout declares another view type at this id,
    // the cast check throws during construction.
    target.idCardNameEditText = finder.findRequiredViewAsType(source, R.id.idCardNameEditText, "field 'idCardNameEditText'", OneKeyDeleteEditView.class);
    target.idCardNumberContainer = finder.findRequiredViewAsType(source, R.id.idCardNumberContainer, "field 'idCardNumberContainer'", LinearLayout.class);
    target.idCardNumberEditText = finder.findRequiredViewAsType(source, R.id.idCardNumberEditText, "field 'idCardNumberEditText'", OneKeyDeleteEditView.class);
    target.idCardOfficeContainer = finder.findRequiredViewAsType(source, R.id.idCardOfficeContainer, "field 'idCardOfficeContainer'", LinearLayout.class);
    target.idCardOfficeEditText = finder.findRequiredViewAsType(source, R.id.idCardOfficeEditText, "field 'idCardOfficeEditText'", OneKeyDeleteEditView.class);
    target.idCardValiddateContainer = finder.findRequiredViewAsType(source, R.id.idCardValiddateContainer, "field 'idCardValiddateContainer'", LinearLayout.class);
    target.idCardValiddateEditText = finder.findRequiredViewAsType(source, R.id.idCardValiddateEditText, "field 'idCardValiddateEditText'", OneKeyDeleteEditView.class);
    // nextButton is both a field and a click source. It is found once as a plain View and then
    // cast for the field, and the same uncast view is kept for the listener.
    view = finder.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onClickByButterknife'");
    target.nextButton = finder.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    viewNextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    // The progress wheels are bound after the next button. The lookup order has no effect, because
    // every lookup reads the same source.
    target.idFrontProgressWheel = finder.findRequiredViewAsType(source, R.id.idFrontProgressWheel, "field 'idFrontProgressWheel'", ProgressWheel.class);
    target.idBackProgressWheel = finder.findRequiredViewAsType(source, R.id.idBackProgressWheel, "field 'idBackProgressWheel'", ProgressWheel.class);
    // The front side has a button and a camera view, and both are routed to the same handler.
    view = finder.findRequiredView(source, R.id.scanIdCardFrontBtn, "method 'onClickByButterknife'");
    viewScanIdCardFrontBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scanIdCardFrontCamera, "method 'onClickByButterknife'");
    viewScanIdCardFrontCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    // The reverse-side pair is wired exactly like the front-side pair.
    view = finder.findRequiredView(source, R.id.scanIdCardReverseBtn, "method 'onClickByButterknife'");
    viewScanIdCardReverseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scanIdCardReverseCamera, "method 'onClickByButterknife'");
    viewScanIdCardReverseCamera = view;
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
    // A null target means unbind already ran. Throwing here stops a second call before it reaches
    // the listener views, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idCardFrontImageView = null;
    target.idCardReverseImageView = null;
    target.idCardNameContainer = null;
    target.idCardNameEditText = null;
    target.idCardNumberContainer = null;
    target.idCardNumberEditText = null;
    target.idCardOfficeContainer = null;
    target.idCardOfficeEditText = null;
    target.idCardValiddateContainer = null;
    target.idCardValiddateEditText = null;
    target.nextButton = null;
    target.idFrontProgressWheel = null;
    target.idBackProgressWheel = null;

    // Listeners are removed after the fields are cleared. Each anonymous listener holds target, so
    // this drops the views' references to the fragment.
    viewNextButton.setOnClickListener(null);
    viewNextButton = null;
    viewScanIdCardFrontBtn.setOnClickListener(null);
    viewScanIdCardFrontBtn = null;
    viewScanIdCardFrontCamera.setOnClickListener(null);
    viewScanIdCardFrontCamera = null;
    viewScanIdCardReverseBtn.setOnClickListener(null);
    viewScanIdCardReverseBtn = null;
    viewScanIdCardReverseCamera.setOnClickListener(null);
    viewScanIdCardReverseCamera = null;

    this.target = null;
  }
}
