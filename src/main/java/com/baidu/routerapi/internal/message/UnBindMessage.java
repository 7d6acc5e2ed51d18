/*
 * Parses an unbind result with Gson from a flat JSON object keyed errno and error_msg.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

public class UnBindMessage {

    public int errno;
    public String error_msg;

    public static UnBindMessage parseFromJson(String json) {
        return new Gson().fromJson(json, UnBindMessage.class);
    }

}
