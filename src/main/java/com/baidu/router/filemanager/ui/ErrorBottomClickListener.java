package com.baidu.router.filemanager.ui;

import android.view.View;

/**
 * Tapping the error icon of a status bar closes the bar and frees it for the next operation.
 */
class ErrorBottomClickListener implements View.OnClickListener {

    final MyRouterFileActivity activity;

    ErrorBottomClickListener(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onClick(View v) {
        activity.mStatusBottom.setVisibility(View.GONE);
        MyRouterFileActivity.mBottomOperatingType = MyRouterFileActivity.OP_NONE;
    }
}
