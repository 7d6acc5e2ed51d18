package com.baidu.router.filemanager.ui;

import android.view.View;

/**
 * The edit mode's move button. Refused while a load is running.
 */
class BottomMoveClickListener implements View.OnClickListener {

    final MyRouterFileActivity activity;

    BottomMoveClickListener(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkCanOperate()) {
            activity.onBottomMoveClick();
        }
    }
}
