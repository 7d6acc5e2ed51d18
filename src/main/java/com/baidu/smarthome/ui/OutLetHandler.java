package com.baidu.smarthome.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 0 hides the loading view; message 1 asks the outlet for its status again unless the
 * screen is paused.
 */
class OutLetHandler extends Handler {
    final OutLetControlActivity activity;

    OutLetHandler(OutLetControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case OutLetControlActivity.MSG_STATUS_LOAD_FINISHIED:
                activity.mOutLetProgress.setVisibility(View.GONE);
                break;
            case OutLetControlActivity.MSG_GET_STATUS:
                if (!activity.mIsActivityPaused) {
                    activity.getAllStatus();
                }
                break;
            default:
                break;
        }
    }
}
