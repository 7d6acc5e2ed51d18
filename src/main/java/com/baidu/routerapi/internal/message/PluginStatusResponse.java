/*
 * Body of the plugin on/off reply. It holds a response code next to the error code and message,
 * plus the resulting PluginStatus description, all read-only once Gson fills them.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.PluginStatus;

/**
 * 开启或关闭某插件
 * response description
 */
public class PluginStatusResponse {
    private int responseCode;
    private int errorCode;
    private String errorMessage;

    private PluginStatus description;

    public PluginStatus getDescription() {
        return description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
