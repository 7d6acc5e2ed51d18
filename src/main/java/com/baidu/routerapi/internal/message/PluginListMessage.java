/*
 * Gson target for the plugin list reply. It carries the paging values total, start and limit
 * alongside a PluginListResponse body, all filled by parseFromJson from matching JSON keys and
 * read through getters.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

/**
 * 获取插件列表，对应的消息类
 */
public class PluginListMessage extends AbstractMessage {
    private int total;
    private int start;
    private int limit;

    private PluginListResponse body;

    public static PluginListMessage parseFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, PluginListMessage.class);
    }

    public int getTotal() {
        return total;
    }

    public int getStart() {
        return start;
    }

    public int getLimit() {
        return limit;
    }

    public PluginListResponse getBody() {
        return body;
    }
}
