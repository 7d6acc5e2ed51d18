/*
 * Handles the reply to a directory or category file-list request and decrements the activity's
 * shared animation counter. An already-refreshing result is ignored, and loading stays shown until
 * the earlier request returns. Otherwise loading is dismissed. The router file loader then starts
 * once local loading has finished and the adapter is empty, and on success the returned list must
 * also be empty.
 */
package com.baidu.router.filemanager.ui;

import com.baidu.router.filemanager.model.FilesGetResponse;
import com.baidu.router.filemanager.model.RouterFileModel;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RouterLog;

import java.util.List;

class FilesGetListener implements IRequestListener {

    final MyRouterFileActivity activity;

    FilesGetListener(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onResponse(RequestResult requestResult,
            Object response) {

        onFilesGetResponse(requestResult, (FilesGetResponse) response);
    }

    public void onFilesGetResponse(RequestResult requestResult,
            FilesGetResponse response) {
        // Decremented even for the ignored already-refresh result, which keeps the counter in step
        // with the number of replies.
        activity.animCount.decrementAndGet();
        if (requestResult == RequestResult.FAIL_ROUTER_FILE_ALREADY_REFRESH) {
            RouterLog.d("TAG", "目录或分类正在刷新中，此时不给出提示，等待上一次刷新返回");// 本轮消息无效，等待上轮消息返回
        } else {
            RouterLog.d(MyRouterFileActivity.TAG, "dir back anim count = " + activity.animCount.intValue());
            activity.dismissLoading();
            if (requestResult == RequestResult.SUCCESS) {
                List<RouterFileModel> models = response.fileList;
                if (activity.mRouterCursorAdapter.getCount() == 0 && models.isEmpty()) {
                    if (activity.mIsLocalLoadFinish) {
                        activity.initRouterFileLoader();
                    }
                }
            } else {
                // Errors surface only when no counted request remains; for example, a counter
                // going from 2 to 1 after this failure shows nothing.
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
