/*
 * Stand-in for com.umeng.update.UmengDialogButtonListener (Umeng app update, not served).
 */
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
