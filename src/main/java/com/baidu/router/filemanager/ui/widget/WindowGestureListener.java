package com.baidu.router.filemanager.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a tap on the floating view into its click, and a long press into its long click, while
 * clicks are enabled. Down is claimed so that the view keeps getting the drag events.
 */
class WindowGestureListener extends GestureDetector.SimpleOnGestureListener {

    final FloatingWindowView view;

    WindowGestureListener(FloatingWindowView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (view.mIsClickEnable && view.mClickListener != null) {
            view.mClickListener.onClick(view);
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (view.mIsClickEnable && view.mLongClickListener != null) {
            view.mLongClickListener.onLongClick(view);
        }
    }
}
