/*
 * Binds FragmentPurse2's wallet views: seven amount text views, three buttons, a point container
 * with its text, and six more container rows. Every click goes to onClickByButterKnife. Ten views
 * get a listener. Four of them, the three buttons and pointContainer, are also stored on the
 * target, while the other six are held only here. unbind nulls the twelve target fields, detaches
 * the ten listeners and clears target, so a second call throws.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;

/**
 * Binds the views of FragmentPurse2 by id, and its listener methods where it has them;
 * unbind clears them again.
 */
public class FragmentPurse2Unbinder<T extends FragmentPurse2> implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses it as its already-ran check.
   */
  protected T target;

  /**
   * One reference per click source. unbind must reach each view to remove its listener, even when
   * the target has no field for it.
   */
  private View viewWithdrawBtn;
  private View viewBankCardBtn;
  private View viewPayPwdBtn;
  private View viewPointContainer;
  private View viewConRetContainer;
  private View viewCheckingContainer;
  private View viewWithdrawContainer;
  private View viewShareContainer;
  private View viewRefContainer;
  private View viewHtSubsidyContainer;

  public FragmentPurse2Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each amount view is required. A layout missing one of these ids makes construction throw
    // rather than leave the field null.
    target.checkingMoneyTextView = finder.findRequiredViewAsType(source, R.id.checkingMoneyTextView, "field 'checkingMoneyTextView'", TextView.class);
    target.subsidytMoneyTextView = finder.findRequiredViewAsType(source, R.id.subsidytMoneyTextView, "field 'subsidytMoneyTextView'", TextView.class);
    target.conRetMoneyTextView = finder.findRequiredViewAsType(source, R.id.conRetMoneyTextView, "field 'conRetMoneyTextView'", TextView.class);
    target.htSubsidyMoneyTextView = finder.findRequiredViewAsType(source, R.id.htSubsidyMoneyTextView, "field 'htSubsidyMoneyTextView'", TextView.class);
    target.withdrawMoneyTextView = finder.findRequiredViewAsType(source, R.id.withdrawMoneyTextView, "field 'withdrawMoneyTextView'", TextView.class);
    target.shareMoneyTextView = finder.findRequiredViewAsType(source, R.id.shareMoneyTextView, "field 'shareMoneyTextView'", TextView.class);
    target.refMoneyTextView = finder.findRequiredViewAsType(source, R.id.refMoneyTextView, "field 'refMoneyTextView'", TextView.class);
    // The message names both the field and the method, so a missing withdrawBtn reports both uses.
    view = finder.findRequiredView(source, R.id.withdrawBtn, "field 'withdrawBtn' and method 'onClickByButterKnife'");
    // castView checks the found view against Button, and a different widget at this id throws
    // here.
    target.withdrawBtn = finder.castView(view, R.id.withdrawBtn, "field 'withdrawBtn'", Button.class);
    viewWithdrawBtn = view;
    // All ten listeners call the same handler with the clicked view, so the handling depends on
    // that view and not on which listener fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
    // bankCardBtn and payPwdBtn below repeat the withdraw button's pattern: one lookup, one cast
    // for the field and one listener.
    view = finder.findRequiredView(source, R.id.bankCardBtn, "field 'bankCardBtn' and method 'onClickByButterKnife'");
    target.bankCardBtn = finder.castView(view, R.id.bankCardBtn, "field 'bankCardBtn'", Button.class);
    viewBankCardBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.payPwdBtn, "field 'payPwdBtn' and method 'onClickByButterKnife'");
    target.payPwdBtn = finder.castView(view, R.id.payPwdBtn, "field 'payPwdBtn'", Button.class);
    viewPayPwdBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
    // pointContainer is bound like the buttons, as both a field and a click source, but it is cast
    // to RelativeLayout.
    view = finder.findRequiredView(source, R.id.pointContainer, "field 'pointContainer' and method 'onClickByButterKnife'");
    target.pointContainer = finder.castView(view, R.id.pointContainer, "field 'pointContainer'", RelativeLayout.class);
    viewPointContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
    // pointTextView sits between the listener bindings, but it is a plain field with no click
    // handler.
    target.pointTextView = finder.findRequiredViewAsType(source, R.id.pointTextView, "field 'pointTextView'", TextView.class);
    // From here on, the six rows are click targets only. The fragment gets no field for them, so
    // these private references are the only way unbind reaches them.
    view = finder.findRequiredView(source, R.id.conRetContainer, "method 'onClickByButterKnife'");
    viewConRetContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkingContainer, "method 'onClickByButterKnife'");
    viewCheckingContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.withdrawContainer, "method 'onClickByButterKnife'");
    viewWithdrawContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shareContainer, "method 'onClickByButterKnife'");
    viewShareContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refContainer, "method 'onClickByButterKnife'");
    viewRefContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.htSubsidyContainer, "method 'onClickByButterKnife'");
    viewHtSubsidyContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After a first unbind, target is null. Throwing here keeps a second call from reaching the
    // listener views, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared before listeners. Neither step reads what the other clears.
    target.checkingMoneyTextView = null;
    target.subsidytMoneyTextView = null;
    target.conRetMoneyTextView = null;
    target.htSubsidyMoneyTextView = null;
    target.withdrawMoneyTextView = null;
    target.shareMoneyTextView = null;
    target.refMoneyTextView = null;
    target.withdrawBtn = null;
    target.bankCardBtn = null;
    target.payPwdBtn = null;
    target.pointContainer = null;
    target.pointTextView = null;

    // Detaching the listeners drops each anonymous listener's hold on target, so the views no
    // longer keep the fragment reachable.
    viewWithdrawBtn.setOnClickListener(null);
    viewWithdrawBtn = null;
    viewBankCardBtn.setOnClickListener(null);
    viewBankCardBtn = null;
    viewPayPwdBtn.setOnClickListener(null);
    viewPayPwdBtn = null;
    viewPointContainer.setOnClickListener(null);
    viewPointContainer = null;
    viewConRetContainer.setOnClickListener(null);
    viewConRetContainer = null;
    viewCheckingContainer.setOnClickListener(null);
    viewCheckingContainer = null;
    viewWithdrawContainer.setOnClickListener(null);
    viewWithdrawContainer = null;
    viewShareContainer.setOnClickListener(null);
    viewShareContainer = null;
    viewRefContainer.setOnClickListener(null);
    viewRefContainer = null;
    viewHtSubsidyContainer.setOnClickListener(null);
    viewHtSubsidyContainer = null;

    // Cleared last. Once it is null, this binder cannot be used again.
    this.target = null;
  }
}
