package com.baidu.router.ui;

import android.content.Context;

/**
 * Posted from onCreate: loads the cloud disk's root once the screen is up.
 */
class DelayedInitRunnable implements Runnable {
    private final MyNetdiskActivity activity;

    DelayedInitRunnable(MyNetdiskActivity activity, Context context) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getMyNetdiskFiles();
    }
}
