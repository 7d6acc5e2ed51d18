/*
 * Parses a device detail reply into a type, a device id and a DeviceDetailResponse body. Gson sets
 * the private fields by reflection, so the getters are the only way to read them. A mismatched
 * shape throws, with no fallback.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

/**
 * 获取设备详情
 */
public class DeviceDetailMessage extends AbstractMessage {

    private int type;
    private String deviceId;
    private DeviceDetailResponse body;

    public DeviceDetailResponse getBody() {
        return body;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }

    public static DeviceDetailMessage parseFromJson(String json) {
        Gson gson = new Gson();
        DeviceDetailMessage message;
        message = gson.fromJson(json, DeviceDetailMessage.class);
        return message;
    }
}
