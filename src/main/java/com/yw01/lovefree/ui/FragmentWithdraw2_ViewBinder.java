/*
 * Implements ButterKnife's ViewBinder for a withdrawal fragment. bind looks up 18 views by id and
 * assigns them to the target's fields. It attaches a check listener to three radio buttons and a
 * debounced click listener to nextButton, and it returns an Unbinder that calls unbind(target).
 * unbind only nulls those 18 fields and keeps no state of its own, so calling it again just
 * reassigns null.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.yw01.lovefree.R;
import com.yw01.lovefree.ui.customeview.RoundedTextView;

/**
 * Binds every annotated field of FragmentWithdraw2 to its view and wires the radio buttons and the
 * next button to the fragment's handlers.
 */
public class FragmentWithdraw2_ViewBinder<T extends FragmentWithdraw2> implements ViewBinder<T> {
  /**
   * finder and target are final because the anonymous listeners and the returned Unbinder capture
   * them.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Reused as a holder for each view between lookup and cast.
    View view;
    // findRequiredView throws when the layout lacks the id. The description string names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.layout_withdraw_rule, "field 'withdrawRuleLayout'");
    // castView throws when the found view is not a LinearLayout. The description string again
    // names the field in that error.
    target.withdrawRuleLayout = finder.castView(view, R.id.layout_withdraw_rule, "field 'withdrawRuleLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.txt_index_one, "field 'txtIndexOne'");
    // RoundedTextView is the app's custom view class, and the cast checks against that exact type.
    target.txtIndexOne = finder.castView(view, R.id.txt_index_one, "field 'txtIndexOne'", RoundedTextView.class);
    // septalLineView is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_septal_line, "field 'septalLineView'");
    target.septalLineView = view;
    view = finder.findRequiredView(source, R.id.txt_rule_one, "field 'txtRuleOne'");
    target.txtRuleOne = finder.castView(view, R.id.txt_rule_one, "field 'txtRuleOne'", TextView.class);
    view = finder.findRequiredView(source, R.id.txt_rule_three, "field 'txtRuleThree'");
    target.txtRuleThree = finder.castView(view, R.id.txt_rule_three, "field 'txtRuleThree'", TextView.class);
    view = finder.findRequiredView(source, R.id.txt_rule_four, "field 'txtRuleFour'");
    target.txtRuleFour = finder.castView(view, R.id.txt_rule_four, "field 'txtRuleFour'", TextView.class);
    view = finder.findRequiredView(source, R.id.txt_index_two, "field 'txtIndexTwo'");
    target.txtIndexTwo = finder.castView(view, R.id.txt_index_two, "field 'txtIndexTwo'", RoundedTextView.class);
    view = finder.findRequiredView(source, R.id.txt_index_three, "field 'txtIndexThree'");
    target.txtIndexThree = finder.castView(view, R.id.txt_index_three, "field 'txtIndexThree'", RoundedTextView.class);
    view = finder.findRequiredView(source, R.id.txt_rule_two, "field 'txtRuleTwo'");
    target.txtRuleTwo = finder.castView(view, R.id.txt_rule_two, "field 'txtRuleTwo'", TextView.class);
    view = finder.findRequiredView(source, R.id.bankNameTextView, "field 'bankNameTextView'");
    target.bankNameTextView = finder.castView(view, R.id.bankNameTextView, "field 'bankNameTextView'", TextView.class);
    view = finder.findRequiredView(source, R.id.creditCardNumTextView, "field 'creditCardNumTextView'");
    target.creditCardNumTextView = finder.castView(view, R.id.creditCardNumTextView, "field 'creditCardNumTextView'", TextView.class);
    view = finder.findRequiredView(source, R.id.cardholderTextView, "field 'cardholderTextView'");
    target.cardholderTextView = finder.castView(view, R.id.cardholderTextView, "field 'cardholderTextView'", TextView.class);
    view = finder.findRequiredView(source, R.id.withdrawTotalBalanceTextView, "field 'withdrawTotalBalanceTextView'");
    target.withdrawTotalBalanceTextView = finder.castView(view, R.id.withdrawTotalBalanceTextView, "field 'withdrawTotalBalanceTextView'", TextView.class);
    // The check listener is attached here rather than through the fragment's own
    // OnCheckedChangeListener interface. Each of the three buttons forwards to the same target
    // method.
    view = finder.findRequiredView(source, R.id.refundRadioButton, "field 'refundRadioButton' and method 'onCheckedChanged'");
    // The cast runs before the listener is set, so if it throws, this radio button gets no
    // listener.
    target.refundRadioButton = finder.castView(view, R.id.refundRadioButton, "field 'refundRadioButton'", RadioButton.class);
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          // Called on both checking and unchecking, so the handler also sees isChecked false. The
          // button argument lets the shared handler tell which of the three radio buttons fired.
          target.onCheckedChanged(button, isChecked);
        }
      });
    // Same pattern as the refund button: cast, then a listener that forwards to the same handler.
    view = finder.findRequiredView(source, R.id.profitRadioButton, "field 'profitRadioButton' and method 'onCheckedChanged'");
    target.profitRadioButton = finder.castView(view, R.id.profitRadioButton, "field 'profitRadioButton'", RadioButton.class);
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onCheckedChanged(button, isChecked);
        }
      });
    // The third radio button is wired the same way, with its field name used as it stands.
    view = finder.findRequiredView(source, R.id.retrunRadioButton, "field 'retrunRadioButton' and method 'onCheckedChanged'");
    target.retrunRadioButton = finder.castView(view, R.id.retrunRadioButton, "field 'retrunRadioButton'", RadioButton.class);
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onCheckedChanged(button, isChecked);
        }
      });
    // The amount input is bound only as a field and gets no listener here.
    view = finder.findRequiredView(source, R.id.inputWithdrawMontyEditText, "field 'inputWithdrawMontyEditText'");
    target.inputWithdrawMontyEditText = finder.castView(view, R.id.inputWithdrawMontyEditText, "field 'inputWithdrawMontyEditText'", EditText.class);
    // The description names the method as well, because a click listener follows.
    view = finder.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onClickByButterKnife'");
    target.nextButton = finder.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    // DebouncingOnClickListener drops clicks that arrive in quick succession. This complements the
    // double-click guard in onRequestSuccess.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Passes the clicked view straight through to the fragment's handler.
          target.onClickByButterKnife(v);
        }
      });
    // Returned to the caller, which must keep it and call unbind when the views go away. It
    // captures target, so it reaches the same fragment that was bound.
    return new Unbinder() {
      @Override
      public void unbind() {
        // The qualifier is required because the anonymous class has its own unbind(). Without it,
        // Java would look only at that no-argument method and would not find the outer unbind(T).
        FragmentWithdraw2_ViewBinder.this.unbind(target);
      }
    };
  }

  /**
   * Only the fields are cleared. The listeners set in bind stay on the views, so they must not
   * fire after the fragment's view is destroyed.
   */
  public void unbind(T target) {
    // The order of these assignments does not matter, since each only drops one reference.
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
