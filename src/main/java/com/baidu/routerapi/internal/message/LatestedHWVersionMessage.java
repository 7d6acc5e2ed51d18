/*
 * Flat record of the latest hardware version data, filled by Gson from JSON keys that match the
 * field names; MessageParser copies it into a LatestedHWVersionInfo.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

/**
 * 最新的硬件版本信息数据
 */

public class LatestedHWVersionMessage extends AbstractMessage {
    public String feature;
    public String md5;
    public String version;
    public String url;
    public long length;
    public long timestamp;

    public int error_code;
    public String error_msg;

    /**
     * Gson returns null for null or empty input and throws JsonSyntaxException for malformed text.
     */
    public static LatestedHWVersionMessage parseFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, LatestedHWVersionMessage.class);
    }
}
