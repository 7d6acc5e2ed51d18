package com.baidu.smarthome.communication.udp;

/**
 * 设备加入信息
 */
public class Join {
    private Join$Body body;
    private int type;

    public Join$Body getBody() {
        return body;
    }

    public int getType() {
        return type;
    }

    public void setBody(Join$Body body) {
        this.body = body;
    }

    public void setType(int type) {
        this.type = type;
    }
}
