package com.baidu.router.filemanager.ui;

import android.view.View;

/**
 * The empty view's new-folder button. Refused while a load is running.
 */
class EmptyCreateFolderClickListener implements View.OnClickListener {

    final MyRouterFileActivity activity;

    EmptyCreateFolderClickListener(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkCanOperate()) {
            activity.creatNewFileFolder();
        }
    }
}
