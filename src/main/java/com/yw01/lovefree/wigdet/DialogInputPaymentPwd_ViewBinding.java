package com.yw01.lovefree.wigdet;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;
import com.yw01.lovefree.wigdet.payment.GridPasswordView;

/**
 * Binds the dialog's views for DialogInputPaymentPwd_ViewBinder and sends clicks on the eight
 * clickable views to onClickByButterknife.
 */
public class DialogInputPaymentPwd_ViewBinding<T extends DialogInputPaymentPwd> implements Unbinder {
  protected T target;

  private View viewProfitContainer;
  private View viewReturnContainer;
  private View viewRefundContainer;
  private View viewProfitRadioButton;
  private View viewReturnRadioButton;
  private View viewRefundRadioButton;
  private View viewBtnPositive;
  private View viewBtnNegative;

  public DialogInputPaymentPwd_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.profitContainer, "field 'profitContainer' and method 'onClickByButterknife'");
    target.profitContainer = finder.castView(view, R.id.profitContainer, "field 'profitContainer'", RelativeLayout.class);
    viewProfitContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.returnContainer, "field 'returnContainer' and method 'onClickByButterknife'");
    target.returnContainer = finder.castView(view, R.id.returnContainer, "field 'returnContainer'", RelativeLayout.class);
    viewReturnContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refundContainer, "field 'refundContainer' and method 'onClickByButterknife'");
    target.refundContainer = finder.castView(view, R.id.refundContainer, "field 'refundContainer'", RelativeLayout.class);
    viewRefundContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.profitRadioButton, "field 'profitRadioButton' and method 'onClickByButterknife'");
    target.profitRadioButton = finder.castView(view, R.id.profitRadioButton, "field 'profitRadioButton'", RadioButton.class);
    viewProfitRadioButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    target.profitMoneyTextView = finder.findRequiredViewAsType(source, R.id.profitMoneyTextView, "field 'profitMoneyTextView'", TextView.class);
    view = finder.findRequiredView(source, R.id.returnRadioButton, "field 'returnRadioButton' and method 'onClickByButterknife'");
    target.returnRadioButton = finder.castView(view, R.id.returnRadioButton, "field 'returnRadioButton'", RadioButton.class);
    viewReturnRadioButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    target.returnMoneyTextView = finder.findRequiredViewAsType(source, R.id.returnMoneyTextView, "field 'returnMoneyTextView'", TextView.class);
    view = finder.findRequiredView(source, R.id.refundRadioButton, "field 'refundRadioButton' and method 'onClickByButterknife'");
    target.refundRadioButton = finder.castView(view, R.id.refundRadioButton, "field 'refundRadioButton'", RadioButton.class);
    viewRefundRadioButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    target.refundMoneyTextView = finder.findRequiredViewAsType(source, R.id.refundMoneyTextView, "field 'refundMoneyTextView'", TextView.class);
    target.payPriceTextView = finder.findRequiredViewAsType(source, R.id.payPriceTextView, "field 'payPriceTextView'", TextView.class);
    target.mPasswordView = finder.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", GridPasswordView.class);
    view = finder.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onClickByButterknife'");
    target.btnPositive = finder.castView(view, R.id.btnPositive, "field 'btnPositive'", Button.class);
    viewBtnPositive = view;
    view.setOnClickListener(new PwdDebounceClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btnNegative, "field 'btnNegative' and method 'onClickByButterknife'");
    target.btnNegative = finder.castView(view, R.id.btnNegative, "field 'btnNegative'", Button.class);
    viewBtnNegative = view;
    view.setOnClickListener(new PwdDebounceClickListenerAlt(this, target));
    target.profitAlertContainer = finder.findRequiredViewAsType(source, R.id.profitAlertContainer, "field 'profitAlertContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    viewProfitContainer.setOnClickListener(null);
    viewProfitContainer = null;
    viewReturnContainer.setOnClickListener(null);
    viewReturnContainer = null;
    viewRefundContainer.setOnClickListener(null);
    viewRefundContainer = null;
    viewProfitRadioButton.setOnClickListener(null);
    viewProfitRadioButton = null;
    viewReturnRadioButton.setOnClickListener(null);
    viewReturnRadioButton = null;
    viewRefundRadioButton.setOnClickListener(null);
    viewRefundRadioButton = null;
    viewBtnPositive.setOnClickListener(null);
    viewBtnPositive = null;
    viewBtnNegative.setOnClickListener(null);
    viewBtnNegative = null;

    this.target = null;
  }
}
