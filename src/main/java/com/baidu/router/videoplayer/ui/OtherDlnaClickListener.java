package com.baidu.router.videoplayer.ui;

import android.view.View;

/** Takes over control of what the renderer plays for another sender. */
class OtherDlnaClickListener implements View.OnClickListener {
    final DLNAControlerActivity activity;

    OtherDlnaClickListener(DLNAControlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mOtherDlnaDiog.dismiss();
        activity.refreshUI(true);
    }
}
