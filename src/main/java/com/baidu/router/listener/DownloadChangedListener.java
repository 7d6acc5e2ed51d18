package com.baidu.router.listener;

import com.baidu.routerapi.model.DownloadInfo;

import java.util.List;

/**
 * Receives the updated download list together with the position of its tab: 0 for the
 * downloading list, 1 for the downloaded list.
 */
public interface DownloadChangedListener {

    void onChanged(List<DownloadInfo> downloadInfoslist, int tabPosition);
}
