package com.baidu.smarthome.communication.udp;

public class Scan {
    private Scan$Body body;
    private String sign;
    private int type;

    public Scan$Body getBody() {
        return body;
    }

    public String getSign() {
        return sign;
    }

    public int getType() {
        return type;
    }

    public void setBody(Scan$Body body) {
        this.body = body;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setType(int type) {
        this.type = type;
    }
}
