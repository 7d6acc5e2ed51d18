/*
 * Runs one file upload on the calling thread while a companion thread polls the server for
 * progress. startTask checks the local file, starts the poller, notifies listeners, hashes the
 * file if it has no MD5, then blocks in ConnectionUtil.upload and finally maps the
 * TransmissionResult onto the UploadFile's TransmissionStatus. The poller reads the server's
 * transfer status every 50 ms, writes transferred size and speed into the shared UploadFile, and
 * calls onFileUploading on the listeners. The two threads coordinate through isUploadFinished,
 * isListening and isStarted, and both lock the listener list while iterating it. stopTask can be
 * called from another thread to pause or abort a running upload.
 */
package com.priviren.xcloud.util;

import android.content.Context;
import android.text.TextUtils;

import com.priviren.xcloud.correspondence.ConnectionUtil;
import com.priviren.xcloud.domain.FileMapping;
import com.priviren.xcloud.domain.UploadFile;
import com.priviren.xcloud.interfaces.OnFileUploadListener;
import com.priviren.xcloud.services.impl.UploadQueueManager;
import com.priviren.xcloud.type.ConnectionTransmissionStatus;
import com.priviren.xcloud.type.TransmissionResult;
import com.priviren.xcloud.type.TransmissionStatus;

import java.io.File;
import java.util.List;

public class UploadTask {
    private Context context;

    /**
     * Lower and upper bounds passed to MathUtils.random for the pause between polls; both are 50.
     */
    private static final int LISTEN_UPLOAD_INTERVAL_MIN = 50;
    private static final int LISTEN_UPLOAD_INTERVAL_MAX = 50;

    private UploadFile uploadFile;

    /**
     * Written only at the end of startTask, so it stays false until an upload has returned
     * SUCCESS.
     */
    private boolean isSucceed;

    /**
     * Set true by the poller when it starts and cleared when it exits;
     * stopUploadFileListenerThread(true) also clears it to end the poll loop.
     */
    boolean isListening;

    /**
     * Guards startTask against re-entry; cleared by startTask, stopTask and the poller on any
     * exit.
     */
    boolean isStarted;

    /**
     * Written by the uploading thread and read by the poller's loop condition, which is why it is
     * volatile.
     */
    volatile boolean isUploadFinished;

    /**
     * 监听文件上传的监听器列表
     */
    List<OnFileUploadListener> onFileUploadListenerList;

    private Thread uploadFileListenerThread;

    public UploadTask(Context context, UploadFile uploadFile,
                      List<OnFileUploadListener> onFileUploadListenerList) {
        super();
        this.uploadFile = uploadFile;
        this.onFileUploadListenerList = onFileUploadListenerList;
        this.context = context;
    }

