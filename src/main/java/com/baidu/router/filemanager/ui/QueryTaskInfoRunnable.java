/*
 * Each instance is one poll. run queues a task query on the service, and onResponse either reports
 * a failure and stops, or adds the progress and then stops or schedules the next poll through
 * activity.queryTaskInfo. completedCount is the done total that the previous poll saw, so only the
 * difference is added to the activity's static counters.
 */
package com.baidu.router.filemanager.ui;

import com.baidu.router.R;
import com.baidu.router.filemanager.model.TaskInfoResponse;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;

/**
 * Polls the router for a delete (OP_DELETE) or move (OP_MOVE) task. Each answer adds the newly
 * done files to the activity's count; a running task is asked again a second later, an ended one
 * is released and the list is reloaded.
 */
class QueryTaskInfoRunnable implements Runnable, IRequestListener<TaskInfoResponse> {

    final MyRouterFileActivity activity;
    private final String taskId;
    private final int type;
    private final int completedCount;
    private final String taskPath;

    QueryTaskInfoRunnable(MyRouterFileActivity parentActivity, String taskId, int type, int completedCount,
            String taskPath) {
        activity = parentActivity;
        this.taskId = taskId;
        this.type = type;
        this.completedCount = completedCount;
        this.taskPath = taskPath;
    }

    @Override
    public void run() {
        // If the service is not bound, this poll is dropped and no further poll is scheduled.
        if (activity.mRouterFileService != null) {
            activity.mRouterFileService.queryTaskInfo(taskId, this);
        }
    }

    @Override
    public void onResponse(RequestResult result, TaskInfoResponse response) {
        if (result != RequestResult.SUCCESS || response == null) {
            // A failed query ends the polling: the task is released and the status bar shows the
            // failure text.
            RouterFileHelper.removeOperatingTask(taskId);
            activity.mListView.getRefreshableView().invalidateViews();
            if (type == MyRouterFileActivity.OP_DELETE) {
                activity.updateDeleteOperatingView(activity.getString(R.string.router_delete_file_failure));
            } else {
                activity.updateMoveOperatingView(activity.getString(R.string.router_file_move_failure));
            }
            return;
        }
        // Files that succeeded and files that failed both count as done.
        int done = response.successCount + response.errorCount;
        if (type == MyRouterFileActivity.OP_DELETE) {
            // Example: the previous poll saw 3 done; this one reports 5 successes and 1 error, so
            // 6 - 3 = 3 is added.
            MyRouterFileActivity.mDeletedCount += done - completedCount;
            activity.updateDeleteOperatingView(null);
        } else {
            MyRouterFileActivity.mMovedCount += done - completedCount;
            activity.updateMoveOperatingView(null);
        }
        if (response.finished) {
            RouterFileHelper.removeOperatingTask(taskId);
            activity.mListView.getRefreshableView().invalidateViews();
            activity.refreshListView();
        } else {
            // The new total is passed along so that the next poll subtracts it.
            activity.queryTaskInfo(type, taskId, done, taskPath);
        }
    }
}
