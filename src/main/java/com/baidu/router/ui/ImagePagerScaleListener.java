/*
 * Feeds pinch gestures to the activity's position controller. Each scale step passes the
 * detector's factor to zoom for the current image view, and the end of the gesture calls zoomEnd.
 */
package com.baidu.router.ui;

import android.view.ScaleGestureDetector;

import com.baidu.router.util.RouterLog;

class ImagePagerScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ImagePagerActivity activity;

    ImagePagerScaleListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        RouterLog.i("ImagePagerActivity", "onScale");

        float scale = detector.getScaleFactor();

        RouterLog.d("ImagePagerActivity", "onScale scale:" + scale);
        activity.mPositionController.zoom(scale,
                activity.getCurrentImageView());

        // Returning true marks the event handled, so the detector restarts its factor and each
        // call sees only the change since the last one.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Accepting every pinch here is what lets onScale and onScaleEnd be called.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        RouterLog.i("ImagePagerActivity", "onScaleEnd");

        activity.mPositionController
                .zoomEnd(activity.getCurrentImageView());
    }
}
