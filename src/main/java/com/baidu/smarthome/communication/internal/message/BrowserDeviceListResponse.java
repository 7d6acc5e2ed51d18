/*
 * Browse reply: a SmartDevice array plus error code and message, with no request id.
 */
package com.baidu.smarthome.communication.internal.message;

import com.baidu.smarthome.communication.model.SmartDevice;

public class BrowserDeviceListResponse {
    public SmartDevice[] devices;
    public int errorCode;
    public String errorMessage;
}
