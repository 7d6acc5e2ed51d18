/*
 * Holds a device-leave announcement that the receive loop decodes with Gson and passes to every
 * registered UDPListener's onLeave.
 */
package com.baidu.smarthome.communication.udp;

/**
 * 设备离开广播信息类
 */
public class Leave {
    /**
     * May be null: leave messages without a body are still delivered to listeners.
     */
    private Body body;
    /**
     * Command code that receiveLoop reads from the raw JSON before it chooses this class.
     */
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

    public static class Body {
        private String deviceId;
        private String factoryId;
        private String vendorId;

        public String getDeviceId() {
            return deviceId;
        }

        public String getFactoryId() {
            return factoryId;
        }

        public String getVendorId() {
            return vendorId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setFactoryId(String factoryId) {
            this.factoryId = factoryId;
        }

        public void setVendorId(String vendorId) {
            this.vendorId = vendorId;
        }
    }
}
