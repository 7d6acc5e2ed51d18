/*
 * Gson target for the incremental plugin-list update reply: a total count and a
 * PluginListIncUpdateResponse body, exposed through read-only getters after parseFromJson.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

/**
 * 更新插件列表，对应的消息类
 */
public class PluginListIncrUpdateMessage extends AbstractMessage {
    private int total;

    private PluginListIncUpdateResponse body;

    public static PluginListIncrUpdateMessage parseFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, PluginListIncrUpdateMessage.class);
    }

    public int getTotal() {
        return total;
    }

    public PluginListIncUpdateResponse getBody() {
        return body;
    }
}
