/*
 * Handles the picker's finish and cancel buttons, and any other view id does nothing. Both buttons
 * dismiss the picker. Finish then passes the year and month picker values to onDateChangedListener
 * when one is set.
 */
package com.yw01.lovefree.ui.customeview;

import android.view.View;

import com.yw01.lovefree.R;

class MonthYearPickerClickListener implements View.OnClickListener {
	private final MonthYearPicker picker;

	MonthYearPickerClickListener(MonthYearPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			picker.dismiss();
			if (picker.onDateChangedListener != null) {
				picker.onDateChangedListener.onDateChanged(picker.yearPicker.getValue(), picker.monthPicker.getValue());
			}
			break;
		case R.id.btn_cancel:
			picker.dismiss();
			break;
		}
	}
}
