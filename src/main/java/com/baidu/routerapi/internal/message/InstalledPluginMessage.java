/*
 * Parses an installed plugin reply into a total count, a type, a device id and a
 * PluginListResponse body. total comes straight from the JSON and is not derived from the body's
 * contents.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

public class InstalledPluginMessage extends AbstractMessage {

    private int total;
    private int type;
    private String deviceId;
    private PluginListResponse body;

    public PluginListResponse getBody() {
        return body;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public static InstalledPluginMessage parseFromJson(String json) {
        Gson gson = new Gson();
        InstalledPluginMessage message;
        message = gson.fromJson(json, InstalledPluginMessage.class);
        return message;
    }
}
