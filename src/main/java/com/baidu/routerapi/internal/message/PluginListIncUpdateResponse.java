/*
 * Body of the incremental plugin-list update reply, holding an error code, a message and a
 * PluginUpdateInfo description. The message's JSON key is errorMessage, exposed through
 * getErrorMsg.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.PluginUpdateInfo;

/**
 * plugin list including update
 * response description
 */
public class PluginListIncUpdateResponse extends AbstractMessage {
    private int errorCode;
    private String errorMessage;

    private PluginUpdateInfo description;

    public PluginUpdateInfo getDescription() {
        return description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMessage;
    }
}
