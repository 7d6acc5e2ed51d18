/*
 * Drives the detector screen's status polling. Each successful answer redraws the switch and
 * queues the next status message for the screen's handler, which itself skips the request while
 * paused. On failure, the error view is given this object as its refresh listener.
 */
package com.baidu.smarthome.ui;

import android.view.View;

import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.util.CommonCodeUtil;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice.IOnGetAllStatusListener;

/**
 * Draws the detector's status once it arrives and asks again 4 s later; a failure shows the
 * status error, whose refresh button asks again at once.
 */
class AirDetectorStatusCallback implements IOnGetAllStatusListener,
        CommonCodeUtil.OnFreshStatusListener {
    final AirDetectorControlActivity activity;

    AirDetectorStatusCallback(AirDetectorControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetAllStatusListener(CommunicationError error) {
        // A finishing screen gets no redraw and no new poll, which ends the polling loop.
        if (activity.isFinishing()) {
            return;
        }
        // The loading view is hidden on success and on failure alike.
        activity.mHandler.sendEmptyMessage(AirDetectorControlActivity.MSG_STATUS_LOAD_FINISHIED);
        if (error.errorCode == CommunicationError.SUCCESS) {
            activity.mAirDetectorSwitcherLoading.setVisibility(View.GONE);
            activity.mAirDetectorSwitcher.setVisibility(View.VISIBLE);
            activity.mAirDetectorSwitcher.setEnabled(true);
            activity.setStatus(activity.mVirtualDevice.getSwitch());
            // No new poll is queued while paused. A poll already queued is also dropped by the
            // handler's own pause check.
            if (!activity.mIsActivityPaused) {
                activity.mHandler.sendEmptyMessageDelayed(AirDetectorControlActivity.MSG_GET_STATUS,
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
