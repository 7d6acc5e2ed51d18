package com.baidu.smarthome.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 0 hides the loading view; message 1 asks the detector for its status again unless the
 * screen is paused.
 */
class AirDetectorHandler extends Handler {
    final AirDetectorControlActivity activity;

    AirDetectorHandler(AirDetectorControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AirDetectorControlActivity.MSG_STATUS_LOAD_FINISHIED:
                activity.mAirDetectorProgress.setVisibility(View.GONE);
                break;
            case AirDetectorControlActivity.MSG_GET_STATUS:
                if (!activity.mIsActivityPaused) {
                    activity.getAllStatus();
                }
                break;
            default:
                break;
        }
    }
}
