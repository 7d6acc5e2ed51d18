/*
 * Worker thread that runs one DownloadTask, retries it on network errors, then records the outcome
 * and notifies listeners. It first registers itself in DownloadQueueManager's worker list under a
 * class-wide lock, so two workers for the same file cannot both run. After the attempts it updates
 * the file's status, failure count and queue membership, and saves a file mapping on success. It
 * then tells every OnFileDownloadListener and writes the file to SQLite unless the user is a
 * tourist.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.domain.FileMapping;
import com.priviren.xcloud.interfaces.OnFileDownloadListener;
import com.priviren.xcloud.type.TransmissionStatus;
import com.priviren.xcloud.type.TransmissionTaskType;
import com.priviren.xcloud.util.DownloadTask;
import com.priviren.xcloud.util.FileMappingUtil;
import com.priviren.xcloud.util.SystemUtil;
import com.priviren.xcloud.util.XLog;

import java.util.Date;

class DownloadTaskThread extends Thread {
    final DownloadQueueManager queueManager;
    /**
     * Limits attempts within one run of this thread. This is separate from the file's failedTimes,
     * which counts across runs.
     */
    private int retryMaxTimes = 3;
    private int retryTimes = 0;
    private DownloadTask downloadTask;

    public DownloadTaskThread(DownloadQueueManager manager, DownloadTask task) {
        queueManager = manager;
        this.downloadTask = task;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    @Override
    public void run() {
        // 该文件已有下载线程则不再执行
        synchronized (DownloadTaskThread.class) {
            if (DownloadQueueManager.hasDownloadTask(downloadTask.getDownloadFile())) {
                return;
            }

            // Adding inside the same lock as the check makes check-and-add atomic between workers.
            DownloadQueueManager.addDownloadTaskThread(this);
        }

        if (SystemUtil.isTopActivity(queueManager.mContext)) {
            setPriority(MIN_PRIORITY);
        } else {
            setPriority(MAX_PRIORITY);
        }
        XLog.d("xCloud", "开始任务" + downloadTask.getDownloadFile());
        try {
            do {
                long start_time = System.currentTimeMillis();
                // 开始运行任务
                downloadTask.startTask();
                downloadTask.getDownloadFile().setLastUpdateTime(new Date());
                if (downloadTask.isSucceed()) {
                    long end_time = System.currentTimeMillis();
                    // 下载过快时,先显示一段时间传输中状态再完成
                    if (!downloadTask.getDownloadFile().isDownloadNow() && end_time - start_time < 1000) {
                        downloadTask.getDownloadFile().setTransferSpeed(downloadTask.getDownloadFile().getFileSize());
                        downloadTask.getDownloadFile().setTransmissionStatus(TransmissionStatus.TRANSMITING);
                        // The listener list is locked while iterating. An exception from one
                        // listener skips the remaining listeners.
                        synchronized (DownloadQueueManager.onFileDownloadListenerList) {
                            try {
                                for (OnFileDownloadListener listener : DownloadQueueManager.onFileDownloadListenerList) {
                                    listener.onFileDownloading(downloadTask.getDownloadFile(), downloadTask.getDownloadFile().getFileSize());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                // 任务未成功完成并且需要重试
                if (downloadTask.getTransmissionStatus() == TransmissionStatus.FAILED_NET_ERROR) {
                    retryTimes++;
                    // With a limit of 3, attempts happen at retryTimes 0, 1 and 2, and the third
                    // network error ends the retries.
                    if (retryTimes >= retryMaxTimes) {
                        break;
                    } else {
                        // 分享的下载任务
                        if (downloadTask.getDownloadFile().getTransmissionTaskType() == TransmissionTaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
                            // Share downloads retry even without connectivity, matching the loop
                            // thread, which still runs them when not connected.
                            XLog.d("文件传输失败，分享任务，准备重试：" + downloadTask.getDownloadFile().getDownloadFileRemotePath() + ",retryTimes:" + retryTimes);
                            //睡一秒重试
                            Thread.sleep(1000);
                        } else {
                            if (DownloadQueueManager.global.isConnected()) {
                                XLog.d("文件传输失败，普通任务，准备重试：" + downloadTask.getDownloadFile().getDownloadFileRemotePath() + ",retryTimes:" + retryTimes);
                                //睡一秒重试
                                Thread.sleep(1000);
                            } else {
                                // A normal task is not retried while disconnected; it keeps
                                // FAILED_NET_ERROR and counts as one failure below.
                                break;
                            }
                        }
                    }
                }
            } while (downloadTask.getTransmissionStatus() == TransmissionStatus.FAILED_NET_ERROR && retryTimes < retryMaxTimes);

            downloadTask.getDownloadFile().setTransferSpeed(0);
            if (downloadTask.isSucceed()) {
                // 下载完成
                downloadTask.getDownloadFile().setTransmissionStatus(TransmissionStatus.SUCCESS);
                // 将下载完成的,移除队列,并加入已下载文件缓存
                DownloadQueueManager.removeFromDownloadQueue(downloadTask.getDownloadFile(), false);
                // 更新文件下载完成状态
                if (!(downloadTask.getDownloadFile().getTransmissionTaskType() == TransmissionTaskType.TASK_HIDDEN) && !downloadTask.getDownloadFile().isTempTask()) {
                    // Hidden and temporary tasks are left out of the finished list.
                    DownloadQueueManager.addToDownloadFinishedList(downloadTask.getDownloadFile());
                }
                // Records the file's md5 against its local absolute path.
                FileMappingUtil.saveFileMapping(queueManager.mContext,
                        new FileMapping(downloadTask.getDownloadFile().getMd5(), downloadTask.getDownloadFile().getDownloadFileLocalAbsPath()));
            }
            if(!downloadTask.isSucceed()) {
                downloadTask.getDownloadFile().setTransferSpeed(0);
                // failedTimes lives on the DownloadFile across worker runs, and only network
                // errors raise it. For example, a file at 2 with a maximum of 3 reaches 3 here and
                // is marked FAILED_NOT_TRANSFER_AGAIN.
                int failedTime = downloadTask.getDownloadFile().getFailedTimes();
                if (downloadTask.getTransmissionStatus() == TransmissionStatus.FAILED_NET_ERROR) {
                    failedTime++;
                    downloadTask.getDownloadFile().setFailedTime(failedTime);
                }
                if (failedTime >= downloadTask.getDownloadFile().getFailedMaxTimes()) {
                    XLog.d("xCloud", "下载任务" + downloadTask.getDownloadFile().getFileName() + "失败次数达到最大限制，不再自动重传");
                    downloadTask.getDownloadFile().setTransmissionStatus(TransmissionStatus.FAILED_NOT_TRANSFER_AGAIN);
                }
                //失败相关的处理
                if(downloadTask.getDownloadFile().getTransmissionStatus() == TransmissionStatus.FAILED_NET_ERROR){
                    //不能重试失败自动触发心跳(普通任务才触发)
                    if(downloadTask.getDownloadFile().getTransmissionTaskType() != TransmissionTaskType.TASK_XCLOUD_SHARE_DOWNLOAD){
                        XLog.d("xCloud", "传输失败，强制检测心跳");
                        // Only normal tasks still at FAILED_NET_ERROR trigger the forced heartbeat
                        // check.
                        LongConnectManager.forceHeartTask(queueManager.mContext);
                    }
                }

                // 不再重传的隐藏任务或临时任务,从下载队列移除
                if((downloadTask.getDownloadFile().getTransmissionStatus() == TransmissionStatus.FAILED_NOT_TRANSFER_AGAIN
                        && downloadTask.getDownloadFile().getTransmissionTaskType() == TransmissionTaskType.TASK_HIDDEN)
                        || downloadTask.getDownloadFile().isTempTask()){
                    // Hidden tasks that gave up, and temporary tasks with any failure status, are
                    // taken out of the queue, passing true rather than the false used on success.
                    DownloadQueueManager.removeFromDownloadQueue(downloadTask.getDownloadFile(), true);
                }
            }

            // Every listener gets exactly one of complete or error, depending on the final result.
            synchronized (DownloadQueueManager.onFileDownloadListenerList) {
                // 通知监听者
                for (OnFileDownloadListener listener : DownloadQueueManager.onFileDownloadListenerList) {
                    if (downloadTask.isSucceed()) {
                        listener.onFileDownloadComplete(downloadTask.getDownloadFile());
                    } else {
                        listener.onFileDownloadError(downloadTask.getDownloadFile());
                    }
                }
            }
            // Tourist sessions skip the SQLite update.
            if (!DownloadQueueManager.global.isTourist()) {
                DownloadQueueManager.updateDownloadFileToSqlite(downloadTask.getDownloadFile());
            }
            XLog.d("xCloud", downloadTask.getDownloadFile() + "任务完成，结果：" + downloadTask.isSucceed());
        } catch (Exception e) {
            // Exceptions, including InterruptedException from the retry sleeps, skip notification
            // and persistence.
            e.printStackTrace();
        } finally {
            // 将完成任务的线程,从线程池中删除
            DownloadQueueManager.removeDownloadTaskThread(this);
        }

    }
}
