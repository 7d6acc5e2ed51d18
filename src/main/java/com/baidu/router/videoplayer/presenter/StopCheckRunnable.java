/*
 * Poll step for a pending renderer stop: while isStopTransition is set it schedules a fresh check
 * one second later, and once the flag clears it sends the media metadata.
 */
package com.baidu.router.videoplayer.presenter;

import android.util.Log;

class StopCheckRunnable implements Runnable {

    private final DlnaControlerPresenter presenter;

    StopCheckRunnable(DlnaControlerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        Log.d("DlnaControlerPresenter", "wait for stop command finish: " + presenter.isStopTransition);
        if (presenter.isStopTransition) {
            presenter.handler.removeCallbacks(null);
            presenter.scheduleStopCheck();
        } else {
            presenter.sendMediaMetadata();
        }
    }
}
