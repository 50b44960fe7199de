package com.yw01.lovefree.opt.ui;

import android.view.View;
import android.widget.AdapterView;

import com.yw01.lovefree.model.response.ResCompTypeObj;

class ReasonSelectedListener implements AdapterView.OnItemSelectedListener {
    final ComplaintsReportActivity activity;

    ReasonSelectedListener(ComplaintsReportActivity activity) {
        this.activity = activity;
    }

    /**
     * Spinner position i is complainTypes.get(i). The free-text reason box shows only for the
     * "other" type (其他), where submit then requires its text.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (activity.complainTypes == null || position < 0 || position >= activity.complainTypes.size()) {
            return;
        }
        ResCompTypeObj type = activity.complainTypes.get(position);
        activity.complainTypeId = type.getId();
        boolean other = type.getValue() != null && type.getValue().contains("其他");
        activity.otherReasonEdit.setVisibility(other ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
