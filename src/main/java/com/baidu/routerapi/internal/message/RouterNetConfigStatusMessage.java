/*
 * Deserializes, via Gson, a router message whose body holds a network configuration status
 * response, matching the JSON keys type, deviceId and body to fields of the same names.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

public class RouterNetConfigStatusMessage extends AbstractMessage {

    public static RouterNetConfigStatusMessage parseFromJson(String json) {
        return new Gson().fromJson(json, RouterNetConfigStatusMessage.class);
    }

    private int type;
    // 路由器的ID
    private String deviceId;
    private RouterNetConfigStatusResponse body;

    public RouterNetConfigStatusResponse getBody() {
        return body;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }
}
