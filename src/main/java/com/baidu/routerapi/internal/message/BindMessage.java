/*
 * Holds a bind reply's error number and message, which parseFromJson fills from JSON with Gson.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

public class BindMessage extends AbstractMessage {

    public int error_no;
    public String error_msg;

    public static BindMessage parseFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, BindMessage.class);
    }
}
