/*
 * Disk body with a single DiskInfo description plus error and response codes and an error message.
 * Gson sets the private fields, which are read through the getters.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.DiskInfo;

public class DiskResponse extends AbstractMessage {
    private DiskInfo description;
    private int errorCode;
    private String errorMessage;
    private int responseCode;

    public DiskInfo getDescription() {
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
