package com.baidu.smarthome.ui;

import android.view.View;

import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.framework.action.RequestAction;
import com.baidu.smarthome.util.CommonCodeUtil;

/**
 * Ends a request for the sleep mode: the other modes can be chosen again; on success the panel
 * shows the mode, on failure the mode drawn before comes back.
 */
class SleepModeCallback implements RequestAction.IRequestCallback {
    final AirCleanerControlActivity activity;

    SleepModeCallback(AirCleanerControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestResult(CommunicationError error, Object result) {
        activity.mAirCleanerSleepModeLoading.setVisibility(View.GONE);
        activity.mAirCleanerAutoModeLayout.setEnabled(true);
        activity.mAirCleanerManualModeLayout.setEnabled(true);
        activity.mSeekBar.setEnabled(true);
        if (error == null) {
            activity.mIsAutoMode = activity.mVirtualDevice.getAtomicMode()
                    == AirCleanerControlActivity.AIR_CLEANER_AUTO_MODE;
            activity.setControlPanelStatus();
        } else {
            activity.rollbackToPreMode(activity.mModeType);
            CommonCodeUtil.controlErrorMessage(error, activity);
        }
    }
}
