/*
 * Builds a lookup table indexed by connection-status ordinal that gives CONNECTED,
 * NETWORK_UNAVAILABLE and CONNECTING the labels 1, 2 and 3. Any other status keeps the default 0.
 */
package com.yw01.lovefree.ui;

import io.rong.imlib.RongIMClient;

// Maps connection states to the case labels used when switching on them
class ConnectionStatusSwitchMap {

    /**
     * Sized from the number of statuses when the class loads, so every ordinal is a valid index.
     */
    static final int[] $SwitchMap$io$rong$imlib$RongIMClient$ConnectionStatusListener$ConnectionStatus = new int[RongIMClient.ConnectionStatusListener.ConnectionStatus.values().length];

    static {
        // Each entry is set in its own try, so a constant missing from the loaded library leaves
        // only that slot at 0 and does not fail the whole initializer.
        try {
            $SwitchMap$io$rong$imlib$RongIMClient$ConnectionStatusListener$ConnectionStatus[RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}

        try {
            $SwitchMap$io$rong$imlib$RongIMClient$ConnectionStatusListener$ConnectionStatus[RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}

        try {
            $SwitchMap$io$rong$imlib$RongIMClient$ConnectionStatusListener$ConnectionStatus[RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
    }
}
