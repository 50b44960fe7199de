/*
 * ButterKnife view binder for DialogInputPaymentPwd. bind looks up each annotated view in source
 * by id and casts it into the matching field of target. For the eight ids in the @OnClick list, it
 * also attaches a DebouncingOnClickListener that forwards the click to
 * target.onClickByButterknife. unbind sets the fourteen fields back to null. The fields are
 * package-private, so this binder has to stay in the same package as the dialog.
 */
package com.yw01.lovefree.wigdet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yw01.lovefree.R;

public class DialogInputPaymentPwd$$ViewBinder<T extends DialogInputPaymentPwd> implements ButterKnife.ViewBinder<T> {
  /**
   * The dialog calls ButterKnife.bind(this, this), so both target and source are the dialog
   * itself. bind must therefore run after setContentView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for each view. The listeners receive the clicked view as p0 and
    // capture only target, so reusing it is harmless.
    View view;
    // findRequiredView throws when the id is missing from source. The description string names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.profitContainer, "field 'profitContainer' and method 'onClickByButterknife'");
    // castView converts the found view to the field's type, and its string names the field if the
    // cast fails.
    target.profitContainer = finder.castView(view, R.id.profitContainer, "field 'profitContainer'");
    // DebouncingOnClickListener drops clicks that arrive while any debouncing listener is still
    // blocked from an earlier click. A quick double tap therefore calls onClickByButterknife only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.returnContainer, "field 'returnContainer' and method 'onClickByButterknife'");
    target.returnContainer = finder.castView(view, R.id.returnContainer, "field 'returnContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refundContainer, "field 'refundContainer' and method 'onClickByButterknife'");
    target.refundContainer = finder.castView(view, R.id.refundContainer, "field 'refundContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.profitRadioButton, "field 'profitRadioButton' and method 'onClickByButterknife'");
    target.profitRadioButton = finder.castView(view, R.id.profitRadioButton, "field 'profitRadioButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    // Views without a click handler are found and cast in one expression and get no listener.
    target.profitMoneyTextView = finder.castView(finder.findRequiredView(source, R.id.profitMoneyTextView, "field 'profitMoneyTextView'"), R.id.profitMoneyTextView, "field 'profitMoneyTextView'");
    view = finder.findRequiredView(source, R.id.returnRadioButton, "field 'returnRadioButton' and method 'onClickByButterknife'");
    target.returnRadioButton = finder.castView(view, R.id.returnRadioButton, "field 'returnRadioButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    target.returnMoneyTextView = finder.castView(finder.findRequiredView(source, R.id.returnMoneyTextView, "field 'returnMoneyTextView'"), R.id.returnMoneyTextView, "field 'returnMoneyTextView'");
    view = finder.findRequiredView(source, R.id.refundRadioButton, "field 'refundRadioButton' and method 'onClickByButterknife'");
    target.refundRadioButton = finder.castView(view, R.id.refundRadioButton, "field 'refundRadioButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    target.refundMoneyTextView = finder.castView(finder.findRequiredView(source, R.id.refundMoneyTextView, "field 'refundMoneyTextView'"), R.id.refundMoneyTextView, "field 'refundMoneyTextView'");
    target.payPriceTextView = finder.castView(finder.findRequiredView(source, R.id.payPriceTextView, "field 'payPriceTextView'"), R.id.payPriceTextView, "field 'payPriceTextView'");
    // The field name mPasswordView differs from the id password, so the strings refer to the field
    // name.
    target.mPasswordView = finder.castView(finder.findRequiredView(source, R.id.password, "field 'mPasswordView'"), R.id.password, "field 'mPasswordView'");
    view = finder.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onClickByButterknife'");
    target.btnPositive = finder.castView(view, R.id.btnPositive, "field 'btnPositive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnNegative, "field 'btnNegative' and method 'onClickByButterknife'");
    target.btnNegative = finder.castView(view, R.id.btnNegative, "field 'btnNegative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    target.profitAlertContainer = finder.castView(finder.findRequiredView(source, R.id.profitAlertContainer, "field 'profitAlertContainer'"), R.id.profitAlertContainer, "field 'profitAlertContainer'");
  }

  /**
   * Only the fields are cleared. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.profitContainer = null;
    target.returnContainer = null;
    target.refundContainer = null;
    target.profitRadioButton = null;
    target.profitMoneyTextView = null;
    target.returnRadioButton = null;
    target.returnMoneyTextView = null;
    target.refundRadioButton = null;
    target.refundMoneyTextView = null;
    target.payPriceTextView = null;
    target.mPasswordView = null;
    target.btnPositive = null;
    target.btnNegative = null;
    target.profitAlertContainer = null;
  }
}
