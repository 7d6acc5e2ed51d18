/*
 * Drives the cleaner screen's status polling. Each successful answer redraws the switch and, when
 * the power is on, the control panel, then queues the next status message. The screen's handler
 * skips that message while paused, and a finishing screen stops the loop. On failure, the error
 * view is given this object as its refresh listener.
 */
package com.baidu.smarthome.ui;

import android.view.View;

import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.util.CommonCodeUtil;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice.IOnGetAllStatusListener;

/**
 * Draws the cleaner's status (power, mode, wind, child lock) once it arrives and asks again 4 s
 * later; a failure shows the status error, whose refresh button asks again at once.
 */
class AllStatusCallback implements IOnGetAllStatusListener, CommonCodeUtil.OnFreshStatusListener {
    final AirCleanerControlActivity activity;

    AllStatusCallback(AirCleanerControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetAllStatusListener(CommunicationError error) {
        if (activity.isFinishing()) {
            return;
        }
        activity.mHandler.sendEmptyMessage(AirCleanerControlActivity.MSG_STATUS_LOAD_FINISHIED);
        if (error.errorCode == CommunicationError.SUCCESS) {
            activity.mAirCleanerSwitcherLoading.setVisibility(View.GONE);
            activity.mAirCleanerSwitcher.setVisibility(View.VISIBLE);
            activity.mAirCleanerSwitcher.setEnabled(true);
            // The auto-mode flag is updated from the cleaner's current mode before anything is
            // redrawn.
            activity.mIsAutoMode = activity.mVirtualDevice.getAtomicMode()
                    == AirCleanerControlActivity.AIR_CLEANER_AUTO_MODE;
            activity.setStatus(activity.mVirtualDevice.getSwitch());
            // The panel is redrawn only when the switch is on, judged by the flag after setStatus.
            if (activity.mIsSwitchOn) {
                activity.setControlPanelStatus();
            }
            // No new poll is queued while paused, so polling resumes only when something calls
            // getAllStatus again.
            if (!activity.mIsActivityPaused) {
                activity.mHandler.sendEmptyMessageDelayed(AirCleanerControlActivity.MSG_GET_STATUS,
                        4 * 1000);
            }
        } else {
            // Passing this routes the error view's refresh back to onFreshStatus.
            CommonCodeUtil.getStatusErrorMessage(error, activity, this);
        }
    }

    @Override
    public void onFreshStatus() {
        activity.getAllStatus();
    }
}
