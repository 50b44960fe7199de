/*
 * Callback that receives one picked time as a long timestamp.
 */
package com.yw01.lovefree.ui.listener;

public interface TimePickedListener {
    void onTimePicked(long timestamp);
}
