package com.baidu.router.ui.component;

import android.view.View;

/**
 * Shows the empty view when the finished tab is still loading after the time-out.
 */
class AllFileTimeoutRunnable implements Runnable {
    final AllFileFragment.MainHandler handler;

    AllFileTimeoutRunnable(AllFileFragment.MainHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.ownerFragment.mProgressView.getVisibility() == View.VISIBLE) {
            handler.sendEmptyMessage(AllFileFragment.MainHandler.SHOW_EMPTYVIEW_MSG);
        }
    }
}
