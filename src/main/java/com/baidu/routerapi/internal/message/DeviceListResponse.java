/*
 * Device list body: a DeviceInfo array description, which stays null if its key is missing, plus a
 * response code, an error code and an error message.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.DeviceInfo;

public class DeviceListResponse extends AbstractMessage {
    private DeviceInfo[]description;
    private int responseCode;
    private String errorMessage;
    private int errorCode;

    public DeviceInfo[] getDescription() {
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
