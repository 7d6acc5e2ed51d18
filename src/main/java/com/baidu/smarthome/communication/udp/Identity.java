/*
 * Carries one gateway identity message as a body plus a numeric type, which Gson turns to and from
 * JSON in UDPMsgCenter. When sent, it holds the phone's own identity; when received, the receive
 * loop fills ip from the sender's address.
 */
package com.baidu.smarthome.communication.udp;

/**
 * 网关身份标示类
 */
public class Identity {
    /**
     * Values for Body.identity; sendIdentify sends CELL_PHONE each time.
     */
    public static final int BAIDU_ROUTER = 1;
    public static final int HANFENG = 2;
    public static final int CELL_PHONE = 3;
    public static final int GATEWAY = 4;


    private Body body;
    private int type;

    public Body getBody() {
        return body;
    }

    public int getType() {
        return type;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 网关身份标示类
     */
    public static class Body {
        public String centerId;
        private int identity;
        /**
         * In an identify reply, any value Gson reads here is replaced by the sending host's
         * address.
         */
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
}
