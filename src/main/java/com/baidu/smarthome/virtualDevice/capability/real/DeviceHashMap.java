/*
 * Fills DEVICE_HASH_MAP when it is built: the constructor stores key 1 with a new
 * DeviceCapabilityDefinitionMap.
 */
package com.baidu.smarthome.virtualDevice.capability.real;

import com.baidu.smarthome.virtualDevice.capability.real.DeviceCapabilityMap.DeviceCapabilityDefinitionMap;

import java.util.HashMap;

final class DeviceHashMap extends HashMap<Integer, DeviceCapabilityDefinitionMap> {

	DeviceHashMap() {
		this.put(1, new DeviceCapabilityDefinitionMap());
	}
}
