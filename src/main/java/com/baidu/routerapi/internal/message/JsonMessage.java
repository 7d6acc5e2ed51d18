/*
 * Generic envelope for a JSON message: a device id and type, plus a body with a response code, an
 * error code and a typed description payload.
 */
package com.baidu.routerapi.internal.message;

/**
 * Json格式的消息基类
 */

public class JsonMessage<T> {
    public String deviceId;
    public int type;

    /**
     * HTTP的Body
     */
    public static class Body<T> {
        public int responseCode;
        public int errorCode;

        public T description;
    }

    public Body<T> body;
}
