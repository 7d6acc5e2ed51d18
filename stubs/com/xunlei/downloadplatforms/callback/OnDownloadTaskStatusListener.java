/* Stand-in for the Thunder download engine SDK (com.xunlei.downloadplatforms): only the members the app calls. */
package com.xunlei.downloadplatforms.callback;

import com.xunlei.downloadplatforms.downloadengine.TorrentSeedInfo;
import com.xunlei.downloadplatforms.entity.DownloadTaskInfo;

import java.util.List;

/** Told about download tasks. */
public interface OnDownloadTaskStatusListener {
    void onTaskCreated(int result, int taskId, int usrData, int clientData, DownloadTaskInfo taskinfo);

    void onTaskPaused(int result, int taskId, int usrData, int clientData, DownloadTaskInfo taskinfo);

    void onTaskDeleted(int result, int taskId, int usrData, int clientData);

    void onTaskResumed(int result, int taskId, int usrData, int clientData, DownloadTaskInfo taskinfo);

    void onTaskStatusChangedNotify(int result, int taskId, int taskStatus, DownloadTaskInfo taskinfo);

    void onAllTaskInfoObtained(int taskCount, int result, int usrData, List<DownloadTaskInfo> infoList);

    void onSingleTaskInfoObtained(int result, int taskId, int usrData, int clientData, DownloadTaskInfo taskinfo);

    void onBtSeedParseFinished(int result, int taskId, int usrData, List<TorrentSeedInfo> seedInfoList);
}
