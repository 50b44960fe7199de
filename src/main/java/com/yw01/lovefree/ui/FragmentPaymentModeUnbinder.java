/*
 * Binds FragmentPaymentMode's six view fields and the pay button's click handler from source, then
 * clears them in unbind. Three of the fields are taken as plain View with no type check. The text
 * fields and the RecyclerView are cast, and they fail at construction if the layout holds another
 * type. A second unbind throws because target is already null.
 */
package com.yw01.lovefree.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;

/**
 * Binds the views of FragmentPaymentMode by id, and its listener methods where it has them;
 * unbind clears them again.
 */
public class FragmentPaymentModeUnbinder<T extends FragmentPaymentMode> implements Unbinder {
  protected T target;

  private View viewSubPayBtn;

  public FragmentPaymentModeUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Field name and layout id differ here: mGridViewContainer maps to couponGridViewContainer,
    // and mGridAlertContainer below maps to couponGridAlertContainer.
    target.mGridViewContainer = finder.findRequiredView(source, R.id.couponGridViewContainer, "field 'mGridViewContainer'");
    target.mPracticalMoneyTextView = finder.findRequiredViewAsType(source, R.id.practicalMoneyTextView, "field 'mPracticalMoneyTextView'", TextView.class);
    target.mOriginalCostTextView = finder.findRequiredViewAsType(source, R.id.originalCostTextView, "field 'mOriginalCostTextView'", TextView.class);
    target.mGridAlertContainer = finder.findRequiredView(source, R.id.couponGridAlertContainer, "field 'mGridAlertContainer'");
    target.mSubsidyRuleContainer = finder.findRequiredView(source, R.id.subsidyRuleContainer, "field 'mSubsidyRuleContainer'");
    target.payRecyclerView = finder.findRequiredViewAsType(source, R.id.payRecyclerView, "field 'payRecyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.subPayBtn, "method 'onClickByButterknife'");
    viewSubPayBtn = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridViewContainer = null;
    target.mPracticalMoneyTextView = null;
    target.mOriginalCostTextView = null;
    target.mGridAlertContainer = null;
    target.mSubsidyRuleContainer = null;
    target.payRecyclerView = null;

    // Removing the listener drops the anonymous class's reference to target, so a view that
    // outlives the fragment does not keep it reachable.
    viewSubPayBtn.setOnClickListener(null);
    viewSubPayBtn = null;

    this.target = null;
  }
}
