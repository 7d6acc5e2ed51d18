/*
 * Parses a reply listing bound routers into a devices array and an errno. Gson leaves devices null
 * when that key is absent.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

public class BindedRouterMessage extends AbstractMessage {

    public BindedRouterInfo[] devices;
    public int errno;

    public static BindedRouterMessage parseFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, BindedRouterMessage.class);
    }
}
