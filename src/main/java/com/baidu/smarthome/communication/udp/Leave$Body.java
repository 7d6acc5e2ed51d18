package com.baidu.smarthome.communication.udp;

public class Leave$Body {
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
