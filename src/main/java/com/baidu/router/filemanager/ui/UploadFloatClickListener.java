package com.baidu.router.filemanager.ui;

import android.view.View;

/**
 * The floating upload button opens the phone file picker.
 */
class UploadFloatClickListener implements View.OnClickListener {

    final MyRouterFileActivity activity;

    UploadFloatClickListener(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onClick(View v) {
        activity.uploadToRouter();
    }
}
