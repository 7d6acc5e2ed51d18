/*
 * Models a scan message: a numeric type, a sign string and a device body with capability entries.
 * sendScan sets only the type, and because Gson skips null fields by default, body and sign are
 * left out of the broadcast JSON.
 */
package com.baidu.smarthome.communication.udp;

import java.util.List;

public class Scan {
    private Body body;
    private String sign;
    /**
     * Set to Cmd.SCAN by sendScan.
     */
    private int type;

    public Body getBody() {
        return body;
    }

    public String getSign() {
        return sign;
    }

    public int getType() {
        return type;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Describes one device: ids, type, versions, status, ip and capabilities. It has no
     * no-argument constructor, so it must be built with the Scan it belongs to, which is kept in
     * the scan field.
     */
    public static class Body {
        /**
         * Refers to this file's nested Capability, not the model-package Capability that Join.Body
         * uses.
         */
        private List<Capability> capabilitySet;
        private int connectType;
        private String deviceId;
        private int deviceType;
        private String firmwareV;
        private String hardwareV;
        /**
         * Held as a field here, whereas identify replies take their ip from the datagram sender.
         */
        private String ip;
        private String modelId;
        private String softwareV;
        private int status;
        private String vendorId;
        final Scan scan;

        public Body(Scan scan) {
            super();
            this.scan = scan;
        }

        /**
         * Returns the stored list itself, so changes a caller makes show up in this body.
         */
        public List<Capability> getCapabilitySet() {
            return capabilitySet;
        }

        public int getConnectType() {
            return connectType;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getFirmwareV() {
            return firmwareV;
        }

        public String getHardwareV() {
            return hardwareV;
        }

        public String getIp() {
            return ip;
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

        public void setCapabilitySet(List<Capability> capabilitySet) {
            this.capabilitySet = capabilitySet;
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

        public void setFirmwareV(String firmwareV) {
            this.firmwareV = firmwareV;
        }

        public void setHardwareV(String hardwareV) {
            this.hardwareV = hardwareV;
        }

        public void setIp(String ip) {
            this.ip = ip;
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

    /**
     * One capability entry, made of a capability id and a character value; like Body, it is built
     * with its owning Scan and keeps it.
     */
    public static class Capability {
        private int capabilityId;
        private int character;
        final Scan scan;

        public Capability(Scan scan) {
            super();
            this.scan = scan;
        }

        public int getCapabilityId() {
            return capabilityId;
        }

        public int getCharacter() {
            return character;
        }

        public void setCapabilityId(int capabilityId) {
            this.capabilityId = capabilityId;
        }

        public void setCharacter(int character) {
            this.character = character;
        }


    }
}
