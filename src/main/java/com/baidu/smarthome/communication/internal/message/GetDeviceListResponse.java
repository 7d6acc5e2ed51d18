/*
 * Device-list reply with a String request id, unlike BaseResponse's int, plus error fields and a
 * SmartDevice array.
 */
package com.baidu.smarthome.communication.internal.message;

import com.baidu.smarthome.communication.model.SmartDevice;

public class GetDeviceListResponse {
    public String reqId;
    public int errorCode;
    public String errorMessage;
    public SmartDevice[] devices;
}
