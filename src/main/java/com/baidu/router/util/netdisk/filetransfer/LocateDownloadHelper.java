package com.baidu.router.util.netdisk.filetransfer;

import com.baidu.router.account.AccountUtils;
import com.baidu.router.io.FileSystemApi;
import com.baidu.router.io.model.LocateDownloadResponse;
import com.baidu.router.util.RouterLog;

/**
 * Asks the cloud disk which servers serve a file and walks through them: each retry takes the
 * next server, and an expired or failed list is asked for again.
 */
class LocateDownloadHelper {
    private static final String TAG = "LocateDownloadHelper";
    private final String serverPath;
    private LocateDownloadResponse located;
    private int index;

    LocateDownloadHelper(String serverPath) {
        this.serverPath = serverPath;
    }

    /**
     * Null when no server could be found.
     */
    String getLocateUrl() {
        if (located == null || located.urls == null || index >= located.urls.length) {
            located = null;
            index = 0;
            try {
                located = new FileSystemApi(AccountUtils.getInstance().getBduss()).getLocateDownload(serverPath);
            } catch (Exception e) {
                RouterLog.e(TAG, "locate " + serverPath, e);
            }
        }
        if (located == null || located.urls == null || index >= located.urls.length) {
            return null;
        }
        return located.urls[index];
    }

    String getHost() {
        return located == null ? null : located.host;
    }

    void retryNextUrl() {
        index++;
    }

    void markUrlExpired() {
        located = null;
    }

    void handleLocateError() {
        located = null;
    }
}
