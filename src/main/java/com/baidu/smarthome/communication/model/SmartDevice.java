/*
 * Device model whose public fields describe identity, type, versions, connection and capabilities.
 * Equality and hashing rest on deviceId alone, so devices from different lists can be matched or
 * deduplicated in sets and maps by id. toString renders every instance field, nested capabilities
 * included, as Gson JSON.
 */
package com.baidu.smarthome.communication.model;

import com.google.gson.Gson;

public class SmartDevice {

    /**
     * Integer codes 1 to 4 for device kinds; the class never checks deviceType against them.
     */
    public static class DeviceType {
        public static final int LIGHT = 0x01;      // 灯光设备
        public static final int SOCKET = 0x02;     // 插座
        public static final int AIR_QUALITY_CHECK = 0x03;   // 空气质量检测仪
        public static final int AIR_PURIFIER = 0x04;    // 空气净化器
    }

    /**
     * 设备Id
     */
    public String deviceId;

    /**
     * 设备类型
     */
    public int deviceType;

    /**
     * 设备介绍信息
     */
    public String deviceDesc;

    /**
     * 厂商ID
     */
    public String vendorId;

    /**
     * 产品ID
     */
    public String modelId;

    /**
     * 工厂ID
     */
    public String factoryId;

    /**
     * 固件版本号
     */
    public String firmwareV;

    /**
     * 硬件版本号
     */
    public String hardwareV;

    /**
     * 软件版本号
     */
    public String softwareV;

    /**
     * 连接类型
     */
    public int connectType;

    public String deviceIcon;

    public Capability[] capabilitySet;

    /**
     * 中心所属的channelId
     */
    public String channelId;

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof SmartDevice) {
            SmartDevice device = (SmartDevice) obj;
            if (device != null) {
                // If either deviceId is null, the result is false.
                if (device.deviceId != null && device.deviceId.equals(deviceId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and equal ids give equal hashes, matching equals.
        return deviceId == null ? 0 : deviceId.hashCode();
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
