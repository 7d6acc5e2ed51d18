/*
 * Handles the outlet's full-status answer and drives the polling loop. Each success draws the
 * switch from the virtual device's state and queues MSG_GET_STATUS 4 s later, which the outlet
 * handler turns into another getAllStatus call while the screen is not paused. A failure stops the
 * loop until the error's refresh action calls onFreshStatus.
 */
package com.baidu.smarthome.ui;

import android.view.View;

import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.util.CommonCodeUtil;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice.IOnGetAllStatusListener;

/**
 * Draws the outlet's status once it arrives and asks again 4 s later; a failure shows the status
 * error, whose refresh button asks again at once.
 */
class OutLetStatusCallback implements IOnGetAllStatusListener,
        CommonCodeUtil.OnFreshStatusListener {
    final OutLetControlActivity activity;

    OutLetStatusCallback(OutLetControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetAllStatusListener(CommunicationError error) {
        // A finishing screen gets no view updates and no new poll.
        if (activity.isFinishing()) {
            return;
        }
        // The loading view is hidden on success and failure alike.
        activity.mHandler.sendEmptyMessage(OutLetControlActivity.MSG_STATUS_LOAD_FINISHIED);
        // The error object must be non-null here; success is signalled by errorCode SUCCESS, not
        // by null.
        if (error.errorCode == CommunicationError.SUCCESS) {
            activity.mOutLetSwitcherLoading.setVisibility(View.GONE);
            activity.mOutLetSwitcher.setVisibility(View.VISIBLE);
            activity.mOutLetSwitcher.setEnabled(true);
            activity.setStatus(activity.mVirtualDevice.getSwitch());
            // Polling is rescheduled only while the screen is not paused, and the handler checks
            // the pause flag again when the message arrives.
            if (!activity.mIsActivityPaused) {
                activity.mHandler.sendEmptyMessageDelayed(OutLetControlActivity.MSG_GET_STATUS,
                        4 * 1000);
            }
        } else {
            CommonCodeUtil.getStatusErrorMessage(error, activity, this);
        }
    }

    @Override
    public void onFreshStatus() {
        activity.getAllStatus();
    }
}
