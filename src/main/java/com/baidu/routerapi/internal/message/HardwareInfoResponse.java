/*
 * Hardware body with one HardWareInfo description plus response and error codes and an error
 * message. getErrorMsg returns errorMessage.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.HardWareInfo;

public class HardwareInfoResponse extends AbstractMessage {
    private HardWareInfo description;
    private int responseCode;
    private String errorMessage;
    private int errorCode;

    public HardWareInfo getDescription() {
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
