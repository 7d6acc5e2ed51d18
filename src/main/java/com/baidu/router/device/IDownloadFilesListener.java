/*
 * Receives add failures as error codes and loaded download lists.
 */
package com.baidu.router.device;

import com.baidu.routerapi.model.DownloadInfo;

import java.util.List;

public interface IDownloadFilesListener {

    void onDownloadResult(int errno, String msg);

    void onDownloadFileArrived(List<DownloadInfo> allFiles);
}
