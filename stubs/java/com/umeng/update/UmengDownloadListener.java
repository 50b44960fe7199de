/*
 * Stand-in for com.umeng.update.UmengDownloadListener (Umeng app update, not served).
 */
package com.umeng.update;

public interface UmengDownloadListener {
    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    void OnDownloadEnd(int status, String file);
}
