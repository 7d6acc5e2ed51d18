/*
 * Fetches the status of one router task by id and forwards it to the listener, reporting SUCCESS
 * only for a SUCCESS error code.
 */
package com.baidu.router.filemanager.callable;

import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.filemanager.model.TaskInfoResponse;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RouterLog;

public class QueryTaskInfoCallable extends FileManagerCallable<TaskInfoResponse> {
    private static final String LOG_TAG = "QueryTaskInfoCallable";
    private String taskId;

    public QueryTaskInfoCallable(String taskId, IRequestListener<TaskInfoResponse> listener) {
        super(listener);
        this.taskId = taskId;
    }

    /**
     * After an exception, this returns whatever response was assigned, which is null if the query
     * itself threw. The listener receives that same value with FAIL.
     */
    private TaskInfoResponse queryTaskInfo() {
        TaskInfoResponse response = null;
        try {
            response = mFileOperation.queryTaskInfo(taskId);
            if (response.error == RouterFileOperationError.SUCCESS) {
                responseToUi(response, RequestResult.SUCCESS);
            } else {
                responseToUi(response, RequestResult.FAIL);
            }
        } catch (Exception e) {
            RouterLog.e(LOG_TAG, "", e);
            responseToUi(response, RequestResult.FAIL);
        }
        return response;
    }

    @Override
    protected TaskInfoResponse doFileOperation() {
        return queryTaskInfo();
    }
}
