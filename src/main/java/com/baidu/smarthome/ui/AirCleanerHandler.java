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
            case 0:
                activity.mAirCleanerProgress.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
            case 3:
                activity.initFanSpeed(msg.what);
                break;
            case 4:
                if (!activity.mIsActivityPaused) {
                    activity.getAllStatus();
                }
                break;
            default:
                break;
        }
    }
}
