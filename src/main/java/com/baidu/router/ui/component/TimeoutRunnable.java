package com.baidu.router.ui.component;

import android.view.View;

/**
 * Shows the empty view when the downloading tab is still loading after the time-out.
 */
class TimeoutRunnable implements Runnable {
    final DownLoadFileFragment.MainHandler handler;

    TimeoutRunnable(DownLoadFileFragment.MainHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.fragment.mProgressView.getVisibility() == View.VISIBLE) {
            handler.sendEmptyMessage(0);
        }
    }
}
