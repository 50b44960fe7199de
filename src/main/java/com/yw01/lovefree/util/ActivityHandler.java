package com.yw01.lovefree.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main thread that belongs to an activity; subclasses handle its messages.
 */
public class ActivityHandler extends Handler {
    protected final Activity mActivity;

    public ActivityHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.mActivity = activity;
    }
}
