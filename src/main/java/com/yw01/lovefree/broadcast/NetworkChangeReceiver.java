package com.yw01.lovefree.broadcast;

import android.content.BroadcastReceiver;

/**
 * Base of the receivers that follow connectivity changes (CONNECTIVITY_ACTION and the Wi-Fi state
 * action); ActivityBase registers its subclass while an activity lives.
 */
public abstract class NetworkChangeReceiver extends BroadcastReceiver {
}
