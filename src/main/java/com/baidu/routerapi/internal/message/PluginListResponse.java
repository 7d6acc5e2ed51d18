/*
 * Body of a plugin list reply: an error code, a message and a PluginInfo array, which stays null
 * when its key is absent from the JSON.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.PluginInfo;

/**
 * 插件列表，response body
 */
public class PluginListResponse extends AbstractMessage {
    private int errorCode;
    private String errorMessage;

    private PluginInfo[] description;

    public PluginInfo[] getDescription() {
        return description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMessage;
    }
}
