/*
 * Click handler for the back button of RemoteDownloadActivity; each click ends the screen through
 * the activity's backFinish rather than a plain finish.
 */
package com.baidu.router.ui;

import android.view.View;

/**
 * Back button of the remote download screen.
 */
class BackButtonClickListener implements View.OnClickListener {
    private final RemoteDownloadActivity activity;

    BackButtonClickListener(RemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backFinish();
    }
}
