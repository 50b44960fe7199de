/*
 * On each size change, a ColorDrawable background is swapped for a GradientDrawable of the same
 * colour, and a GradientDrawable background only gets its corner radius updated. Any other
 * background is left as it is.
 */
package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose solid background colour is drawn with fully rounded ends (a circle when it is
 * square).
 */
public class RoundedTextView extends TextView {

    public RoundedTextView(Context context) {
        super(context);
    }

    public RoundedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius is half the shorter side, so a 120x40 view gets a radius of 20 and its ends
        // become semicircles.
        float radius = Math.min(w, h) / 2f;
        if (getBackground() instanceof ColorDrawable) {
            GradientDrawable rounded = new GradientDrawable();
            rounded.setColor(((ColorDrawable) getBackground()).getColor());
            rounded.setCornerRadius(radius);
            // After this swap, later size changes take the GradientDrawable branch and only update
            // the radius.
            setBackgroundDrawable(rounded);
        } else if (getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground()).setCornerRadius(radius);
        }
    }
}
