/* Stand-in for the Thunder download engine SDK (com.xunlei.downloadplatforms): only the members the app calls. */
package com.xunlei.downloadplatforms.interfaces;

import com.xunlei.downloadplatforms.callback.OnDownloadTaskStatusListener;
import com.xunlei.downloadplatforms.entity.DownloadParam;

/** Creates and controls download tasks; methods return 0 on success. */
public interface IXLDownloadClient {
    void setDownloadTaskStausListener(OnDownloadTaskStatusListener listener);

    void removeAllDownloadTaskStatusListener();

    int getAllTaskInfos(int usrData);

    int createDownloadTask(DownloadParam param, int usrData);

    int pauseDownloadTask(int taskId, int usrData);

    int resumeDownloadTask(int taskId, int usrData);

    int deleteDownloadTask(int taskId, int usrData, boolean deleteFile);
}
