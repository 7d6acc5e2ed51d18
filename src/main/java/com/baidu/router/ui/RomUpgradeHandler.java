package com.baidu.router.ui;

import android.os.Handler;
import android.os.Message;

class RomUpgradeHandler extends Handler {
    
    private final RomUpgradeActivity activity;
    
    RomUpgradeHandler(RomUpgradeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message message) {

        switch (message.what) {

            // MSG_CHECK_HW_VERSION counts one more try in curTryTime and starts an async latest-ROM
            // check that reports to mRomCheckListener. Other messages are ignored.
            case RomUpgradeActivity.MSG_CHECK_HW_VERSION:
                activity.curTryTime++;
                activity.mRomdetector.startDetectLatestRomAsync(activity.mRomCheckListener);
                break;

            default:
                break;
        }
    }

}
