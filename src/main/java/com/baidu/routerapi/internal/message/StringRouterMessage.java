/*
 * Deserializes, via Gson, a router message whose body becomes a StringResponse, so callers can
 * read a description of any JSON shape without a dedicated response class.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

public class StringRouterMessage extends AbstractMessage {

    public static StringRouterMessage parseFromJson(String json) {
        return new Gson().fromJson(json, StringRouterMessage.class);
    }

    /** 消息的类型 */
    private int type;
    /** 路由器的ID */
    private String deviceId;

    private StringResponse body;

    public StringResponse getBody() {
        return body;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }

}
