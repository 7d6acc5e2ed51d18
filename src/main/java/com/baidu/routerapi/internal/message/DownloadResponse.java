/*
 * Download body: a DownloadInfo array description plus a response code, an error code and an error
 * message. The array stays null if its key is missing.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.DownloadInfo;

public class DownloadResponse extends AbstractMessage {
    private DownloadInfo[]description;
    private int responseCode;
    private String errorMessage;
    private int errorCode;

    public DownloadInfo[] getDescription() {
        return description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
