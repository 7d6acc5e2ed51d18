/*
 * Dispatcher thread that keeps taking files from the download queue and starting one
 * DownloadTaskThread per file for as long as DownloadQueueManager.isDownloading stays true. Each
 * pass sets the worker limit from connectivity, stops the whole run when only-WiFi is on and the
 * network is not WiFi, and waits while the worker list is full. It then picks the next file: any
 * file when connected, only share downloads otherwise. It shares the manager's static state
 * (isDownloading, threadDownloadCount, curDownloadTaskThreadList) with the workers, which remove
 * themselves from the list when they finish.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.constant.ConnectionConstant;
import com.priviren.xcloud.domain.DownloadFile;
import com.priviren.xcloud.interfaces.OnWiFiOnlyAndHasTransmissionListener;
import com.priviren.xcloud.type.NetworkType;
import com.priviren.xcloud.type.TransmissionTaskType;
import com.priviren.xcloud.util.DownloadTask;
import com.priviren.xcloud.util.SystemUtil;
import com.priviren.xcloud.util.XLog;

class DownloadLoopThread extends Thread {
    final DownloadQueueManager queueManager;
    DownloadLoopThread(DownloadQueueManager $queueManager) {
        queueManager = $queueManager;
    }

    @Override
    public void run() {
        // Initialises the manager with the application context before the loop reads its static
        // queue state.
        DownloadQueueManager.init(DownloadQueueManager.global.getApplicationContext());

        // 如果一直在运行,则无限循环
        while (DownloadQueueManager.isDownloading){
            // 设置线程个数
            if(DownloadQueueManager.global.isConnected()){
                // When connected, the configured number of parallel workers is allowed; otherwise
                // only one runs at a time.
                DownloadQueueManager.threadDownloadCount = ConnectionConstant.TASK_DOWNLOAD_THREAD_COUNT;
            } else {
                DownloadQueueManager.threadDownloadCount = 1;
            }

            // 网络类型未知时刷新网络类型
            if(DownloadQueueManager.global.getNetworkType() == NetworkType.NETWORK_TYPE_NONE) {
                DownloadQueueManager.global.refreshNetworkType(queueManager.mContext);
            }
            // 只允许WiFi下传输并且当前是WiFi网络才允许下载
            if (DownloadQueueManager.global.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI && DownloadQueueManager.global.isOnlyWifi()) {
                XLog.d("xCloud", "已连接,不满足下载任务的条件，退出任务");
                // Tips: 还有任务在传,触发弹窗提醒
                if(DownloadQueueManager.getNextDownloadFile() != null){
                    DownloadQueueManager.global.notifyTransmissionOnlyWifi(OnWiFiOnlyAndHasTransmissionListener.TransmissionOnlyWifiType.TYPE_DOWNLOAD);
                }

                // The download is stopped and the loop left; isDownloading is still cleared after
                // the loop.
                queueManager.stopDownloadTask();
                break;
            }

            // Uses the lowest priority while SystemUtil.isTopActivity reports true, and the
            // highest otherwise.
            if (SystemUtil.isTopActivity(queueManager.mContext)) {
                setPriority(MIN_PRIORITY);
            } else {
                setPriority(MAX_PRIORITY);
            }
            // 下载线程如果满,则等待
            if (DownloadQueueManager.curDownloadTaskThreadList.size() >= DownloadQueueManager.threadDownloadCount) {
                // Polls every 100 ms until a slot frees up or downloading is switched off. For
                // example, with a limit of 1 and one worker running, it waits until that worker
                // removes itself from curDownloadTaskThreadList.
                do {
                    try {
                        sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (DownloadQueueManager.curDownloadTaskThreadList.size() >= DownloadQueueManager.threadDownloadCount && DownloadQueueManager.isDownloading);
            }
            DownloadFile downloadFile;
            //连外网，可以下载所有
            if(DownloadQueueManager.global.isConnected()){
                downloadFile = DownloadQueueManager.getNextDownloadFile();
            } else {
                //只有分享可以下载
                downloadFile = DownloadQueueManager.getNextDownloadFile(TransmissionTaskType.TASK_XCLOUD_SHARE_DOWNLOAD);
            }
            // isDownloading is checked again because it may have been cleared while waiting for a
            // slot.
            if (downloadFile != null && DownloadQueueManager.isDownloading) {
                // 隐藏任务需等待正在执行的隐藏任务结束
                while (DownloadQueueManager.hasDownloadTask(TransmissionTaskType.TASK_HIDDEN) && downloadFile.getTransmissionTaskType() == TransmissionTaskType.TASK_HIDDEN) {
                    try {
                        sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if(DownloadQueueManager.isDownloading){
                    // Skips files that already have a worker. The worker re-checks this under a
                    // class lock, because the list can change between here and the worker's start.
                    if (!DownloadQueueManager.hasDownloadTask(downloadFile)) {
                        DownloadTask downloadTask = new DownloadTask(queueManager.mContext, downloadFile, DownloadQueueManager.onFileDownloadListenerList);
                        new DownloadTaskThread(queueManager, downloadTask).start();
                    }
                    // The short pause gives the new worker time to register itself in the list
                    // before the next pass counts slots and picks a file.
                    try {
                        sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else if(!DownloadQueueManager.curDownloadTaskThreadList.isEmpty()){
                    // No file is ready but workers are still running, so the loop waits a second
                    // and checks again rather than ending.
                    try {
                        sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
            } else {
                XLog.d("xCloud", "所有任务完成,停止下载");
                // 上传队列还有任务则启动上传
                if(UploadQueueManager.hasTask()) {
                    UploadQueueManager.startUploadTask(queueManager.mContext);
                }
                break;
            }

        }

        // Cleared on every way out of the loop: the only-WiFi stop, the queue emptying, or the
        // flag being cleared elsewhere.
        DownloadQueueManager.isDownloading = false;
        XLog.d("xCloud", "下载线程结束，线程池中还有" + DownloadQueueManager.curDownloadTaskThreadList.size() + "个任务");
    }
}
