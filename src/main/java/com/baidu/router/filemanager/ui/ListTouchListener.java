package com.baidu.router.filemanager.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dragging the list closes an open item menu; the touch itself goes on to the list.
 */
class ListTouchListener implements View.OnTouchListener {

    final MyRouterFileActivity activity;

    ListTouchListener(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            activity.mRouterCursorAdapter.removeMenuHorizontalView();
        }
        return false;
    }
}
