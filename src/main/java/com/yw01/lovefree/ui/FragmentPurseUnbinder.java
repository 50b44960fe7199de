/*
 * A ButterKnife binding for a purse fragment. The constructor looks up 22 views in source by id,
 * stores them in the target's fields and attaches a click listener to ten of them, keeping its own
 * reference to each of those ten. unbind reverses this: it nulls the 22 target fields, removes the
 * ten listeners and then clears target. The constructor must run before unbind, and unbind works
 * only once; a second call throws.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;

/**
 * Binds the FragmentPurse views for FragmentPurse_ViewBinder. The ten clickable views send their
 * clicks to onClickByButterKnife through PurseButterKnifeClickListener1 to 10.
 */
public class FragmentPurseUnbinder<T extends FragmentPurse> implements Unbinder {
  /**
   * Non-null from construction until unbind. Null means the bindings are cleared, which is what
   * the guard in unbind checks.
   */
  protected T target;

  /**
   * These ten View references are kept apart from the target's fields, so unbind can still reach
   * the clickable views to remove their listeners after the target fields are nulled.
   */
  private View viewRlGoldCoinContainer;
  private View viewLlBottomFAQContainer;
  private View viewBtnCheckingDetail;
  private View viewBtnWithdrawDetail;
  private View viewBtnWithdraw;
  private View viewBtnShareDetail;
  private View viewBtnRefundDetail;
  private View viewBtnBackDetail;
  private View viewBtnPayPwdManager;
  private View viewBtnBankCardManager;

  /**
   * Each lookup throws when the id is missing or the view has the wrong type. Fields assigned
   * before such a failure stay set on target, and no Unbinder is returned to clear them.
   */
  public FragmentPurseUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused as a holder for each clickable view between lookup, cast and listener setup.
    View view;
    target.llTopContainer = finder.findRequiredViewAsType(source, R.id.llTopContainer, "field 'llTopContainer'", LinearLayout.class);
    target.llCenterContainer = finder.findRequiredViewAsType(source, R.id.llCenterContainer, "field 'llCenterContainer'", LinearLayout.class);
    // Clickable views are found and cast in two steps because the raw View is also needed for the
    // listener. The description names both the field and the method, so a missing id reports both.
    view = finder.findRequiredView(source, R.id.rlGoldCoinContainer, "field 'rlGoldCoinContainer' and method 'onClickByButterKnife'");
    target.rlGoldCoinContainer = finder.castView(view, R.id.rlGoldCoinContainer, "field 'rlGoldCoinContainer'", RelativeLayout.class);
    // Kept so that unbind can detach the listener without going through target.
    viewRlGoldCoinContainer = view;
    // Each listener is built with this binder and the target. The numbers 1 to 10 follow the order
    // in which the clickable views are bound.
    view.setOnClickListener(new PurseButterKnifeClickListener1(this, target));
    // Plain layout and text fields use findRequiredViewAsType, which does the lookup and the cast
    // in one call because no listener is attached.
    target.llBottomManagerContainer = finder.findRequiredViewAsType(source, R.id.llBottomManagerContainer, "field 'llBottomManagerContainer'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.llBottomFAQContainer, "field 'llBottomFAQContainer' and method 'onClickByButterKnife'");
    target.llBottomFAQContainer = finder.castView(view, R.id.llBottomFAQContainer, "field 'llBottomFAQContainer'", LinearLayout.class);
    viewLlBottomFAQContainer = view;
    view.setOnClickListener(new PurseButterKnifeClickListener2(this, target));
    target.llVerticalLineContainer = finder.findRequiredViewAsType(source, R.id.llVerticalLineContainer, "field 'llVerticalLineContainer'", LinearLayout.class);
    target.rlMiddleGapContainer = finder.findRequiredViewAsType(source, R.id.rlMiddleGapContainer, "field 'rlMiddleGapContainer'", RelativeLayout.class);
    target.totalBalanceTextView = finder.findRequiredViewAsType(source, R.id.totalBalanceTextView, "field 'totalBalanceTextView'", TextView.class);
    target.checkingMoneyTextView = finder.findRequiredViewAsType(source, R.id.checkingMoneyTextView, "field 'checkingMoneyTextView'", TextView.class);
    target.canWithdrawTextView = finder.findRequiredViewAsType(source, R.id.canWithdrawTextView, "field 'canWithdrawTextView'", TextView.class);
    target.shareMoneyTextView = finder.findRequiredViewAsType(source, R.id.shareMoneyTextView, "field 'shareMoneyTextView'", TextView.class);
    target.refundMoneyTextView = finder.findRequiredViewAsType(source, R.id.refundMoneyTextView, "field 'refundMoneyTextView'", TextView.class);
    target.backMoneyTextView = finder.findRequiredViewAsType(source, R.id.backMoneyTextView, "field 'backMoneyTextView'", TextView.class);
    target.glodCoinTextView = finder.findRequiredViewAsType(source, R.id.glodCoinTextView, "field 'glodCoinTextView'", TextView.class);
    // The eight buttons repeat the same find, cast, store and listen pattern as the two containers
    // above, using listeners 3 to 10.
    view = finder.findRequiredView(source, R.id.btnCheckingDetail, "field 'btnCheckingDetail' and method 'onClickByButterKnife'");
    target.btnCheckingDetail = finder.castView(view, R.id.btnCheckingDetail, "field 'btnCheckingDetail'", Button.class);
    viewBtnCheckingDetail = view;
    view.setOnClickListener(new PurseButterKnifeClickListener3(this, target));
    view = finder.findRequiredView(source, R.id.btnWithdrawDetail, "field 'btnWithdrawDetail' and method 'onClickByButterKnife'");
    target.btnWithdrawDetail = finder.castView(view, R.id.btnWithdrawDetail, "field 'btnWithdrawDetail'", Button.class);
    viewBtnWithdrawDetail = view;
    view.setOnClickListener(new PurseButterKnifeClickListener4(this, target));
    view = finder.findRequiredView(source, R.id.btnWithdraw, "field 'btnWithdraw' and method 'onClickByButterKnife'");
    target.btnWithdraw = finder.castView(view, R.id.btnWithdraw, "field 'btnWithdraw'", Button.class);
    viewBtnWithdraw = view;
    view.setOnClickListener(new PurseButterKnifeClickListener5(this, target));
    view = finder.findRequiredView(source, R.id.btnShareDetail, "field 'btnShareDetail' and method 'onClickByButterKnife'");
    target.btnShareDetail = finder.castView(view, R.id.btnShareDetail, "field 'btnShareDetail'", Button.class);
    viewBtnShareDetail = view;
    view.setOnClickListener(new PurseButterKnifeClickListener6(this, target));
    view = finder.findRequiredView(source, R.id.btnRefundDetail, "field 'btnRefundDetail' and method 'onClickByButterKnife'");
    target.btnRefundDetail = finder.castView(view, R.id.btnRefundDetail, "field 'btnRefundDetail'", Button.class);
    viewBtnRefundDetail = view;
    view.setOnClickListener(new PurseButterKnifeClickListener7(this, target));
    view = finder.findRequiredView(source, R.id.btnBackDetail, "field 'btnBackDetail' and method 'onClickByButterKnife'");
    target.btnBackDetail = finder.castView(view, R.id.btnBackDetail, "field 'btnBackDetail'", Button.class);
    viewBtnBackDetail = view;
    view.setOnClickListener(new PurseButterKnifeClickListener8(this, target));
    view = finder.findRequiredView(source, R.id.btnPayPwdManager, "field 'btnPayPwdManager' and method 'onClickByButterKnife'");
    target.btnPayPwdManager = finder.castView(view, R.id.btnPayPwdManager, "field 'btnPayPwdManager'", Button.class);
    viewBtnPayPwdManager = view;
    view.setOnClickListener(new PurseButterKnifeClickListener9(this, target));
    view = finder.findRequiredView(source, R.id.btnBankCardManager, "field 'btnBankCardManager' and method 'onClickByButterKnife'");
    target.btnBankCardManager = finder.castView(view, R.id.btnBankCardManager, "field 'btnBankCardManager'", Button.class);
    viewBtnBankCardManager = view;
    view.setOnClickListener(new PurseButterKnifeClickListener10(this, target));
  }

