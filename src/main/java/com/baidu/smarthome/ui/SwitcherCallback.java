/*
 * Finishes a cleaner power request. In both outcomes the spinner gives way to the switch again;
 * then the new state is drawn or the control error is shown.
 */
package com.baidu.smarthome.ui;

import android.view.View;

import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.framework.action.RequestAction;
import com.baidu.smarthome.util.CommonCodeUtil;

/**
 * Shows the power switch again after a power request and draws the state the cleaner now has.
 */
class SwitcherCallback implements RequestAction.IRequestCallback {
    final AirCleanerControlActivity activity;

    SwitcherCallback(AirCleanerControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestResult(CommunicationError error, Object result) {
        activity.mAirCleanerSwitcherLoading.setVisibility(View.GONE);
        activity.mAirCleanerSwitcher.setVisibility(View.VISIBLE);
        if (error == null) {
            // The result is cast to Boolean. The control panel is redrawn only if mIsSwitchOn is
            // set after setStatus, so a switch-off skips the panel.
            activity.setStatus((Boolean) result);
            if (activity.mIsSwitchOn) {
                activity.setControlPanelStatus();
            }
        } else {
            CommonCodeUtil.controlErrorMessage(error, activity);
        }
    }
}
