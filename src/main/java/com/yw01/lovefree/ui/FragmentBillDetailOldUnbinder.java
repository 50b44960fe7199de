package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;

/**
 * Binds the FragmentBillDetailOld views for FragmentBillDetailOld_ViewBinder; unbind clears them again.
 */
public class FragmentBillDetailOldUnbinder<T extends FragmentBillDetailOld> implements Unbinder {
  protected T target;

  public FragmentBillDetailOldUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.txtInAmount = finder.findRequiredViewAsType(source, R.id.txt_in_amount, "field 'txtInAmount'", TextView.class);
    target.txtType = finder.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    target.txtTime = finder.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtTradeNo = finder.findRequiredViewAsType(source, R.id.txt_trade_no, "field 'txtTradeNo'", TextView.class);
    target.txtInTime = finder.findRequiredViewAsType(source, R.id.txt_in_time, "field 'txtInTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtInAmount = null;
    target.txtType = null;
    target.txtTime = null;
    target.txtTradeNo = null;
    target.txtInTime = null;

    this.target = null;
  }
}
