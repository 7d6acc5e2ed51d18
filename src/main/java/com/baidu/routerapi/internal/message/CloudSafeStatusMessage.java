/*
 * Parses a cloud-safe status reply. Its body field is read into CloudSafeStatusResponse, which
 * carries the CloudSafeStatus description together with response and error codes and an error
 * message.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.CloudSafeStatus;
import com.google.gson.Gson;

public class CloudSafeStatusMessage {

    public String deviceId;
    public CloudSafeStatusResponse body;
    public int type;

    public static CloudSafeStatusMessage parseFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, CloudSafeStatusMessage.class);
    }

    public CloudSafeStatusResponse getBody() {
        return body;
    }

    public static class Body {

        public int errorCode;
        public CloudSafeStatus description;
        public int responseCode;
    }
}
