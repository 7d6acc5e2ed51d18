/*
 * Body of the plugin detail reply, holding an error code, a message and a PluginDetailDescription
 * payload filled by Gson. getErrorMsg returns the field errorMessage.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.PluginDetailDescription;

/**
 * plugin detail
 * <p/>
 * Response body
 */
public class PluginDetailResponse extends AbstractMessage {
    private int errorCode;
    private String errorMessage;

    private PluginDetailDescription description;

    public PluginDetailDescription getDescription() {
        return description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMessage;
    }
}
