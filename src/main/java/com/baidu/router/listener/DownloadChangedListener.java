package com.baidu.router.listener;

import com.baidu.routerapi.model.DownloadInfo;

import java.util.List;

/**
 * Receives the updated download list together with a task id.
 */
public interface DownloadChangedListener {

    void onChanged(List<DownloadInfo> downloadInfoslist, int taskId);
}
