package com.baidu.router.videoplayer.ui;

import android.view.View;

/** The no-media dialog's ok button stays on the controller, with nothing playing. */
class AlertRightClickListener implements View.OnClickListener {
    final DLNAControlerActivity activity;

    AlertRightClickListener(DLNAControlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mAlertDialog.dismiss();
        activity.refreshUI(false);
    }
}
