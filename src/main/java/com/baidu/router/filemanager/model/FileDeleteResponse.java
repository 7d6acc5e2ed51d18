/*
 * Carries the caller's errno and the async task id of a delete, converted to a string with
 * String.valueOf.
 */
package com.baidu.router.filemanager.model;

import com.priviren.xcloud.domain.dtconnection.CreateAsynFileOperateResponse;

public class FileDeleteResponse extends FileOperationResponse {
    public String taskId;
    public FileDeleteResponse(CreateAsynFileOperateResponse createAsynFileOperateResponse, int errno) {
        super(errno);
        taskId = String.valueOf(createAsynFileOperateResponse.getTaskId());
    }
}
