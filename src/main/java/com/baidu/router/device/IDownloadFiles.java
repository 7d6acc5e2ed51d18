/*
 * Contract for one device's download list: local add, remove and replace, a remote add that
 * returns a result code, an asynchronous remote load, and listener registration for outcomes.
 */
package com.baidu.router.device;

import com.baidu.routerapi.model.DownloadInfo;

import java.util.List;

/**
 * 和对应的设备相关联的接口
 */

public interface IDownloadFiles {

    int addDownloadingFile(DownloadInfo info, String bduss, String sign);

    void removeDownloadingFile(DownloadInfo info);

    void addDownloadingFile(List<DownloadInfo> allFiles);

    String getDeviceId();

    List<DownloadInfo> getDownloadingFiles();

    void setDownloadingFiles(List<DownloadInfo> allFiles);

    void registListenner(IDownloadFilesListener listener);

    void unregistListenner(IDownloadFilesListener listener);

    void loadDownloadingFiles(String bduss, String sign);

}
