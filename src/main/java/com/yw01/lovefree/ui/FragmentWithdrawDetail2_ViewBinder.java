/*
 * ButterKnife ViewBinder for a withdrawal-detail fragment. bind assigns ten view fields. Two of
 * them, taxRateContainer and withDrawBtn, also get click listeners built with this binder and the
 * target. The returned Unbinder calls unbind(target), which nulls the same ten fields.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yw01.lovefree.R;

/**
 * Connects the fragment's view fields and its two click handlers to the inflated layout.
 * ButterKnife.bind in the fragment, and the Unbinder it returns, go through this class.
 */
public class FragmentWithdrawDetail2_ViewBinder<T extends FragmentWithdrawDetail2> implements ViewBinder<T> {
  /**
   * finder and target are final because the returned Unbinder captures target.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when an id is missing. Every id used here
    // must therefore exist in fragment_withdraw_detail2.
    view = (View) finder.findRequiredView(source, R.id.taxRateContainer, "field 'taxRateContainer' and method 'onClickByButtonKnife'");
    // The cast to RelativeLayout runs before the listener is set, so a wrong view type throws
    // before anything is attached.
    target.taxRateContainer = finder.castView(view, R.id.taxRateContainer, "field 'taxRateContainer'", RelativeLayout.class);
    // The listener is built with this binder and the target. A separate class is used for each
    // clickable view, A for this one and B for withDrawBtn.
    view.setOnClickListener(new WithdrawDetailClickListenerA(this, target));
    view = (View) finder.findRequiredView(source, R.id.withDrawBtn, "field 'withDrawBtn' and method 'onClickByButtonKnife'");
    target.withDrawBtn = finder.castView(view, R.id.withDrawBtn, "field 'withDrawBtn'", Button.class);
    // After this line, view is not used again. The text views below are looked up and cast inline.
    view.setOnClickListener(new WithdrawDetailClickListenerB(this, target));
    // The text views below are bound only as fields and get no click listener.
    target.bankCardTypeTextView = finder.castView((View) finder.findRequiredView(source, R.id.bankCardTypeTextView, "field 'bankCardTypeTextView'"), R.id.bankCardTypeTextView, "field 'bankCardTypeTextView'", TextView.class);
    // Each of these lines does lookup and cast in one expression. Any missing id or wrong type
    // throws, and fields already assigned stay set.
    target.bankCardHolderTextView = finder.castView((View) finder.findRequiredView(source, R.id.bankCardHolderTextView, "field 'bankCardHolderTextView'"), R.id.bankCardHolderTextView, "field 'bankCardHolderTextView'", TextView.class);
    target.withdrawTypeTextView = finder.castView((View) finder.findRequiredView(source, R.id.withdrawTypeTextView, "field 'withdrawTypeTextView'"), R.id.withdrawTypeTextView, "field 'withdrawTypeTextView'", TextView.class);
    target.realWithdrawMoneyTextView = finder.castView((View) finder.findRequiredView(source, R.id.realWithdrawMoneyTextView, "field 'realWithdrawMoneyTextView'"), R.id.realWithdrawMoneyTextView, "field 'realWithdrawMoneyTextView'", TextView.class);
    target.taxRateTextView = finder.castView((View) finder.findRequiredView(source, R.id.taxRateTextView, "field 'taxRateTextView'"), R.id.taxRateTextView, "field 'taxRateTextView'", TextView.class);
    target.predictToAccountMoneyTextView = finder.castView((View) finder.findRequiredView(source, R.id.predictToAccountMoneyTextView, "field 'predictToAccountMoneyTextView'"), R.id.predictToAccountMoneyTextView, "field 'predictToAccountMoneyTextView'", TextView.class);
    target.predictToAccountTimeTextView = finder.castView((View) finder.findRequiredView(source, R.id.predictToAccountTimeTextView, "field 'predictToAccountTimeTextView'"), R.id.predictToAccountTimeTextView, "field 'predictToAccountTimeTextView'", TextView.class);
    target.topTitleDayTextView = finder.castView((View) finder.findRequiredView(source, R.id.topTitleDayTextView, "field 'topTitleDayTextView'"), R.id.topTitleDayTextView, "field 'topTitleDayTextView'", TextView.class);
    // Holds target through the capture until the caller calls unbind.
    return new Unbinder() {
      @Override
      public void unbind() {
        // Qualified so that it reaches the outer unbind(T) rather than this anonymous class's own
        // no-argument unbind().
        FragmentWithdrawDetail2_ViewBinder.this.unbind(target);
      }
    };
  }

  /**
   * Nulls exactly the ten fields that bind assigned. The listeners set on taxRateContainer and
   * withDrawBtn are not touched here, and there is no guard, so calling it again just repeats the
   * nulling.
   */
  public void unbind(T target) {
    target.taxRateContainer = null;
    target.withDrawBtn = null;
    target.bankCardTypeTextView = null;
    target.bankCardHolderTextView = null;
    target.withdrawTypeTextView = null;
    target.realWithdrawMoneyTextView = null;
    target.taxRateTextView = null;
    target.predictToAccountMoneyTextView = null;
    target.predictToAccountTimeTextView = null;
    target.topTitleDayTextView = null;
  }
}
