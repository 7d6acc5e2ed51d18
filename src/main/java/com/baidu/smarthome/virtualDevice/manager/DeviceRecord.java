/*
 * Mutable row snapshot handed from the database queries to createDeviceFromRecord. Each query sets
 * status to 0, and only the light case reads capabilities.
 */
package com.baidu.smarthome.virtualDevice.manager;

import com.baidu.smarthome.virtualDevice.capability.Capability;
import com.baidu.smarthome.virtualDevice.capability.real.RealCapability;

import java.util.List;

class DeviceRecord {
    public int deviceType;
    public List<Capability> capabilities;
    public List<RealCapability> realCapabilities;
    String deviceName;
    int status;
    public String deviceId;
    public long rowId;
    public String uid;
}
