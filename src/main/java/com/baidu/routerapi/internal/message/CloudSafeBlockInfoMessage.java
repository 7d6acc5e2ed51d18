package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

/**
 * Not an AbstractMessage, so toString is the default object form.
 */
public class CloudSafeBlockInfoMessage  {

    public String deviceId;
    public CloudSafeBlockInfoMessage$Body body;
    public int type;

    public static CloudSafeBlockInfoMessage parseFromJson(String json) {
        Gson gson = new Gson();
        CloudSafeBlockInfoMessage res = gson.fromJson(json, CloudSafeBlockInfoMessage.class);
        return res;
    }
}
