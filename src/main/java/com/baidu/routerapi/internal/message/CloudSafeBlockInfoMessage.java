/*
 * Parses a cloud-safe block-info reply whose body holds an error code, a response code and a
 * CloudSafeBlockInfo array. It does not extend AbstractMessage, so its toString is Object's.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.CloudSafeBlockInfo;
import com.google.gson.Gson;

public class CloudSafeBlockInfoMessage  {

    public String deviceId;
    public Body body;
    public int type;

    public static CloudSafeBlockInfoMessage parseFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, CloudSafeBlockInfoMessage.class);
    }

    public static class Body {

        public int errorCode;
        public CloudSafeBlockInfo[] description;
        public int responseCode;
    }
}
