package com.baidu.router.filemanager.model;

import com.priviren.xcloud.domain.dtconnection.GetAsynFileOperateResponse;
import com.priviren.xcloud.type.AsynFileOperateRemoteResultType;

/**
 * Progress of a delete or move task on the router: how many of its files are done and whether
 * the task has ended.
 */
public class TaskInfoResponse extends FileOperationResponse {
    public String taskId;
    public int count;
    public int successCount;
    public int errorCount;
    public boolean finished;

    public TaskInfoResponse(GetAsynFileOperateResponse response, int errno) {
        super(errno);
        taskId = String.valueOf(response.getTaskId());
        count = response.getCount();
        successCount = response.getSuccessCount();
        errorCount = response.getErrorCount();
        finished = response.getErrorType() == AsynFileOperateRemoteResultType.TYPE_SUCCESS_OPERATION_FINISH;
    }
}