    /**
     * 启动任务
     */
    public void startTask() {

        // A second call while an upload runs returns at once, without notifying listeners or
        // touching the status.
        if (isStarted) {
            return;
        }

        isStarted = true;

        // 先检查本地文件是否存在
        File file = new File(uploadFile.getUploadFileLocalPath());
        // A missing file sets a failure status and resets isStarted so the task can be retried; no
        // poller is started and listeners are not told.
        if (!file.exists()) {
            uploadFile.setTransmissionStatus(TransmissionStatus.FAILED_LOCAL_FILE_NOT_EXIST);
            isStarted = false;
            return;
        }

        // The poller starts before hashing and before the upload call, so progress polling may run
        // while the MD5 is still being computed.
        uploadFileListenerThread = new UploadFileListenerThread(this, uploadFile);
        uploadFileListenerThread.start();

        // 设置状态为正在上传
        uploadFile.setTransmissionStatus(TransmissionStatus.TRANSMITING);

        try {
            // Same monitor the poller locks, so start and progress callbacks never run at the same
            // time. The try wraps the whole loop, so an exception from one listener skips the rest
            // and is only printed.
            synchronized (onFileUploadListenerList) {
                for (OnFileUploadListener onFileUploadListener : onFileUploadListenerList) {
                    onFileUploadListener.onFileUploadStarted(uploadFile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(uploadFile.getMd5())) {
            // 计算文件的Md5值
            XLog.d("xCloud", "正在为" + uploadFile.getFileName() + "计算MD5");
            // The UploadFile keeps the uppercased hash, while the FileMapping below is built from
            // md5 as MD5Util returned it.
            String md5 = MD5Util.getFileMD5String(uploadFile.getUploadFileLocalPath());
            uploadFile.setMd5(md5.toUpperCase());
            XLog.d("xCloud", uploadFile.getFileName() + "的MD5计算完毕" + md5);

            // Persisting the hash means a later run of the same UploadFile skips this branch.
            UploadQueueManager.updateUploadFileToSqlite(uploadFile);

            FileMappingUtil.saveFileMapping(context, new FileMapping(md5, uploadFile.getUploadFileLocalPath()));
        }

        uploadFile.setTransferSpeed(0);
        // 开始上传文件
        isUploadFinished = false;
        // Blocks until the transfer ends; meanwhile the poller is the only thing updating progress
        // and speed.
        TransmissionResult transmissionResult = ConnectionUtil.upload(uploadFile);
        // 上传结束后，通知上传文件监听线程停止工作；
        isUploadFinished = true;
        // Passing true clears isListening, so the poll loop ends even when the interrupt lands
        // outside Thread.sleep.
        stopUploadFileListenerThread(true);

        //手动停止上传任务被清除状态的时候，忽略transmissionResult的结果
        if (uploadFile.getTransmissionStatus() == TransmissionStatus.FAILED_PAUSED_BY_USER) {
            isSucceed = false;
        } else {
            // Maps the transport result to a stored status. For example FAILED_NO_TRAN and
            // FAILED_ALREADY_TRAN both end as FAILED_NET_ERROR, and any result not listed falls to
            // the default FAILED_NOT_TRANSFER_AGAIN.
            switch (transmissionResult) {
                //上传成功
                case SUCCESS:
                    // Forces transferred size to the full size so progress reads 100% even if the
                    // last poll saw less.
                    uploadFile.setTransferredFileSize(uploadFile.getFileSize());
                    uploadFile.setTransmissionStatus(TransmissionStatus.SUCCESS);
                    isSucceed = true;
                    break;
                //上传暂停
                case FAILED_PAUSE:
                    uploadFile.setTransmissionStatus(TransmissionStatus.FAILED_PAUSED_BY_USER);
                    isSucceed = false;
                    break;
                //服务器端拒绝本次上传请求
                case FAILED_SERVER_REFUSE:
                    //外置存储设备未挂载
                case FAILED_STORAGE_DEVICE_NOT_MOUNT:
                    uploadFile.setTransmissionStatus(TransmissionStatus.FAILED_NOT_TRANSFER_AGAIN);
                    isSucceed = false;
                    break;
                //没有上传任务
                case FAILED_NO_TRAN:
                    //已经上传过，不用再上传
                case FAILED_ALREADY_TRAN:
                    uploadFile.setTransmissionStatus(TransmissionStatus.FAILED_NET_ERROR);
                    isSucceed = false;
                    break;
                //外置存储设备只读
                case FAILED_STORAGE_DEVICE_READONLY:
                    uploadFile.setTransmissionStatus(TransmissionStatus.FAILED_REMOTE_STORAGE_DEVICE_READONLY);
                    isSucceed = false;
                    break;
                //外置存储设备没有空间
                case FAILED_STORAGE_DEVICE_NO_SPACE:
                    uploadFile.setTransmissionStatus(TransmissionStatus.FAILED_REMOTE_STORAGE_DEVICE_NO_SPACE);
                    isSucceed = false;
                    break;
                //无访问权限
                case FAILED_NO_JURISDICTION:
                    uploadFile.setTransmissionStatus(TransmissionStatus.FAILED_NO_JURISDICTION);
                    isSucceed = false;
                    break;
                //用户信息错误
                case FAILED_ERROR_USER_INFO:
                    uploadFile.setTransmissionStatus(TransmissionStatus.FAILED_USER_ERROR);
                    isSucceed = false;
                    break;
                default:
                    uploadFile.setTransmissionStatus(TransmissionStatus.FAILED_NOT_TRANSFER_AGAIN);
                    isSucceed = false;
                    break;
            }
        }

        // Cleared last so the same task can be started again after any outcome.
        isStarted = false;
    }

    public boolean stopTask() {
        // Defaults to a user pause, giving FAILED_PAUSED_BY_USER unless the upload already
        // succeeded.
        return stopTask(true);
    }
    /**
     * 手动停止上传任务，将状态改为暂停
     */
    public boolean stopTask(boolean isUserPause) {

        // 通知服务器端停止上传
        ConnectionUtil.stopFileTransmission(uploadFile
                .getUploadFileRemotePath(), uploadFile.getTransferId());

        // Passing false leaves isListening set; the interrupt only wakes the poller from its
        // sleep, and it keeps polling until the server reports an end state or the upload call
        // returns.
        stopUploadFileListenerThread(false);

        isStarted = false;

        // A finished upload keeps SUCCESS; otherwise isUserPause chooses between a pause and a
        // network error.
        if (uploadFile.getTransmissionStatus() != TransmissionStatus.SUCCESS) {
            if (isUserPause) {
                uploadFile.setTransmissionStatus(TransmissionStatus.FAILED_PAUSED_BY_USER);
            } else {
                uploadFile.setTransmissionStatus(TransmissionStatus.FAILED_NET_ERROR);
            }
        }
        UploadQueueManager.updateUploadFileToSqlite(uploadFile);

        XLog.d("xCloud", "停止当前上传任务：" + uploadFile);
        // Returns true on every path.
        return true;
    }

    /**
     * 停止上传文件监听
     */
    private void stopUploadFileListenerThread(boolean needStopTask) {
        if (uploadFileListenerThread != null && uploadFileListenerThread.isAlive()) {
            if (needStopTask) {
                isListening = false;
            }
            uploadFileListenerThread.interrupt();
        }
    }

    /**
     * 文件上传的监听线程
     */
    class UploadFileListenerThread extends Thread {

        /**
         * Back-reference used to read and clear the owning task's flags and listener list.
         */
        final UploadTask uploadTask;

        private UploadFile uploadFile;

        // 已传输大小
        private long uploadedSize;

        // 要上传的文件大小
        private long uploadFileSize;

        /**
         * Start of the current speed window; together with preCaleSpeedSize it defines the bytes
         * and milliseconds the next speed sample is measured over.
         */
        private long preCalcSpeedTime = 0; // 上一次计算的时间

        private long preCaleSpeedSize = 0; // 上一次计算时已经传输的字节数

        UploadFileListenerThread(UploadTask uploadTask, UploadFile uploadFile) {
            super();
            this.uploadTask = uploadTask;
            this.uploadFile = uploadFile;
            this.uploadFileSize = uploadFile.getFileSize();
        }

        public void run() {
            // Baseline taken from the bytes already transferred, so a resumed upload does not
            // count earlier bytes as new speed.
            preCalcSpeedTime = System.currentTimeMillis();
            preCaleSpeedSize = uploadFile.getTransferredFileSize();
            // 设置监听状态
            uploadTask.isListening = true;
            // Counts consecutive zero-speed samples so one idle second does not show a speed of 0.
            int speedWaring = 0;
            // 如果正在监听和没有结束则持续监听
            while (uploadTask.isListening && !uploadTask.isUploadFinished) {

                // The status string is mapped to ConnectionTransmissionStatus; a value with no
                // match gives null and ends the loop through the else branch.
                String status = ConnectionUtil.getTransmissionStatus(5,
                        uploadFile.getUploadFileRemotePath(), uploadFile.getTransferId());

                ConnectionTransmissionStatus connectionTransmissionStatus =
                        ConnectionTransmissionStatus.getObjectByValue(status);

                // 根据上传状态，决定是否停止任务
                if (connectionTransmissionStatus != null) {
                    switch (connectionTransmissionStatus) {
                        // 没有传输任务
                        case NO_JOB:
                            // NO_JOB while the upload call is still running only breaks the
                            // switch, so the loop sleeps and polls again; the thread stops here
                            // only once the upload has finished.
                            if (!uploadTask.isUploadFinished) {
                                break;
                            }
                            uploadTask.isStarted = false;
                            uploadTask.isListening = false;
                            XLog.d("xCloud", "监听线程停止");
                            return;
                        // The server reports completion: progress is set to the full size and the
                        // poller exits without a final listener callback.
                        case TRANSOVER:
                            XLog.d("xCloud", uploadFile.getUploadFileLocalPath()
                                    + "上传完成..............");
                            uploadFile.setTransferredFileSize(uploadFile.getFileSize());
                            uploadTask.isStarted = false;
                            uploadTask.isListening = false;
                            XLog.d("xCloud", "监听线程停止");
                            return;
                        case INITIALIZATION:
                            break;
                        case TRANSON:
                            // 获取上传进度
                            String progress = ConnectionUtil.getTransmissionStatus(
                                    3,
                                    uploadFile.getUploadFileRemotePath(),
                                    uploadFile.getTransferId()
                            );
                            // An empty reply keeps the previous uploadedSize, which starts at 0.
                            if (!TextUtils.isEmpty(progress)) {
                                uploadedSize = Long.parseLong(progress);
                            }
                            long currentTimeMills = System.currentTimeMillis();
                            // 是否需要上传数据以及计算速度；
                            boolean needCalcSpeed = false;
                            // 时间间隔超过1秒，则设置为需要计算
                            if ((currentTimeMills - preCalcSpeedTime) >= 1000) {
                                needCalcSpeed = true;
                            }

                            // 判断文件是否已经上传完毕
                            if (uploadedSize >= uploadFileSize) {
                                XLog.d("xCloud", uploadFile.getUploadFileLocalPath()
                                        + "上传完成..............");
                                uploadFile.setTransferredFileSize(uploadedSize);
                                // 已上传完毕，立即计算速度
                                needCalcSpeed = true;
                            } else {
                                // 未上传完毕，更新已传输大小
                                uploadFile.setTransferredFileSize(uploadedSize);
                            }

                            // 到达调用监听器的时间了；
                            if (needCalcSpeed) {
                                // 计算并设置平均速度
                                long calcSpeed = MathUtils.calcNetSpeed(preCaleSpeedSize,
                                        uploadedSize, currentTimeMills - preCalcSpeedTime);
                                // Trace: the first two zero samples raise speedWaring to 1 and
                                // then 2 and keep the old speed; the third sets speed to 0 and
                                // resets the counter.
                                if (calcSpeed == 0) {
                                    // 连续多次速度为0时才将速度设置为0
                                    if (speedWaring >= 2) {
                                        uploadFile.setTransferSpeed(0);
                                        speedWaring = 0;
                                    } else {
                                        speedWaring++;
                                    }
                                } else {
                                    // Caps the speed at the file size, e.g. a 500-byte file with a
                                    // computed 2000 is stored as 500.
                                    if (calcSpeed > uploadFile.getFileSize()) {
                                        calcSpeed = uploadFile.getFileSize();
                                    }
                                    // Any non-zero sample breaks a run of zeros.
                                    speedWaring = 0;
                                    uploadFile.setTransferSpeed(calcSpeed);
                                }

                                // 更新上次计算的时间和已传输的大小
                                preCalcSpeedTime = currentTimeMills;
                                preCaleSpeedSize = uploadedSize;
                            }

                            // 调用监听器
                            synchronized (uploadTask.onFileUploadListenerList) {
                                try {
                                    for (OnFileUploadListener onFileUploadListener : uploadTask.onFileUploadListenerList) {
                                        onFileUploadListener.onFileUploading(uploadFile, uploadedSize);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        // 不知道何种状态，但是肯定是任务无法成功
                        default:
                            XLog.d("xCloud", uploadFile.getFileName()
                                    + "文件上传失败，正在停止此任务");
                            ConnectionUtil.stopFileTransmission(uploadFile
                                            .getUploadFileRemotePath(),
                                    uploadFile.getTransferId());
                            uploadTask.isStarted = false;
                            uploadTask.isListening = false;
                            uploadTask.isStarted = false;
                            uploadTask.isListening = false;
                            XLog.d("xCloud", "监听线程停止");
                            return;
                    }
                } else {
                    // An unrecognised status also stops the server-side transfer; break leaves the
                    // while loop and runs the shared cleanup below.
                    XLog.d("xCloud", uploadFile.getFileName()
                            + "文件上传失败，正在停止此任务");
                    ConnectionUtil.stopFileTransmission(uploadFile
                            .getUploadFileRemotePath(), uploadFile.getTransferId());
                    uploadTask.isStarted = false;
                    uploadTask.isListening = false;
                    break;
                }
                // 延时
                try {
                    // An interrupt only cuts the pause short; whether polling continues is decided
                    // by the loop condition.
                    Thread.sleep((MathUtils.random(LISTEN_UPLOAD_INTERVAL_MIN,
                            LISTEN_UPLOAD_INTERVAL_MAX)));
                } catch (InterruptedException e) {
                }
            }
            // Reached when the loop condition fails or the null-status branch breaks out; clears
            // both flags.
            uploadTask.isStarted = false;
            uploadTask.isListening = false;
            XLog.d("xCloud", "监听线程停止");
        }
    }

    /**
     * Reads the live status from the UploadFile, which both threads and stopTask write.
     */
    public TransmissionStatus getTransmissionStatus() {
        return uploadFile.getTransmissionStatus();
    }

    /**
     * @return the uploadFile
     */
    public UploadFile getUploadFile() {
        return uploadFile;
    }

    public boolean isListening() {
        return isListening;
    }

    public boolean isStarted() {
        return isStarted;
    }

    /**
     * Only meaningful after startTask has returned; before that it is false.
     */
    public boolean isSucceed() {
        return isSucceed;
    }
}
