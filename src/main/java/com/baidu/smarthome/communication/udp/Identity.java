package com.baidu.smarthome.communication.udp;

/**
 * 网关身份标示类
 */
public class Identity {
    public static final int BAIDU_ROUTER = 1;
    public static final int HANFENG = 2;
    public static final int CELL_PHONE = 3;
    public static final int GATEWAY = 4;


    private Identity$Body body;
    private int type;

    public Identity$Body getBody() {
        return body;
    }

    public int getType() {
        return type;
    }

    public void setBody(Identity$Body body) {
        this.body = body;
    }

    public void setType(int type) {
        this.type = type;
    }
}
