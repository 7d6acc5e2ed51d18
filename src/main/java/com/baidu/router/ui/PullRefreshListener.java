/*
 * Connects the pull-to-refresh library's callback to QosModeActivity's QoS helper; the listener
 * holds only the activity.
 */
package com.baidu.router.ui;

import android.widget.FrameLayout;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Each refresh loads the router's QoS status; QosModeHandler ends the refresh.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<FrameLayout> {

    private final QosModeActivity activity;

    PullRefreshListener(QosModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
        // The failure layout is hidden first so that an earlier error is not shown during the new
        // load.
        activity.hideGetQosInfoFailedLayout();
        activity.mQoSModeHelper.getCurrQoSStatus();
    }
}
