/*
 * Parses a download reply. Besides the body's own codes, it reads snake_case error_code and
 * error_msg at the top level, which getErrorCode and getErrorMsg return. The body's errorCode and
 * errorMessage are read through getBody instead.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

public class DownloadRouterMessage  extends AbstractMessage {
    private String deviceId;
    private DownloadResponse body;
    private int type;
    private int error_code;
    private String error_msg;

    public static DownloadRouterMessage parseFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, DownloadRouterMessage.class);
    }

    public DownloadResponse getBody() {
        return body;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }

    public int getErrorCode() {
        return error_code;
    }

    public String getErrorMsg() {
        return error_msg;
    }
}
