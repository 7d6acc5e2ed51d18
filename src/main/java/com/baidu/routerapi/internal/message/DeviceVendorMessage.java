/*
 * Parses a device vendor reply into a type, a device id and a DeviceVendorResponse body. Gson
 * fills the private fields, a null input yields null, and a shape mismatch throws.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

public class DeviceVendorMessage extends AbstractMessage {

    private int type;
    private String deviceId;
    private DeviceVendorResponse body;

    public DeviceVendorResponse getBody() {
        return body;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }

    public static DeviceVendorMessage parseFromJson(String json) {
        Gson gson = new Gson();
        DeviceVendorMessage message;
        message = gson.fromJson(json, DeviceVendorMessage.class);
        return message;
    }
}
