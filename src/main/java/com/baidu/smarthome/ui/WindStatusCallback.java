package com.baidu.smarthome.ui;

import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.framework.action.RequestAction;
import com.baidu.smarthome.util.CommonCodeUtil;

/**
 * Ends a request on the cleaner's wind: the panel is drawn again from the cleaner's state, which
 * after a failure is still the one before.
 */
class WindStatusCallback implements RequestAction.IRequestCallback {
    final AirCleanerControlActivity activity;

    WindStatusCallback(AirCleanerControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestResult(CommunicationError error, Object result) {
        if (error != null) {
            CommonCodeUtil.controlErrorMessage(error, activity);
        }
        activity.setControlPanelStatus();
    }
}
