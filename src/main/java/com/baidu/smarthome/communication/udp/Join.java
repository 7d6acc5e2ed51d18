/*
 * Holds a device-join announcement that the receive loop decodes with Gson and passes to every
 * registered UDPListener's onJoin. Each field is filled from the JSON key of the same name, and
 * absent keys leave it null or zero.
 */
package com.baidu.smarthome.communication.udp;

import com.baidu.smarthome.communication.model.Capability;

/**
 * 设备加入信息
 */
public class Join {
    /**
     * May be null: JOIN messages are forwarded without checking it, unlike identify replies.
     */
    private Body body;
    /**
     * Command code that receiveLoop reads from the raw JSON to pick this class, so here it equals
     * Cmd.JOIN.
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

    /**
     * Describes the joining device; the receive loop only forwards it and never inspects its
     * fields.
     */
    public static class Body {
        /**
         * Public with no accessor, unlike the other fields; it stays null when the JSON has no
         * capabilitySet key.
         */
        public Capability[] capabilitySet;
        private int connectType;
        private String deviceId;
        private int deviceType;
        private String factoryId;
        private String firmwareV;
        private String hardwareV;
        private String modelId;
        private String softwareV;
        private int status;
        private String vendorId;

        public int getConnectType() {
            return connectType;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getFactoryId() {
            return factoryId;
        }

        public String getFirmwareV() {
            return firmwareV;
        }

        public String getHardwareV() {
            return hardwareV;
        }

        public String getModelId() {
            return modelId;
        }

        public String getSoftwareV() {
            return softwareV;
        }

        public int getStatus() {
            return status;
        }

        public String getVendorId() {
            return vendorId;
        }

        public void setConnectType(int connectType) {
            this.connectType = connectType;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setFactoryId(String factoryId) {
            this.factoryId = factoryId;
        }

        public void setFirmwareV(String firmwareV) {
            this.firmwareV = firmwareV;
        }

        public void setHardwareV(String hardwareV) {
            this.hardwareV = hardwareV;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public void setSoftwareV(String softwareV) {
            this.softwareV = softwareV;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setVendorId(String vendorId) {
            this.vendorId = vendorId;
        }
    }
}
