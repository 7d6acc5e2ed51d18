/*
 * Parses a device list reply into a type, a device id and a DeviceListResponse body. parseFromJson
 * hands the whole string to Gson, so a mismatched shape throws and a null input returns null.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

public class DeviceListMessage extends AbstractMessage {

    private int type;
    private String deviceId;
    private DeviceListResponse body;

    public DeviceListResponse getBody() {
        return body;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }

    public static DeviceListMessage parseFromJson(String json) {
        Gson gson = new Gson();
        DeviceListMessage message;
        message = gson.fromJson(json, DeviceListMessage.class);
        return message;
    }
}
