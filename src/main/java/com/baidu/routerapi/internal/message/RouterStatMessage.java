/*
 * Deserializes, via Gson, a router message whose body holds router statistics. Fields absent from
 * the JSON keep 0 or null, so check body before using it.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

public class RouterStatMessage extends AbstractMessage {

    public static RouterStatMessage parseFromJson(String json) {
        return new Gson().fromJson(json, RouterStatMessage.class);
    }

    private int type;
    // 路由器的ID
    private String deviceId;
    private RouterStatResponse body;

    public RouterStatResponse getBody() {
        return body;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }
}
