/*
 * Deserializes, via Gson, a router message whose body holds a RouterIDResponse. JSON keys must
 * match the field names type, deviceId and body, and absent keys leave 0 or null.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

public class RouterIDMessage extends AbstractMessage {

    public static RouterIDMessage parseFromJson(String json) {
        return new Gson().fromJson(json, RouterIDMessage.class);
    }

    private int type;
    // 路由器的ID
    private String deviceId;
    private RouterIDResponse body;

    public RouterIDResponse getBody() {
        return body;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }
}
