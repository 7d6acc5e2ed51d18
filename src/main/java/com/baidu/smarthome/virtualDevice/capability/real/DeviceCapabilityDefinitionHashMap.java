/*
 * An empty HashMap subtype from Integer keys to DeviceCapability entries, used as the concrete
 * class of DEVICE_CAPABILITY_DEFINITION_HASH_MAP.
 */
package com.baidu.smarthome.virtualDevice.capability.real;

import com.baidu.smarthome.virtualDevice.capability.real.DeviceCapabilityMap.DeviceCapabilityDefinitionMap.DeviceCapability;

import java.util.HashMap;

final class DeviceCapabilityDefinitionHashMap extends HashMap<Integer, DeviceCapability> {
	
}
