/*
 * Deserializes, via Gson, a router message whose body carries a QoS mode status response, filling
 * type, deviceId and body from JSON keys of the same names.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

public class QoSModeStatusMessage extends AbstractMessage {

    public static QoSModeStatusMessage parseFromJson(String json) {
        return new Gson().fromJson(json, QoSModeStatusMessage.class);
    }

    private int type;
    // 路由器的ID
    private String deviceId;
    private QoSModeStatusResponse body;

    public QoSModeStatusResponse getBody() {
        return body;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }
}
