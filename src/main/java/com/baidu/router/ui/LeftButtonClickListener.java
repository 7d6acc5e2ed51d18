package com.baidu.router.ui;

import android.view.View;

/**
 * Left title button of the remote download screen's edit mode: select all, or unselect all.
 */
class LeftButtonClickListener implements View.OnClickListener {
    private final RemoteDownloadActivity activity;

    LeftButtonClickListener(RemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mDownloadListFragment.changeSelectedItem();
    }
}
