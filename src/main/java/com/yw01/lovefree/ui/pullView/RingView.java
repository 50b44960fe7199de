/*
 * Draws a circular progress ring: a full background circle, then a progress arc over it whose
 * sweep is percent times 360 degrees, starting at the 3 o'clock position and running clockwise, so
 * 0.25 draws a quarter ring.
 */
package com.yw01.lovefree.ui.pullView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class RingView extends View {
    private float percent;
    private Paint paint;
    private RectF arcRect;
    private int backgroundColor;
    private int progressColor;
    private int strokeWidth;

    public RingView(Context context, int backgroundColor, int progressColor, int strokeWidth) {
        super(context);
        this.backgroundColor = backgroundColor;
        this.progressColor = progressColor;
        this.strokeWidth = strokeWidth;
        arcRect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    public void reset() {
        // Takes effect only at the next redraw, since no invalidate is requested here.
        percent = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Radius fitting the shorter side minus a stroke on each edge; e.g. 100x80 with stroke 4
        // gives (80 - 8) / 2 = 36.
        int dimen = width > height ? (height - strokeWidth * 2) / 2 : (width - strokeWidth * 2) / 2;

        // Inset by half a stroke so the stroke stays inside the view; with stroke 4 and radius 36
        // the square spans 2 to 78 on both axes.
        arcRect.set(strokeWidth / 2, strokeWidth / 2, dimen * 2 + strokeWidth + strokeWidth / 2, dimen * 2 + strokeWidth  + strokeWidth / 2);
        paint.setColor(backgroundColor);
        canvas.drawArc(arcRect, 0, 360, false, paint);

        paint.setColor(progressColor);
        canvas.drawArc(arcRect, 0, percent * 360, false, paint);
    }
}
