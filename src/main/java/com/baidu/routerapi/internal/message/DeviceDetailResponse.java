/*
 * Device detail body holding one DeviceInfo description plus a response code, an error code and an
 * error message. Gson sets the private fields, and getErrorMsg returns errorMessage.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.DeviceInfo;

public class DeviceDetailResponse extends AbstractMessage{
    private DeviceInfo description;
    private int responseCode;
    private String errorMessage;
    private int errorCode;

    public DeviceInfo getDescription() {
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
