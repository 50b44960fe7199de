/*
 * Stand-in for com.umeng.update.UmengUpdateListener (Umeng app update, not served). Status 0 = a newer
 * version, 1 = none.
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
