package com.baidu.router.filetransfer.tansmitter;

import com.baidu.router.filemanager.fileoperation.FileOperationFactory;
import com.baidu.router.filemanager.fileoperation.IFileOperation;
import com.baidu.router.filemanager.fileoperation.ITransferTaskCreatSuccess;
import com.baidu.router.filemanager.model.FilesTransferResponse;
import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.util.netdisk.filetransfer.NetworkExceptionCode;
import com.baidu.router.util.netdisk.filetransfer.Retry;
import com.baidu.router.util.netdisk.filetransfer.StopRequestException;
import com.baidu.router.util.netdisk.filetransfer.Transmitter;
import com.baidu.router.util.netdisk.filetransfer.TransmitterOptions;

import java.io.File;

/**
 * Uploads one phone file to its full path on the router disk through the router-disk client. The
 * upload runs on the calling thread; pause and remove stop it from another thread. A lost link to
 * the router is reported as NETWOIRK_NO_CONNECTION, so the task waits to run again.
 */
public class XCloudUploadTransmitter extends Transmitter implements ITransferTaskCreatSuccess {

    private final String localPath;
    private final String remotePath;
    private final IFileOperation fileOperation;
    /**
     * Id of the running upload on the router link, known once the upload has been created.
     */
    private volatile String uploadTaskId;

    public XCloudUploadTransmitter(String localPath, String remotePath, String fileName,
            TransmitterOptions options) {
        super(options);
        this.localPath = localPath;
        this.remotePath = remotePath;
        fileOperation = FileOperationFactory.creatFileOperation(RouterFileHelper.getFileOperationType());
    }

    @Override
    public void prepareTransmit() {
        isPause = false;
        retryTimes = 0;
        uploadTaskId = null;
    }

    @Override
    protected void transmit() {
        final File file = new File(localPath);
        if (!file.isFile()) {
            mOptions.getStatusCallback().onFailed(RouterFileOperationError.LOCAL_NOT_EXIST);
            return;
        }
        boolean wifiOnly = mOptions.getWiFiDetectionSwitcher() != null && mOptions.getWiFiDetectionSwitcher().isEnable();
        Thread progress = new Thread("upload progress") {
            @Override
            public void run() {
                reportProgress(file.length());
            }
        };
        progress.start();
        FilesTransferResponse response = fileOperation.putFileToRouter(remotePath, localPath, wifiOnly, this);
        progress.interrupt();
        try {
            progress.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (isPause) {
            mOptions.getStatusCallback().onPause();
        } else if (response.error == RouterFileOperationError.SUCCESS) {
            mOptions.getStatusCallback().onProgress(100, file.length());
            mOptions.getStatusCallback().onSuccess();
        } else if (response.error == RouterFileOperationError.NET_EXCEPTION
                || response.error == RouterFileOperationError.CONNECT_ROUTER_ERROR) {
            mOptions.getStatusCallback().onFailed(NetworkExceptionCode.NETWOIRK_NO_CONNECTION);
        } else {
            mOptions.getStatusCallback().onFailed(response.error);
        }
    }

    /**
     * Each second until interrupted, reports the bytes the router has taken of the running upload.
     */
    private void reportProgress(long size) {
        try {
            while (true) {
                Thread.sleep(1000);
                String taskId = uploadTaskId;
                if (taskId != null) {
                    long offset = fileOperation.queryFileUploadStatus(Integer.parseInt(taskId), remotePath).offset;
                    if (offset >= 0) {
                        mOptions.getStatusCallback().onProgress((int) (offset * 100 / size), offset);
                    }
                }
            }
        } catch (InterruptedException e) {
            // the upload has returned
        }
    }

    @Override
    public void pause() {
        isPause = true;
        stopUpload();
    }

    @Override
    public void remove() {
        isPause = true;
        stopUpload();
    }

    private void stopUpload() {
        String taskId = uploadTaskId;
        if (taskId != null) {
            fileOperation.stopFileUpload(Integer.parseInt(taskId), remotePath);
        }
    }

    /**
     * An upload is not retried here; the task goes back to the queue instead.
     */
    @Override
    protected void doRetry(Retry retry) throws StopRequestException {
        throw new StopRequestException();
    }

    @Override
    public void onCreatSuccess(int uploadType, String taskId) {
        uploadTaskId = taskId;
        if (isPause) {
            stopUpload();
        }
    }
}
