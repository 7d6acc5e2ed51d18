package com.baidu.router.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Scrolling the file list closes an open row menu. The touch still goes to the list.
 */
class ListTouchListener implements View.OnTouchListener {
    private final MyNetdiskActivity activity;

    ListTouchListener(MyNetdiskActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && activity.mViewModeSwitcher.getAdapter() != null) {
            activity.mViewModeSwitcher.getAdapter().removeMenuHorizontalView();
        }
        return false;
    }
}
