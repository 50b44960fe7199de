/*
 * Connects FragmentMonthBill to its inflated layout. bind finds each required view by id, casts it
 * into the target's public field, and installs touch listeners on the date text and the two month
 * arrow images. unbind clears only the stored field references.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.yw01.lovefree.R;

public class FragmentMonthBill$$ViewBinder<T extends FragmentMonthBill> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and method for the error raised when the view is
        // missing.
        view = finder.findRequiredView(source, R.id.dateTextView, "field 'txtDate' and method 'onTouch'");
        target.txtDate = finder.castView(view, R.id.dateTextView, "field 'txtDate'");
        // The date text is stored in a field and also receives a touch listener.
        view.setOnTouchListener(new MonthBillTouchListener(this,target));
        view = finder.findRequiredView(source, R.id.monthCheConBillView, "field 'monthCheConBillView'");
        target.monthCheConBillView = finder.castView(view, R.id.monthCheConBillView, "field 'monthCheConBillView'");
        view = finder.findRequiredView(source, R.id.monthProRetRefBillView, "field 'monthProRetRefBillView'");
        target.monthProRetRefBillView = finder.castView(view, R.id.monthProRetRefBillView, "field 'monthProRetRefBillView'");
        view = finder.findRequiredView(source, R.id.dayWithdrawBillView, "field 'dayWithdrawBillView'");
        target.dayWithdrawBillView = finder.castView(view, R.id.dayWithdrawBillView, "field 'dayWithdrawBillView'");
        // The arrow images are not stored; they only get touch listeners that forward to the
        // target.
        view = finder.findRequiredView(source, R.id.img_date_minus, "method 'onTouch'");
        view.setOnTouchListener(new MonthBillTouchListener2(this,target));
        view = finder.findRequiredView(source, R.id.img_date_plus, "method 'onTouch'");
        view.setOnTouchListener(new MonthBillTouchListener3(this,target));
    }

    @Override
    public void unbind(T target) {
        // The touch listeners stay on the views; only the fragment's field references are cleared.
        target.txtDate = null;
        target.monthCheConBillView = null;
        target.monthProRetRefBillView = null;
        target.dayWithdrawBillView = null;
    }
}
