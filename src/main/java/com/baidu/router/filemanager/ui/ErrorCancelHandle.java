package com.baidu.router.filemanager.ui;

import com.baidu.router.filemanager.util.OnCancelHandle;

/**
 * Cancelling the error dialog of a single-item operation ends the loading state and keeps the list.
 */
class ErrorCancelHandle implements OnCancelHandle {

    final MyRouterFileActivity activity;

    ErrorCancelHandle(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onCancel() {
        activity.dismissLoading();
    }
}
