/*
 * Holds two static lookup maps. DEVICE_HASH_MAP maps an Integer key to a
 * DeviceCapabilityDefinitionMap, whose static map holds DeviceCapability records. Each record is
 * an attribute, type, constraint and unit, with all four fields final. Both maps are shared,
 * mutable and unsynchronized.
 */
package com.baidu.smarthome.virtualDevice.capability.real;

import java.util.HashMap;

public class DeviceCapabilityMap {
	
	public static final HashMap<Integer, DeviceCapabilityDefinitionMap> DEVICE_HASH_MAP 
			= new DeviceHashMap();

	public static class DeviceCapabilityDefinitionMap {
		/**
		 * This map is static, so every DeviceCapabilityDefinitionMap instance sees this same map,
		 * including the one stored under key 1.
		 */
		public static final HashMap<Integer, DeviceCapability> DEVICE_CAPABILITY_DEFINITION_HASH_MAP
				= new DeviceCapabilityDefinitionHashMap();

		public static class DeviceCapability {
			public final String mAttribute;
			public final int mType;
			public final String mConstraint;
			public final String mUnit;
			
			public DeviceCapability(String attribute, int type, String constraint, String unit){
				mAttribute = attribute;
				mType = type;
				mConstraint = constraint;
				mUnit = unit;
			}
		}
	}
}
