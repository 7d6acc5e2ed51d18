package com.baidu.router.ui;

import android.view.View;

import com.baidu.router.ui.component.AggregateDownloadListFragment;

/**
 * Right title button of the remote download screen: enters the edit mode, or cancels it.
 */
class RightButtonClickListener implements View.OnClickListener {
    private final RemoteDownloadActivity activity;

    RightButtonClickListener(RemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mDownloadListFragment.mTabMode == AggregateDownloadListFragment.VIEW_MODE) {
            activity.mDownloadListFragment.goEditMode();
        } else {
            activity.mDownloadListFragment.exitEditMode();
        }
    }
}
