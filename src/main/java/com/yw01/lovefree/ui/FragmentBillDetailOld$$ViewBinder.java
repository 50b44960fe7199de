/*
 * ButterKnife binder for FragmentBillDetailOld that fills its five text-view fields from the given
 * view root in bind and clears them in unbind.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw01.lovefree.R;

/**
 * 账单明细旧
 */
public class FragmentBillDetailOld$$ViewBinder<T extends FragmentBillDetailOld> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails if its id is missing; the quoted field name is what appears in that
   * error.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_in_amount, "field 'txtInAmount'");
    target.txtInAmount = finder.castView(view, R.id.txt_in_amount, "field 'txtInAmount'");
    view = finder.findRequiredView(source, R.id.txt_type, "field 'txtType'");
    target.txtType = finder.castView(view, R.id.txt_type, "field 'txtType'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_trade_no, "field 'txtTradeNo'");
    target.txtTradeNo = finder.castView(view, R.id.txt_trade_no, "field 'txtTradeNo'");
    view = finder.findRequiredView(source, R.id.txt_in_time, "field 'txtInTime'");
    target.txtInTime = finder.castView(view, R.id.txt_in_time, "field 'txtInTime'");
  }

  /**
   * Nulls every field bind assigned, so the fragment holds no references to the old view tree.
   */
  @Override public void unbind(T target) {
    target.txtInAmount = null;
    target.txtType = null;
    target.txtTime = null;
    target.txtTradeNo = null;
    target.txtInTime = null;
  }
}