  /**
   * The order is target fields first, then listeners, then target itself. A second call fails at
   * the null check before touching anything.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llTopContainer = null;
    target.llCenterContainer = null;
    target.rlGoldCoinContainer = null;
    target.llBottomManagerContainer = null;
    target.llBottomFAQContainer = null;
    target.llVerticalLineContainer = null;
    target.rlMiddleGapContainer = null;
    target.totalBalanceTextView = null;
    target.checkingMoneyTextView = null;
    target.canWithdrawTextView = null;
    target.shareMoneyTextView = null;
    target.refundMoneyTextView = null;
    target.backMoneyTextView = null;
    target.glodCoinTextView = null;
    target.btnCheckingDetail = null;
    target.btnWithdrawDetail = null;
    target.btnWithdraw = null;
    target.btnShareDetail = null;
    target.btnRefundDetail = null;
    target.btnBackDetail = null;
    target.btnPayPwdManager = null;
    target.btnBankCardManager = null;

    // Replaces the listener with null, so each of the ten views stops holding a listener that was
    // built with this binder and the target.
    viewRlGoldCoinContainer.setOnClickListener(null);
    viewRlGoldCoinContainer = null;
    viewLlBottomFAQContainer.setOnClickListener(null);
    viewLlBottomFAQContainer = null;
    viewBtnCheckingDetail.setOnClickListener(null);
    viewBtnCheckingDetail = null;
    viewBtnWithdrawDetail.setOnClickListener(null);
    viewBtnWithdrawDetail = null;
    viewBtnWithdraw.setOnClickListener(null);
    viewBtnWithdraw = null;
    viewBtnShareDetail.setOnClickListener(null);
    viewBtnShareDetail = null;
    viewBtnRefundDetail.setOnClickListener(null);
    viewBtnRefundDetail = null;
    viewBtnBackDetail.setOnClickListener(null);
    viewBtnBackDetail = null;
    viewBtnPayPwdManager.setOnClickListener(null);
    viewBtnPayPwdManager = null;
    viewBtnBankCardManager.setOnClickListener(null);
    viewBtnBankCardManager = null;

    // Cleared last, so a second unbind throws at the guard instead of dereferencing the view
    // fields, which are null by then.
    this.target = null;
  }
}
