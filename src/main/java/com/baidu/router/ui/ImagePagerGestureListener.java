/*
 * Turns gestures on the image pager into calls on the activity's position controller. A double tap
 * goes to doubleTap, a scroll goes to startScroll with the current image view, and a confirmed
 * single tap calls changeFloatView.
 */
package com.baidu.router.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.router.util.RouterLog;

class ImagePagerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ImagePagerActivity activity;

    ImagePagerGestureListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {

        RouterLog.i("ImagePagerActivity", "onDoubleTap");

        // Also passes whether the current item is the original image, as reported by
        // isCurrentItemOri.
        activity.mPositionController.doubleTap(activity.getCurrentImageView(),
                activity.isCurrentItemOri());
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        RouterLog.i("ImagePagerActivity", "onFling");

        // Flings are only logged; the base class returns false, so the event is left unconsumed.
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {

        RouterLog.i("ImagePagerActivity", "onScroll");

        RouterLog.d(
                "ImagePagerActivity",
                "onScroll: dx=" + distanceX + " dy=" + distanceY
                        + " currentScale:"
                        + activity.mPositionController.getCurrentScale());

        // Hands the controller the down event and the current move event, not the distance values
        // logged above.
        activity.mPositionController.startScroll(e1, e2,
                activity.getCurrentImageView());

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        RouterLog.d("ImagePagerActivity", "onSingleTapConfirmed::显示浮层");

        activity.changeFloatView();
        // Returns false, reporting the tap as not consumed even though changeFloatView has run.
        return false;
    }
}
