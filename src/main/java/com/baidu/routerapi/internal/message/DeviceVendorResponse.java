/*
 * Vendor body with a DeviceVendorInfo array, an error code and an error message. It has no
 * responseCode field, so Gson skips that key.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.DeviceVendorInfo;

public class DeviceVendorResponse extends AbstractMessage {
    private DeviceVendorInfo[]description;
    private String errorMessage;
    private int errorCode;

    public DeviceVendorInfo[] getDescription() {
        return description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMessage;
    }

}
