package com.baidu.smarthome.communication.udp;

import java.util.List;

public class Scan$Body {
    private List<Scan$Capability> capabilitySet;
    private int connectType;
    private String deviceId;
    private int deviceType;
    private String firmwareV;
    private String hardwareV;
    private String ip;
    private String modelId;
    private String softwareV;
    private int status;
    private String vendorId;
    final Scan scan;

    public Scan$Body(Scan scan) {
        super();
        this.scan = scan;
    }

    public List<Scan$Capability> getCapabilitySet() {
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

    public void setCapabilitySet(List<Scan$Capability> capabilitySet) {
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
