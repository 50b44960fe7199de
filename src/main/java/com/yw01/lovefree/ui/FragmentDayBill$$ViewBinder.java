/*
 * Binds FragmentDayBill's views after inflation. bind looks up required views by id, assigns
 * txtDate and dayBillView on the target, and attaches touch listener objects to the date text and
 * to the minus and plus images; unbind clears only the two fields.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw01.lovefree.R;
import com.yw01.lovefree.ui.customeview.purse.DayBillView;

public class FragmentDayBill$$ViewBinder<T extends FragmentDayBill> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.dateTextView, "field 'txtDate' and method 'onTouch'");
		target.txtDate = finder.castView(view, R.id.dateTextView, "field 'txtDate'");
		// The view found for txtDate is reused here, so the date text is both a bound field and a
		// touch target.
		view.setOnTouchListener(new DayBillTouchListener(this,target));
		target.dayBillView = finder.castView((View) finder.findRequiredView(source, R.id.dayBillView, "field 'dayBillView'"), R.id.dayBillView, "field 'dayBillView'");
		view = finder.findRequiredView(source, R.id.img_date_minus, "method 'onTouch'");
		view.setOnTouchListener(new DayBillTouchListenerB(this,target));
		view = finder.findRequiredView(source, R.id.img_date_plus, "method 'onTouch'");
		view.setOnTouchListener(new DayBillTouchListenerC(this,target));
	}

	@Override public void unbind(T target) {
		target.txtDate = null;
		target.dayBillView = null;
	}
}
