package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yw01.lovefree.R;

/**
 * Binds every annotated field of FragmentWithdraw2 to its view and wires the radio buttons and the
 * next button to the fragment's handlers.
 */
public class FragmentWithdraw2$$ViewBinder<T extends FragmentWithdraw2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id. The description string names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.layout_withdraw_rule, "field 'withdrawRuleLayout'");
    target.withdrawRuleLayout = finder.castView(view, R.id.layout_withdraw_rule, "field 'withdrawRuleLayout'");
    view = finder.findRequiredView(source, R.id.txt_index_one, "field 'txtIndexOne'");
    target.txtIndexOne = finder.castView(view, R.id.txt_index_one, "field 'txtIndexOne'");
    // septalLineView is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_septal_line, "field 'septalLineView'");
    target.septalLineView = view;
    view = finder.findRequiredView(source, R.id.txt_rule_one, "field 'txtRuleOne'");
    target.txtRuleOne = finder.castView(view, R.id.txt_rule_one, "field 'txtRuleOne'");
    view = finder.findRequiredView(source, R.id.txt_rule_three, "field 'txtRuleThree'");
    target.txtRuleThree = finder.castView(view, R.id.txt_rule_three, "field 'txtRuleThree'");
    view = finder.findRequiredView(source, R.id.txt_rule_four, "field 'txtRuleFour'");
    target.txtRuleFour = finder.castView(view, R.id.txt_rule_four, "field 'txtRuleFour'");
    view = finder.findRequiredView(source, R.id.txt_index_two, "field 'txtIndexTwo'");
    target.txtIndexTwo = finder.castView(view, R.id.txt_index_two, "field 'txtIndexTwo'");
    view = finder.findRequiredView(source, R.id.txt_index_three, "field 'txtIndexThree'");
    target.txtIndexThree = finder.castView(view, R.id.txt_index_three, "field 'txtIndexThree'");
    view = finder.findRequiredView(source, R.id.txt_rule_two, "field 'txtRuleTwo'");
    target.txtRuleTwo = finder.castView(view, R.id.txt_rule_two, "field 'txtRuleTwo'");
    view = finder.findRequiredView(source, R.id.bankNameTextView, "field 'bankNameTextView'");
    target.bankNameTextView = finder.castView(view, R.id.bankNameTextView, "field 'bankNameTextView'");
    view = finder.findRequiredView(source, R.id.creditCardNumTextView, "field 'creditCardNumTextView'");
    target.creditCardNumTextView = finder.castView(view, R.id.creditCardNumTextView, "field 'creditCardNumTextView'");
    view = finder.findRequiredView(source, R.id.cardholderTextView, "field 'cardholderTextView'");
    target.cardholderTextView = finder.castView(view, R.id.cardholderTextView, "field 'cardholderTextView'");
    view = finder.findRequiredView(source, R.id.withdrawTotalBalanceTextView, "field 'withdrawTotalBalanceTextView'");
    target.withdrawTotalBalanceTextView = finder.castView(view, R.id.withdrawTotalBalanceTextView, "field 'withdrawTotalBalanceTextView'");
    // The check listener is attached here rather than through the fragment's own
    // OnCheckedChangeListener interface. Each of the three buttons forwards to the same target
    // method.
    view = finder.findRequiredView(source, R.id.refundRadioButton, "field 'refundRadioButton' and method 'onCheckedChanged'");
    target.refundRadioButton = finder.castView(view, R.id.refundRadioButton, "field 'refundRadioButton'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onCheckedChanged(button, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.profitRadioButton, "field 'profitRadioButton' and method 'onCheckedChanged'");
    target.profitRadioButton = finder.castView(view, R.id.profitRadioButton, "field 'profitRadioButton'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onCheckedChanged(button, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.retrunRadioButton, "field 'retrunRadioButton' and method 'onCheckedChanged'");
    target.retrunRadioButton = finder.castView(view, R.id.retrunRadioButton, "field 'retrunRadioButton'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onCheckedChanged(button, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.inputWithdrawMontyEditText, "field 'inputWithdrawMontyEditText'");
    target.inputWithdrawMontyEditText = finder.castView(view, R.id.inputWithdrawMontyEditText, "field 'inputWithdrawMontyEditText'");
    view = finder.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onClickByButterKnife'");
    target.nextButton = finder.castView(view, R.id.nextButton, "field 'nextButton'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession. This complements the
    // double-click guard in onRequestSuccess.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickByButterKnife(v);
        }
      });
  }

  /**
   * Only the fields are cleared. The listeners set in bind stay on the views, so they must not
   * fire after the fragment's view is destroyed.
   */
  @Override
  public void unbind(T target) {
    target.withdrawRuleLayout = null;
    target.txtIndexOne = null;
    target.septalLineView = null;
    target.txtRuleOne = null;
    target.txtRuleThree = null;
    target.txtRuleFour = null;
    target.txtIndexTwo = null;
    target.txtIndexThree = null;
    target.txtRuleTwo = null;
    target.bankNameTextView = null;
    target.creditCardNumTextView = null;
    target.cardholderTextView = null;
    target.withdrawTotalBalanceTextView = null;
    target.refundRadioButton = null;
    target.profitRadioButton = null;
    target.retrunRadioButton = null;
    target.inputWithdrawMontyEditText = null;
    target.nextButton = null;
  }
}
