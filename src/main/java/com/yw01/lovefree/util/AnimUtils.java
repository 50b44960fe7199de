package com.yw01.lovefree.util;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Small view animations.
 */
public class AnimUtils {

    /**
     * Brings a loading view in: it grows from the given scale down to its size while fading in
     * over duration milliseconds.
     */
    public static void afterLoadingAnim(View view, float fromScale, int duration) {
        ViewCompat.setScaleX(view, fromScale);
        ViewCompat.setScaleY(view, fromScale);
        ViewCompat.setAlpha(view, 0f);
        ViewCompat.animate(view).scaleX(1f).scaleY(1f).alpha(1f).setDuration(duration).start();
    }
}
