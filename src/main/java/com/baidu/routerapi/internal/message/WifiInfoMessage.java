/*
 * Deserializes, via Gson, a router message whose body holds Wi-Fi information, matching the JSON
 * keys type, deviceId and body to fields of the same names.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

public class WifiInfoMessage extends AbstractMessage {

    public static WifiInfoMessage parseFromJson(String json) {
        return new Gson().fromJson(json, WifiInfoMessage.class);
    }

    private int type;
    // 路由器的ID
    private String deviceId;
    private WifiInfoResponse body;

    public WifiInfoResponse getBody() {
        return body;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }
}
