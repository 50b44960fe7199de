/*
 * Binds the purse screen's layout into a FragmentPurse and clears it again. bind looks up each
 * required view in source by resource id, casts it to its field type and stores it on the target;
 * ten of the views also get a debouncing click listener that forwards the clicked view to
 * target.onClickByButterKnife, where a switch on the view id picks the action. unbind later nulls
 * every field that bind set, so bind must run before the fragment touches its views and unbind
 * after it stops using them.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yw01.lovefree.R;

/**
 * T is bounded by FragmentPurse, so the binder writes the target's package-visible fields and
 * calls its click method directly; any field renamed or made private there also has to change
 * here.
 */
public class FragmentPurse$$ViewBinder<T extends com.yw01.lovefree.ui.FragmentPurse> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views (the fragment's inflated root), and the single local
   * view is reused for every lookup, so each listener must be set before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error, so a layout without llTopContainer stops binding at this line.
    view = finder.findRequiredView(source, R.id.llTopContainer, "field 'llTopContainer'");
    // castView checks the found view against the field type and reports the same field text on a
    // mismatch, for example if the layout declared this id as a RelativeLayout.
    target.llTopContainer = (LinearLayout) finder.castView(view, R.id.llTopContainer, "field 'llTopContainer'");
    view = finder.findRequiredView(source, R.id.llCenterContainer, "field 'llCenterContainer'");
    target.llCenterContainer = (LinearLayout) finder.castView(view, R.id.llCenterContainer, "field 'llCenterContainer'");
    // The text names both the field and the click method because this view is stored and also
    // wired to onClickByButterKnife below.
    view = finder.findRequiredView(source, R.id.rlGoldCoinContainer, "field 'rlGoldCoinContainer' and method 'onClickByButterKnife'");
    target.rlGoldCoinContainer = (RelativeLayout) finder.castView(view, R.id.rlGoldCoinContainer, "field 'rlGoldCoinContainer'");
    // Each DebouncingOnClickListener drops a click that arrives while an earlier click from any
    // such listener is still being handled, which limits double taps across all ten wired views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the clicked view; onClickByButterKnife tells the actions apart only by its id.
        target.onClickByButterKnife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llBottomManagerContainer, "field 'llBottomManagerContainer'");
    target.llBottomManagerContainer = (LinearLayout) finder.castView(view, R.id.llBottomManagerContainer, "field 'llBottomManagerContainer'");
    view = finder.findRequiredView(source, R.id.llBottomFAQContainer, "field 'llBottomFAQContainer' and method 'onClickByButterKnife'");
    target.llBottomFAQContainer = (LinearLayout) finder.castView(view, R.id.llBottomFAQContainer, "field 'llBottomFAQContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llVerticalLineContainer, "field 'llVerticalLineContainer'");
    target.llVerticalLineContainer = (LinearLayout) finder.castView(view, R.id.llVerticalLineContainer, "field 'llVerticalLineContainer'");
    view = finder.findRequiredView(source, R.id.rlMiddleGapContainer, "field 'rlMiddleGapContainer'");
    target.rlMiddleGapContainer = (RelativeLayout) finder.castView(view, R.id.rlMiddleGapContainer, "field 'rlMiddleGapContainer'");
    // The text views from here to glodCoinTextView receive formatted amounts in showPurseInfo,
    // which writes to them without null checks, so they must be bound first.
    view = finder.findRequiredView(source, R.id.totalBalanceTextView, "field 'totalBalanceTextView'");
    target.totalBalanceTextView = (TextView) finder.castView(view, R.id.totalBalanceTextView, "field 'totalBalanceTextView'");
    view = finder.findRequiredView(source, R.id.checkingMoneyTextView, "field 'checkingMoneyTextView'");
    target.checkingMoneyTextView = (TextView) finder.castView(view, R.id.checkingMoneyTextView, "field 'checkingMoneyTextView'");
    view = finder.findRequiredView(source, R.id.canWithdrawTextView, "field 'canWithdrawTextView'");
    target.canWithdrawTextView = (TextView) finder.castView(view, R.id.canWithdrawTextView, "field 'canWithdrawTextView'");
    view = finder.findRequiredView(source, R.id.shareMoneyTextView, "field 'shareMoneyTextView'");
    target.shareMoneyTextView = (TextView) finder.castView(view, R.id.shareMoneyTextView, "field 'shareMoneyTextView'");
    view = finder.findRequiredView(source, R.id.refundMoneyTextView, "field 'refundMoneyTextView'");
    target.refundMoneyTextView = (TextView) finder.castView(view, R.id.refundMoneyTextView, "field 'refundMoneyTextView'");
    view = finder.findRequiredView(source, R.id.backMoneyTextView, "field 'backMoneyTextView'");
    target.backMoneyTextView = (TextView) finder.castView(view, R.id.backMoneyTextView, "field 'backMoneyTextView'");
    view = finder.findRequiredView(source, R.id.glodCoinTextView, "field 'glodCoinTextView'");
    target.glodCoinTextView = (TextView) finder.castView(view, R.id.glodCoinTextView, "field 'glodCoinTextView'");
    // The buttons from here to btnBankCardManager are both stored and wired, so each needs a
    // matching case in onClickByButterKnife or its click is ignored by the default branch.
    view = finder.findRequiredView(source, R.id.btnCheckingDetail, "field 'btnCheckingDetail' and method 'onClickByButterKnife'");
    target.btnCheckingDetail = (Button) finder.castView(view, R.id.btnCheckingDetail, "field 'btnCheckingDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnWithdrawDetail, "field 'btnWithdrawDetail' and method 'onClickByButterKnife'");
    target.btnWithdrawDetail = (Button) finder.castView(view, R.id.btnWithdrawDetail, "field 'btnWithdrawDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
    // btnWithdraw also passes through ClickUtils.isFastDoubleClick in the fragment, on top of this
    // listener's debouncing, before it sends a request.
    view = finder.findRequiredView(source, R.id.btnWithdraw, "field 'btnWithdraw' and method 'onClickByButterKnife'");
    target.btnWithdraw = (Button) finder.castView(view, R.id.btnWithdraw, "field 'btnWithdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnShareDetail, "field 'btnShareDetail' and method 'onClickByButterKnife'");
    target.btnShareDetail = (Button) finder.castView(view, R.id.btnShareDetail, "field 'btnShareDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRefundDetail, "field 'btnRefundDetail' and method 'onClickByButterKnife'");
    target.btnRefundDetail = (Button) finder.castView(view, R.id.btnRefundDetail, "field 'btnRefundDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnBackDetail, "field 'btnBackDetail' and method 'onClickByButterKnife'");
    target.btnBackDetail = (Button) finder.castView(view, R.id.btnBackDetail, "field 'btnBackDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnPayPwdManager, "field 'btnPayPwdManager' and method 'onClickByButterKnife'");
    target.btnPayPwdManager = (Button) finder.castView(view, R.id.btnPayPwdManager, "field 'btnPayPwdManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnBankCardManager, "field 'btnBankCardManager' and method 'onClickByButterKnife'");
    target.btnBankCardManager = (Button) finder.castView(view, R.id.btnBankCardManager, "field 'btnBankCardManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
  }

  /**
   * Sets each of the 22 fields bound above back to null so the fragment no longer holds its old
   * views; the click listeners stay on the views themselves, and any later read of these fields
   * before another bind gets null.
   */
  @Override public void unbind(T target) {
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
  }
}
