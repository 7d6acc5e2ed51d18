package com.baidu.router.filemanager.ui;

import com.baidu.router.filemanager.util.DirectoryFilesGetResponseHandle;

/**
 * Retry from a listing error dialog connects again and reloads the list.
 */
class DirectoryResponseCallback implements DirectoryFilesGetResponseHandle.ResponseCallback {

    final MyRouterFileActivity activity;

    DirectoryResponseCallback(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onRetry() {
        activity.getXCloudFileData();
    }
}
