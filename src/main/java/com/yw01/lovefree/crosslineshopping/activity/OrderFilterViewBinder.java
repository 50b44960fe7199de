package com.yw01.lovefree.crosslineshopping.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;

/**
 * Binds the views of ActivityOrderFilter by id, and its listener methods where it has them;
 * unbind clears them again.
 */
public class OrderFilterViewBinder<T extends ActivityOrderFilter> implements Unbinder {
  protected T target;

  private View viewTvAll;
  private View viewTvRefund;
  private View viewTvNotPay;
  private View viewTvClosed;
  private View viewTvNotConfirm;
  private View viewTvNotReceived;
  private View viewTvFinished;

  public OrderFilterViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onClick'");
    target.tv_all = finder.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    viewTvAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_refund, "field 'tv_refund' and method 'onClick'");
    target.tv_refund = finder.castView(view, R.id.tv_refund, "field 'tv_refund'", TextView.class);
    viewTvRefund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_not_pay, "field 'tv_not_pay' and method 'onClick'");
    target.tv_not_pay = finder.castView(view, R.id.tv_not_pay, "field 'tv_not_pay'", TextView.class);
    viewTvNotPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_closed, "field 'tv_closed' and method 'onClick'");
    target.tv_closed = finder.castView(view, R.id.tv_closed, "field 'tv_closed'", TextView.class);
    viewTvClosed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_not_confirm, "field 'tv_not_confirm' and method 'onClick'");
    target.tv_not_confirm = finder.castView(view, R.id.tv_not_confirm, "field 'tv_not_confirm'", TextView.class);
    viewTvNotConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_not_received, "field 'tv_not_received' and method 'onClick'");
    target.tv_not_received = finder.castView(view, R.id.tv_not_received, "field 'tv_not_received'", TextView.class);
    viewTvNotReceived = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_finished, "field 'tv_finished' and method 'onClick'");
    target.tv_finished = finder.castView(view, R.id.tv_finished, "field 'tv_finished'", TextView.class);
    viewTvFinished = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_all = null;
    target.tv_refund = null;
    target.tv_not_pay = null;
    target.tv_closed = null;
    target.tv_not_confirm = null;
    target.tv_not_received = null;
    target.tv_finished = null;

    viewTvAll.setOnClickListener(null);
    viewTvAll = null;
    viewTvRefund.setOnClickListener(null);
    viewTvRefund = null;
    viewTvNotPay.setOnClickListener(null);
    viewTvNotPay = null;
    viewTvClosed.setOnClickListener(null);
    viewTvClosed = null;
    viewTvNotConfirm.setOnClickListener(null);
    viewTvNotConfirm = null;
    viewTvNotReceived.setOnClickListener(null);
    viewTvNotReceived = null;
    viewTvFinished.setOnClickListener(null);
    viewTvFinished = null;

    this.target = null;
  }
}
