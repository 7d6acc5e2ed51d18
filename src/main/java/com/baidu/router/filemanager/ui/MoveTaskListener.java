/*
 * Handles the reply to a move request started under a local task id and keeps the destination path
 * for the follow-up query. On success, both ids go to RouterFileHelper, and the activity queries
 * the new task's info with the move operation and the destination. On failure,
 * MultiOperatioResponseHandle reports the error through MoveErrorHandler with a cancel handler for
 * the activity; the local task is then removed and the visible rows redrawn.
 */
package com.baidu.router.filemanager.ui;

import android.widget.ListView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.filemanager.model.FileMoveResponse;
import com.baidu.router.filemanager.util.MultiOperatioResponseHandle;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RouterLog;

class MoveTaskListener implements IRequestListener {

    final MyRouterFileActivity activity;

    private String originTaskId;

    /**
     * Read only on the success path, where it is passed to queryTaskInfo.
     */
    private String destPath;

    public MoveTaskListener(MyRouterFileActivity parentActivity, String taskId, String dest) {
        activity = parentActivity;
        originTaskId = taskId;
        destPath = dest;
    }

    @Override
    public void onResponse(RequestResult requestResult,
            Object response) {
        onMoveResponse(requestResult, (FileMoveResponse) response);
    }

    public void onMoveResponse(RequestResult requestResult,
            FileMoveResponse response) {
        if (requestResult == RequestResult.SUCCESS) {
            RouterFileHelper.replaceTaskId(originTaskId, response.taskId);
            RouterLog.d(MyRouterFileActivity.TAG, "originTaskId: " + originTaskId + " taskId: "
                    + response.taskId);
            activity.queryTaskInfo(MyRouterFileActivity.OP_MOVE, response.taskId, 0,
                    destPath);
        } else {
            // Read while originTaskId is still in use, before removeOperatingTask below is called
            // on the same id.
            int size = RouterFileHelper.getFileCountByTaskId(originTaskId);
            String displayText = RouterApplication.getInstance().getString(
                    R.string.router_file_move_failure);
            MultiOperatioResponseHandle handle = new MultiOperatioResponseHandle(
                    activity, displayText, size, new MoveErrorHandler(this));
            handle.setOnCancelHandle(new ActivityCancelHandler(activity));
            handle.handleResponse(requestResult, response);
            RouterFileHelper.removeOperatingTask(originTaskId);
            ListView mList = activity.mListView.getRefreshableView();
            mList.invalidateViews();
        }
    }

}
