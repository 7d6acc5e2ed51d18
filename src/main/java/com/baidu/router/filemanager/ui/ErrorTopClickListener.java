package com.baidu.router.filemanager.ui;

import android.view.View;

/**
 * Tapping the error icon of a status bar closes the bar and frees it for the next operation.
 */
class ErrorTopClickListener implements View.OnClickListener {

    final MyRouterFileActivity activity;

    ErrorTopClickListener(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onClick(View v) {
        activity.mStatusTop.setVisibility(View.GONE);
        MyRouterFileActivity.mTopOperatingType = MyRouterFileActivity.OP_NONE;
    }
}
