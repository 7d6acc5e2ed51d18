package com.baidu.router.filemanager.ui;

import android.view.View;

/**
 * The list header's new-folder button. Refused while a load is running.
 */
class CreateFolderClickListener implements View.OnClickListener {

    final MyRouterFileActivity activity;

    CreateFolderClickListener(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkCanOperate()) {
            activity.creatNewFileFolder();
        }
    }
}
