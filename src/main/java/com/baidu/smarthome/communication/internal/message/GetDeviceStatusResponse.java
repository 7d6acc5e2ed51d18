/*
 * Status reply: a String request id, an error code and message, and a list of RealCapabilityValue
 * entries in body.
 */
package com.baidu.smarthome.communication.internal.message;

import com.baidu.smarthome.virtualDevice.capability.real.RealCapabilityValue;

import java.util.List;

public class GetDeviceStatusResponse {
    public String reqId;
    public int errorCode;
    public String errorMessage;
    public List<RealCapabilityValue> body;

}
