package com.baidu.router.ui;

/**
 * Measurement countdown of QosModeActivity: one tick per TIME ms until mDelayCount reaches 0.
 * QosModeHandler reports a failed measurement once the count is used up.
 */
class CheckUpdateRunnable implements Runnable {

    private final QosModeActivity activity;

    CheckUpdateRunnable(QosModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mDelayCount > 0) {
            activity.mDelayCount--;
            activity.mhandler.postDelayed(this, activity.TIME);
        }
    }
}
