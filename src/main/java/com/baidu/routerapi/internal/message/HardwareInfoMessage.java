/*
 * Parses a hardware info reply into a device id, a type and a HardwareInfoResponse body, all set
 * by Gson and read through the getters.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

public class HardwareInfoMessage extends AbstractMessage {
    private String deviceId;
    private HardwareInfoResponse body;
    private int type;

    public static HardwareInfoMessage parseFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, HardwareInfoMessage.class);
    }

    public HardwareInfoResponse getBody() {
        return body;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }
}
