package com.baidu.smarthome.communication.udp;

/**
 * 网关身份标示类
 */
public class Identity$Body {
    public String centerId;
    private int identity;
    private String ip;
    private int status;

    public int getIdentity() {
        return identity;
    }

    public String getIp() {
        return ip;
    }

    public int getStatus() {
        return status;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
