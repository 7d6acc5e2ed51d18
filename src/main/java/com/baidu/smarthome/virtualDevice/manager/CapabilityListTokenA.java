/*
 * Gson type token that captures List<RealCapability>, so createVirtualDevice can parse stored
 * capability JSON despite generic type erasure.
 */
package com.baidu.smarthome.virtualDevice.manager;

import com.baidu.smarthome.virtualDevice.capability.real.RealCapability;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CapabilityListTokenA extends TypeToken<List<RealCapability>> {
    final VirtualDeviceManager manager;
    CapabilityListTokenA(VirtualDeviceManager root) {
        this.manager = root;
    }
}
