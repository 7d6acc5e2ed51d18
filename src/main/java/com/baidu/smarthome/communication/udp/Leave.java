package com.baidu.smarthome.communication.udp;

/**
 * 设备离开广播信息类
 */
public class Leave {
    private Leave$Body body;
    private int type;

    public Leave$Body getBody() {
        return body;
    }

    public int getType() {
        return type;
    }

    public void setBody(Leave$Body body) {
        this.body = body;
    }

    public void setType(int type) {
        this.type = type;
    }
}
