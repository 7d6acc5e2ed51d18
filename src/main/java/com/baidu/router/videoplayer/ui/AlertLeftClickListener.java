/*
 * Closes the no-media dialog before finishing, so it is not left showing on a window that is going
 * away.
 */
package com.baidu.router.videoplayer.ui;

import android.view.View;

/** The no-media dialog's cancel button leaves the controller. */
class AlertLeftClickListener implements View.OnClickListener {
    final DLNAControlerActivity activity;

    AlertLeftClickListener(DLNAControlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mAlertDialog.dismiss();
        activity.finish();
    }
}
