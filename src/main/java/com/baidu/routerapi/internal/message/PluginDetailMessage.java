/*
 * Gson target for the plugin detail reply. parseFromJson fills the device id, type, total and a
 * PluginDetailResponse body by matching JSON keys to field names, and the getters expose them
 * read-only.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

/**
 * 插件详情，对应的消息类
 */
public class PluginDetailMessage extends AbstractMessage {
    private String deviceId;
    private int type;
    private int total;

    private PluginDetailResponse body;

    public static PluginDetailMessage parseFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, PluginDetailMessage.class);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }

    public int getTotal() {
        return total;
    }

    public PluginDetailResponse getBody() {
        return body;
    }
}
