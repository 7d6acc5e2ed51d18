/*
 * Dispatches the two backup broadcast actions to their handler methods on
 * MediaBackupControlActivity.
 */
package com.baidu.router.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the backup service's progress and error broadcasts to the control screen.
 */
class StatusReceiver extends BroadcastReceiver {
    private final MediaBackupControlActivity activity;

    StatusReceiver(MediaBackupControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is on the left of equals, so an intent with a null action matches neither
        // branch and is ignored, as is any other action.
        if ("com.baidu.router.mediabackup.uploadprogress".equals(intent.getAction())) {
            activity.handlerUploadProgress(intent);
        } else if ("com.baidu.router.mediabackup.error".equals(intent.getAction())) {
            activity.handlerBackupError(intent);
        }
    }
}
