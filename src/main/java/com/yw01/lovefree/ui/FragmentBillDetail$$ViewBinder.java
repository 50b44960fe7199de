/*
 * Binds FragmentBillDetail's six view fields to views in a layout: bind looks up each id in
 * source, requiring it to exist, casts it to the field's type and assigns it, and unbind clears
 * the same fields so the views can be released. The string given with each id names the field for
 * the error raised when a view is missing or of the wrong type.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.yw01.lovefree.R;

/**
 * The target's fields are assigned directly, so they must not be private.
 */
public class FragmentBillDetail$$ViewBinder<T extends com.yw01.lovefree.ui.FragmentBillDetail> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.txt_in_amount, "field 'txtInAmount'");
    target.txtInAmount = finder.castView(view, R.id.txt_in_amount, "field 'txtInAmount'");
    view = (View) finder.findRequiredView(source, R.id.txt_type, "field 'txtType'");
    target.txtType = finder.castView(view, R.id.txt_type, "field 'txtType'");
    view = (View) finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = (View) finder.findRequiredView(source, R.id.txt_trade_no, "field 'txtTradeNo'");
    target.txtTradeNo = finder.castView(view, R.id.txt_trade_no, "field 'txtTradeNo'");
    view = (View) finder.findRequiredView(source, R.id.in_time_container, "field 'inTimeContainer'");
    target.inTimeContainer = finder.castView(view, R.id.in_time_container, "field 'inTimeContainer'");
    view = (View) finder.findRequiredView(source, R.id.txt_in_time, "field 'txtInTime'");
    target.txtInTime = finder.castView(view, R.id.txt_in_time, "field 'txtInTime'");
  }

  @Override
  public void unbind(T target) {
    target.txtInAmount = null;
    target.txtType = null;
    target.txtTime = null;
    target.txtTradeNo = null;
    target.inTimeContainer = null;
    target.txtInTime = null;
  }
}
