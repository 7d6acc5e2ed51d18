package com.baidu.routerapi.model;

import java.util.List;

/**
 * The router's download tasks, and whether they come from a cache rather than the router.
 */
public class LoadDownloadingTaskResult {
    public final List<DownloadInfo> mTasks;
    public final boolean mIsCache;

    public LoadDownloadingTaskResult(List<DownloadInfo> tasks, boolean isCache) {
        mTasks = tasks;
        mIsCache = isCache;
    }
}
