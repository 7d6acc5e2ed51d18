package com.baidu.router.filemanager.ui;

import android.view.View;

/**
 * The edit mode's delete button. Refused while a load is running.
 */
class BottomDeleteClickListener implements View.OnClickListener {

    final MyRouterFileActivity activity;

    BottomDeleteClickListener(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkCanOperate()) {
            activity.onBottonDeleteClick();
        }
    }
}
