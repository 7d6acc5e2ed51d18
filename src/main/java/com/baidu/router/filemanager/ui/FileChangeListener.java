/*
 * Handles the reply to a diff request for router files. It decrements the activity's shared
 * animation counter and clears the diff-running flag. It then either requests a full resync, or
 * dismisses loading and starts the router file loader when the adapter is still empty and local
 * loading has finished. Errors are reported only once the counter has dropped to zero, so a
 * failing reply that arrives while other counted requests remain stays silent.
 */
package com.baidu.router.filemanager.ui;

import com.baidu.router.filemanager.model.FileChangeResponse;
import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RouterLog;

class FileChangeListener implements IRequestListener {

    final MyRouterFileActivity activity;

    FileChangeListener(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onResponse(RequestResult requestResult,
            Object response) {

        onFileChangeResponse(requestResult, (FileChangeResponse) response);
    }

    public void onFileChangeResponse(RequestResult requestResult,
            FileChangeResponse response) {
        // Counter and flag are updated before any branch, so the resync path releases them too.
        activity.animCount.decrementAndGet();
        activity.mIsDiffRunning = false;
        RouterLog.d(MyRouterFileActivity.TAG, "diff back anim count = " + activity.animCount.intValue());
        // INVALID_TIME_STAMP and DISK_IS_SCANNING both trigger a full resync instead of applying
        // the diff, and loading stays shown.
        if ((response != null) && (response.error == RouterFileOperationError.INVALID_TIME_STAMP
                || response.error == RouterFileOperationError.DISK_IS_SCANNING)) {
            RouterLog.d(MyRouterFileActivity.TAG, "time stamp is invalid or disk is scanning :" + response.error);
            activity.syncDataFromRouter();
        } else {
            activity.dismissLoading();
            if (requestResult == RequestResult.SUCCESS) {
                RouterLog.d(MyRouterFileActivity.TAG, "diff change timestamp is : " + response.timeStamp);
                if (activity.mRouterCursorAdapter.getCount() == 0) {
                    if (activity.mIsLocalLoadFinish) {
                        activity.initRouterFileLoader();
                    }
                }
            } else {
                // For example, with two requests counted, this failure drops the counter to 1 and
                // nothing is shown. Only a failing reply that brings the counter to 0 reports its
                // error.
                if (activity.animCount.intValue() == 0) {
                    activity.handleFilesGetError(requestResult, response);
                    if (activity.mRouterCursorAdapter.getCount() == 0) {
                        if (activity.mIsLocalLoadFinish) {
                            activity.initRouterFileLoader();
                        }
                    }
                }
            }
        }
    }

}
