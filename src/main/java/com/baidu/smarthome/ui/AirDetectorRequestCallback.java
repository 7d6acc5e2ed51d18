/*
 * Runs on the main thread when a detector power request ends: the loading view gives way to the
 * switch on both paths, then success draws the new state and failure shows the control error.
 */
package com.baidu.smarthome.ui;

import android.view.View;

import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.framework.action.RequestAction;
import com.baidu.smarthome.util.CommonCodeUtil;

/**
 * Shows the switch again after a power request and draws the state the detector now has.
 */
class AirDetectorRequestCallback implements RequestAction.IRequestCallback {
    final AirDetectorControlActivity activity;

    AirDetectorRequestCallback(AirDetectorControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestResult(CommunicationError error, Object result) {
        activity.mAirDetectorSwitcherLoading.setVisibility(View.GONE);
        activity.mAirDetectorSwitcher.setVisibility(View.VISIBLE);
        if (error == null) {
            // On success the result is the Boolean that RequestAction read back from the detector
            // after setting it.
            activity.setStatus((Boolean) result);
        } else {
            CommonCodeUtil.controlErrorMessage(error, activity);
        }
    }
}
