/*
 * Parses a reply carrying a type, a device id and a body whose description is a bound user-id
 * record. parseFromJson first tries the full shape. If Gson throws, it parses the same text again
 * into the Stub classes, whose description is a plain string, and copies the other fields across.
 * Callers therefore still get a BindedBaiduUidResponse body, with description null in that case.
 */
package com.baidu.routerapi.internal.message;

import android.util.Log;

import com.google.gson.Gson;

/**
 * 获取绑定的百度uid数据
 */
public class BindedBaiduUidMessage extends AbstractMessage {

    private int type;
    private String deviceId;
    private BindedBaiduUidResponse body;

    public BindedBaiduUidResponse getBody() {
        return body;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }

    public static BindedBaiduUidMessage parseFromJson(String json) {
        Gson gson = new Gson();
        BindedBaiduUidMessage message;
        try {
            // Gson throws when description does not fit BindedBaiduUidInfo, for example when it
            // arrives as a JSON string. A null json returns null without throwing.
            message = gson.fromJson(json, BindedBaiduUidMessage.class);
        } catch (Exception e) {
            Log.d("DD","message "+e.getMessage());
            // Fall back to a stub whose description is a plain string
            StubBindedBaiduUidMessage stubBindedBaiduUidMessage = gson.fromJson(json, StubBindedBaiduUidMessage.class);
            // The fallback copies type, deviceId, errorCode, errorMessage and responseCode.
            message = new BindedBaiduUidMessage();
            message.type = stubBindedBaiduUidMessage.type;
            message.deviceId = stubBindedBaiduUidMessage.deviceId;
            message.body = new BindedBaiduUidResponse();
            // description stays null because the stub's string value has no BindedBaiduUidInfo
            // form to copy into.
            message.body.description = null;
            message.body.errorCode = stubBindedBaiduUidMessage.body.errorCode;
            message.body.errorMessage = stubBindedBaiduUidMessage.body.errorMessage;
            message.body.responseCode = stubBindedBaiduUidMessage.body.responseCode;


        }
        return message;
    }

    /**
     * Mirrors the outer message field for field, so the same JSON parses here when description is
     * a string.
     */
    public static class StubBindedBaiduUidMessage extends AbstractMessage {

        int type;
        String deviceId;
        StubBindedBaiduUidResponse body;

        public StubBindedBaiduUidResponse getBody() {
            return body;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public int getType() {
            return type;
        }
    }

    public static class StubBindedBaiduUidResponse extends AbstractMessage {

        public String description;
        public int responseCode;
        public String errorMessage;
        public int errorCode;
    }
}
