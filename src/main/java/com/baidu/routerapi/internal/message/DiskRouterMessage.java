/*
 * Parses a disk reply into a device id, a type and a DiskResponse body. Gson leaves body null when
 * the key is absent, so callers check before using it.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

public class DiskRouterMessage extends AbstractMessage {
    private String deviceId;
    private DiskResponse body;
    private int type;

    public static DiskRouterMessage parseFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, DiskRouterMessage.class);
    }

    public DiskResponse getBody() {
        return body;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }
}
