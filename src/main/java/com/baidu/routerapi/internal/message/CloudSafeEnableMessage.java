/*
 * Parses the reply to a cloud-safe enable request. The description is typed Object, so Gson fills
 * it with a generic value such as a map, list, string or number.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

public class CloudSafeEnableMessage {

    public String deviceId;
    public Body body;
    public int type;

    public static CloudSafeEnableMessage parseFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, CloudSafeEnableMessage.class);
    }

    public static class Body {

        public int errorCode;
        public Object description;
        public int responseCode;
    }
}
