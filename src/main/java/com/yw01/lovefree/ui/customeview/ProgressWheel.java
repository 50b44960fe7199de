/*
 * Draws a square ring centred in the padded area. A grey rim is drawn all the way round, then an
 * orange arc starts at 12 o'clock and runs clockwise for the current number of degrees, and the
 * text goes in the middle. setProgress and setText store their value and invalidate, and onDraw
 * works out the ring's geometry again from the current size on every draw.
 */
package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round upload progress: a grey ring with a coloured arc of setProgress degrees (0-360) and an
 * optional text (e.g. "45%") in the middle.
 */
public class ProgressWheel extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    /**
     * This is never null, because setText turns null into "".
     */
    private String text = "";

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        // The rim and the bar have the same 4dp stroke, and onDraw reads the rim's width to inset
        // both of them.
        rimPaint.setStrokeWidth(4 * density);
        rimPaint.setColor(Color.argb(0x80, 0xCC, 0xCC, 0xCC));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(4 * density);
        barPaint.setColor(Color.rgb(0xFF, 0x8A, 0x00));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param progress the arc in degrees, 0 to 360
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 400 becomes 360 and -5 becomes 0; to show 45%, pass
        // 45 × 360 / 100 = 162.
        this.progress = Math.max(0, Math.min(360, progress));
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = rimPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // The square is centred and then inset by half a stroke so the line stays inside the view.
        // With width 200, height 100, no padding and an 8 px stroke, size is 100 and the bounds
        // are 54,4 to 146,96.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        bounds.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // -90 degrees is 12 o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
        if (text.length() > 0) {
            // This shifts the baseline by half of ascent + descent so the glyphs are centred
            // vertically on the ring.
            float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, bounds.centerX(), y, textPaint);
        }
    }
}
