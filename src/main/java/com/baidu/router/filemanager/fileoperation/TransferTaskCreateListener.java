/*
 * Adapts the xcloud library's task-creation listener to the app's ITransferTaskCreatSuccess,
 * passing the transmission type and task id through unchanged.
 */
package com.baidu.router.filemanager.fileoperation;

import com.priviren.xcloud.interfaces.OnTransmissionTaskCreateSuccessListener;

class TransferTaskCreateListener implements OnTransmissionTaskCreateSuccessListener {

    final FileOperationXCloud cloud;
    final com.baidu.router.filemanager.fileoperation.ITransferTaskCreatSuccess callback;

    TransferTaskCreateListener(FileOperationXCloud cloud, com.baidu.router.filemanager.fileoperation.ITransferTaskCreatSuccess callback) {
        this.cloud = cloud;
        this.callback = callback;
    }

    @Override
    public void onTransmissionTaskCreateSuccess(final int transmissionType, final String taskId) {
        // A null callback is allowed; the event is then dropped without error.
        if (callback != null) {
            callback.onCreatSuccess(transmissionType, taskId);
        }
    }

}
