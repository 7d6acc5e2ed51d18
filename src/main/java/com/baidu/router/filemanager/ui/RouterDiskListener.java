/*
 * Handles the reply to a router disk query. On success, it rebuilds the router file loader when
 * the helper reports a different non-empty disk key, then initializes transfer tasks and syncs
 * data from the router. On failure, it dismisses loading and passes the error to the activity.
 */
package com.baidu.router.filemanager.ui;

import android.text.TextUtils;

import com.baidu.router.filemanager.model.FileOperationResponse;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.filetransfer.task.RouterTaskManager;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;

class RouterDiskListener implements IRequestListener {

    final MyRouterFileActivity activity;

    RouterDiskListener(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onResponse(RequestResult requestResult, Object response) {
        handleDiskResponse(requestResult, (FileOperationResponse) response);
    }

    public void handleDiskResponse(RequestResult requestResult,
            FileOperationResponse response) {
        if (requestResult == RequestResult.SUCCESS) {
            String diskKey = RouterFileHelper.getDiskKey();
            // An empty key or an unchanged disk id skips the rebuild and keeps the current loader.
            if (!TextUtils.isEmpty(diskKey) && !diskKey.equals(activity.mCurrentDiskId)) {
                // The old loader and cursor go first, then the disk id and the local-load flag are
                // reset before the new loader starts.
                activity.destroyLoaderAndCursor();
                activity.mCurrentDiskId = diskKey;
                activity.mIsLocalLoadFinish = false;
                activity.initRouterFileLoader();
            }
            RouterTaskManager.getInstance().initializeTasks();
            activity.syncDataFromRouter();
        } else {
            activity.dismissLoading();
            activity.handleFilesGetError(requestResult, response);
        }
    }
}
