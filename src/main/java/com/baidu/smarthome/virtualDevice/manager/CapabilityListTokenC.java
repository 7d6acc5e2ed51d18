/*
 * Gson type token that captures List<RealCapability>, so getAirCleanerList can parse stored
 * capability JSON despite generic type erasure.
 */
package com.baidu.smarthome.virtualDevice.manager;

import com.baidu.smarthome.virtualDevice.capability.real.RealCapability;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CapabilityListTokenC extends TypeToken<List<RealCapability>> {
    final VirtualDeviceManager manager;
    CapabilityListTokenC(VirtualDeviceManager root) {
        this.manager = root;
    }
}
