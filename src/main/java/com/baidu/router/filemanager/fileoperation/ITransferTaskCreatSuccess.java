/*
 * Callback receiving the upload type and task id once a transfer task is created.
 */
package com.baidu.router.filemanager.fileoperation;

public interface ITransferTaskCreatSuccess {

    void onCreatSuccess(final int uploadType, final String taskId);

}
