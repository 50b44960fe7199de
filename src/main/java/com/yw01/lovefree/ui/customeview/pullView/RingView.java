/*
 * Draws a ring as a full background circle with a progress arc on top, covering the fraction of
 * the circle last set through setPercent. Both are stroked with the same paint, whose colour is
 * switched between the two draws.
 */
package com.yw01.lovefree.ui.customeview.pullView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class RingView extends View {

    private int backgroundColor;
    private int progressColor;
    private float percent;
    private int strokeWidth;

    private RectF arcBounds;
    private Paint paint;

    public RingView(Context context, int backgroundColor, int progressColor, int width) {
        super(context);
        this.backgroundColor = backgroundColor;
        this.progressColor = progressColor;
        this.strokeWidth = width;

        arcBounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * percent is a fraction of 360 degrees: 0.25 sweeps 90 degrees clockwise from the 3 o'clock
     * position. invalidate schedules the redraw.
     */
    public void setPercent(float percent){
        this.percent = percent;
        invalidate();
    }

    /**
     * Does not invalidate, so the cleared arc appears only on the next redraw.
     */
    public void reset() {
        percent = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int wid = getWidth();
        int hei = getHeight();
        int radius;
        if (wid > hei){
            // The radius uses the smaller side less one stroke width on each side. For example,
            // 100x80 with a stroke of 8 gives (80 - 16) / 2 = 32.
            radius = (hei - strokeWidth * 2) / 2;
        }else {
            radius = (wid - strokeWidth * 2) / 2;
        }

        // Bounds are inset by half a stroke so the stroke, which straddles the path, stays inside
        // the view. With the numbers above they run from 4 to 76, so the ring fills 0 to 80 and
        // sits at the top left when the view is wider.
        arcBounds.set(strokeWidth / 2, strokeWidth / 2,
                radius * 2 + strokeWidth + strokeWidth / 2, radius * 2 + strokeWidth + strokeWidth / 2);


        paint.setColor(backgroundColor);
        canvas.drawArc(arcBounds, 0, 360, false, paint);

        paint.setColor(progressColor);
        canvas.drawArc(arcBounds, 0, 360 * percent, false, paint);

    }
}
