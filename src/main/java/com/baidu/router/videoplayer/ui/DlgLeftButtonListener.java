package com.baidu.router.videoplayer.ui;

import android.view.View;

/** The DLNA guide's cancel button closes the guide. */
class DlgLeftButtonListener implements View.OnClickListener {
    final VideoPlayerActivity activity;

    DlgLeftButtonListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mAlertDialog.dismiss();
    }
}
