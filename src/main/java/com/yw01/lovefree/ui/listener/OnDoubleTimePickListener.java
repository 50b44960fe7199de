/*
 * Callback that receives a picked start time and end time as longs.
 */
package com.yw01.lovefree.ui.listener;

public interface OnDoubleTimePickListener {
    void onDoubleTimePick(long start, long end);
}
