/*
 * Runs after face detection. It adds one highlight per detected face, or a default one when none
 * were found. It focuses the highlight if exactly one exists and shows a toast when several faces
 * were found.
 */
package com.yw01.lovefree.crop;

import com.yw01.lovefree.util.ToastManager;

class FaceCropRunnable implements Runnable {

    final FaceDetectionTask task;
    FaceCropRunnable(FaceDetectionTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.multiFace = task.faceCount > 1;
        if (task.faceCount > 0) {
            // Only the first faceCount entries of the faces array are read, so any entries after
            // them are ignored.
            for (int i = 0; i < task.faceCount; i++) {
                task.handleFace(task.faces[i]);
            }
        } else {
            task.makeDefault();
        }

        task.activity.imageView.invalidate();
        if (task.activity.imageView.highlightViews.size() == 1) {
            task.activity.highlightView = task.activity.imageView.highlightViews.get(0);
            task.activity.highlightView.setFocus(true);
        }

        if (task.faceCount > 1) {
            ToastManager.getInstance().showToast(task.activity, "Multi face crop help");
        }
    }
}
