package com.baidu.router.filemanager.ui;

import com.baidu.router.filemanager.util.OnCancelHandle;

/**
 * Cancelling the error dialog of a failed listing or multi-item operation leaves the file manager.
 */
class ActivityCancelHandler implements OnCancelHandle {

    final MyRouterFileActivity activity;

    ActivityCancelHandler(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onCancel() {
        activity.backFinish();
    }
}
