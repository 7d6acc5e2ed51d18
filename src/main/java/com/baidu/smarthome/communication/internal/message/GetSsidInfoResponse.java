/*
 * SSID reply: an array of SsidInfo entries in body and an error code.
 */
package com.baidu.smarthome.communication.internal.message;

import com.baidu.smarthome.communication.model.SsidInfo;

public class GetSsidInfoResponse {
    public SsidInfo[] body;
    public int errorCode;
}
