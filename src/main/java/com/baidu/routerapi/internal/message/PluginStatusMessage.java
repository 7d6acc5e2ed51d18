/*
 * Gson target for the reply to turning a plugin on or off, holding a device id, a type and a
 * PluginStatusResponse body. Unlike the other message classes, it does not extend AbstractMessage.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

/**
 * 插件状态，对应的消息类
 */
public class PluginStatusMessage {
    private String deviceId;
    private int type;

    private PluginStatusResponse body;

    public static PluginStatusMessage parseFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, PluginStatusMessage.class);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }

    public PluginStatusResponse getBody() {
        return body;
    }
}
