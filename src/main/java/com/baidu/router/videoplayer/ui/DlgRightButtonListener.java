package com.baidu.router.videoplayer.ui;

import android.view.View;

/** The DLNA guide's ok button closes the guide and starts choosing a renderer. */
class DlgRightButtonListener implements View.OnClickListener {
    final VideoPlayerActivity activity;

    DlgRightButtonListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mAlertDialog.dismiss();
        activity.onDlnaButtonClick();
    }
}
