/*
 * Carries one command or response exchanged with a router. The body is kept as raw JSON text so
 * that a second parse, such as the one in ResponseHandler, can decode it later.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

/**
 * RouterMessage类
 * <p>
 * body部分规定使用JSON进行传输
 */
public class RouterMessage extends AbstractMessage {

    /**
     * Values for type: 1 marks a command and 2 a response.
     */
    public static final int TYPE_COMMAND = 1;
    public static final int TYPE_RESPONSE = 2;

    /**
     * The body must arrive as a JSON string value. A JSON object there makes Gson throw, and the
     * exception reaches the caller.
     */
    public static RouterMessage parseFromJson(String json) {
        return new Gson().fromJson(json, RouterMessage.class);
    }

    /** 消息的类型  */
    private int type;
    /** 路由器的ID  */
    private String deviceId;
    /**
     * 命令体为Json格式
     * <p/>
     * 响应体为Json格式, 可参考{@link Response}类
     */
    private String body;

    public RouterMessage(int type, String deviceId, String body) {
        super();
        this.deviceId = deviceId;
        this.body = body;
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
