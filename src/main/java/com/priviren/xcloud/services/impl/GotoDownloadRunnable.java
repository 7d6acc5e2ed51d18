/*
 * Runnable holding an activity that, when run, passes it to the static
 * DownloadQueueManager.onGotoDownloadListener.
 */
package com.priviren.xcloud.services.impl;

import android.app.Activity;

class GotoDownloadRunnable implements Runnable {
    private final Activity activity;

    GotoDownloadRunnable(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DownloadQueueManager.onGotoDownloadListener.call(activity);
    }
}
