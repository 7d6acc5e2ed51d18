/*
 * Feeds each detected tap, fling and scroll step to one listener, picking the callback from the
 * dominant axis and, for vertical scrolls, from which half of the display the gesture began in.
 * Scroll callbacks fire on every scroll step, so a single drag reaches the listener many times.
 */
package com.baidu.router.videoplayer.ui.component;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns touches on the player into its gestures: a tap, a fling or a sideways scroll for the
 * position, and an up or down scroll on the left half for brightness or on the right half for
 * volume.
 */
public class VideoGestureObserve extends GestureDetector.SimpleOnGestureListener {

    public interface GestureReFreshListener {
        void onSingleTapConfirmed();

        void onFlingToLeft();

        void onFlingToRight();

        void onScrollMoveToLeft();

        void onScrollMoveToRight();

        void onScrolMoveToUpLeftScreen();

        void onScrollMoveToDownLeftScreen();

        void onScrolMoveToUpRightScreen();

        void onScrollMoveToDownRightScreen();

        void onGestureComplete();
    }

    /**
     * Only used to read the display width for the left or right half test.
     */
    private final Context context;
    private final GestureReFreshListener listener;

    public VideoGestureObserve(Context context, GestureReFreshListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        listener.onSingleTapConfirmed();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Mostly vertical flings, and exact ties, return false so they go unhandled here.
        if (Math.abs(velocityX) <= Math.abs(velocityY)) {
            return false;
        }
        if (velocityX < 0) {
            listener.onFlingToLeft();
        } else {
            listener.onFlingToRight();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX is the old x minus the new x, so a positive value means the finger moved left.
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            if (distanceX > 0) {
                listener.onScrollMoveToLeft();
            } else {
                listener.onScrollMoveToRight();
            }
        } else if (e1 != null && e1.getX() < context.getResources().getDisplayMetrics().widthPixels / 2) {
            // distanceY is positive when the finger moved up.
            if (distanceY > 0) {
                listener.onScrolMoveToUpLeftScreen();
            } else {
                listener.onScrollMoveToDownLeftScreen();
            }
        } else {
            if (distanceY > 0) {
                listener.onScrolMoveToUpRightScreen();
            } else {
                listener.onScrollMoveToDownRightScreen();
            }
        }
        return true;
    }
}
