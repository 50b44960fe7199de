/*
 * Stores a picked delivery time on the deal-detail fragment and shows it as year-to-minute text.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.ui.listener.TimePickedListener;

import java.sql.Date;
import java.text.SimpleDateFormat;

class DealTimePickListener implements TimePickedListener {
    final FragmentPersonDealDetail detailFragment;

    DealTimePickListener(FragmentPersonDealDetail detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onTimePicked(long time) {
        // The full millisecond value is kept, while the shown text drops seconds.
        detailFragment.deliveryTime = time;
        // A SimpleDateFormat built without a zone formats in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(time);
        String formatTime = dateFormat.format(date);
        detailFragment.deliveryTimeView.setText(formatTime);
    }

}
