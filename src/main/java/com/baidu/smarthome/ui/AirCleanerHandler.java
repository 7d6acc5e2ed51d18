package com.baidu.smarthome.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Messages 1 to 3 keep the fan turning at low, middle or high speed; 0 hides the loading view;
 * 4 asks the cleaner for its status again unless the screen is paused.
 */
class AirCleanerHandler extends Handler {
    final AirCleanerControlActivity activity;

    AirCleanerHandler(AirCleanerControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AirCleanerControlActivity.MSG_STATUS_LOAD_FINISHIED:
                activity.mAirCleanerProgress.setVisibility(View.GONE);
                break;
            case AirCleanerControlActivity.MSG_FAN_LOW_SPEED_ANIMATION:
            case AirCleanerControlActivity.MSG_FAN_MIDDLE_SPEED_ANIMATION:
            case AirCleanerControlActivity.MSG_FAN_HIGH_SPEED_ANIMATION:
                activity.initFanSpeed(msg.what);
                break;
            case AirCleanerControlActivity.MSG_GET_STATUS:
                if (!activity.mIsActivityPaused) {
                    activity.getAllStatus();
                }
                break;
            default:
                break;
        }
    }
}
