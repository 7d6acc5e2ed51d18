/*
 * Handles the reply to a delete request started under a local task id. On success, the local id
 * and the returned id go to RouterFileHelper, and the activity queries the new task's info. On
 * failure, MultiOperatioResponseHandle reports the error, and its messages reach the activity
 * through DeleteErrorHandler; the local task is then removed and the list redrawn.
 */
package com.baidu.router.filemanager.ui;

import android.widget.ListView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.filemanager.model.FileDeleteResponse;
import com.baidu.router.filemanager.util.MultiOperatioResponseHandle;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RouterLog;

class DeleteTaskListener implements IRequestListener {

    private String originTaskId;

    final MyRouterFileActivity activity;

    public DeleteTaskListener(MyRouterFileActivity parentActivity, String taskId) {
        activity = parentActivity;
        originTaskId = taskId;
    }

    @Override
    public void onResponse(RequestResult requestResult,
            Object response) {
        onDeleteResponse(requestResult, (FileDeleteResponse) response);
    }

    public void onDeleteResponse(RequestResult requestResult,
            FileDeleteResponse response) {
        if (requestResult == RequestResult.SUCCESS) {
            // Both ids reach the helper before the task query, and from that point the query uses
            // only response.taskId.
            RouterFileHelper.replaceTaskId(originTaskId, response.taskId);
            RouterLog.d(MyRouterFileActivity.TAG, "originTaskId: " + originTaskId + " taskId: "
                    + response.taskId);
            activity.queryTaskInfo(MyRouterFileActivity.OP_DELETE, response.taskId, 0, null);
        } else {
            // The count is read while originTaskId is still in use, before removeOperatingTask is
            // called on the same id further down this branch.
            int size = RouterFileHelper.getFileCountByTaskId(originTaskId);
            String displayText = RouterApplication.getInstance().getString(
                    R.string.router_delete_file_failure);
            MultiOperatioResponseHandle handle = new MultiOperatioResponseHandle(
                    activity, displayText, size, new DeleteErrorHandler(this));
            handle.setOnCancelHandle(new ActivityCancelHandler(activity));
            handle.handleResponse(requestResult, response);
            RouterFileHelper.removeOperatingTask(originTaskId);
            // Redraws the visible rows of the pull-to-refresh list after the local task record has
            // been removed.
            ListView mList = activity.mListView.getRefreshableView();
            mList.invalidateViews();
        }
    }

}
