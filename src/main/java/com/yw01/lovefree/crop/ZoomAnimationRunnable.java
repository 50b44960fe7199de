/*
 * Animates a zoom by reposting itself on the view's handler. Each step zooms around a fixed center
 * to a scale that grows linearly with elapsed time.
 */
package com.yw01.lovefree.crop;

class ZoomAnimationRunnable implements Runnable {

    final ImageViewTouchBase view;
    final float duration;
    final long startTime;
    final float startScale;
    final float scaleSpeed;
    final float centerX;
    final float centerY;

    ZoomAnimationRunnable(ImageViewTouchBase view, float duration, long startTime , float startScale, float scaleSpeed, float centerX, float centerY){
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleSpeed = scaleSpeed;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // Elapsed time is capped at duration, so the last step lands exactly on the end scale.
        // Example: start 1, speed 0.002 per ms, duration 300. At 150 ms the scale is 1.3; at 400
        // ms it is 1.6 and the runnable is not reposted.
        float currentMs = Math.min(duration, now - startTime );
        float targetScale = startScale + scaleSpeed * currentMs;
        view.zoomTo(targetScale, centerX, centerY);
        if (currentMs < duration) {
            view.handler.post(this);
        }
    }
}
