/*
 * An immutable pairing of a capability id with an int named character, both fixed at construction.
 */
package com.baidu.smarthome.virtualDevice.capability.real;

public class RealCapability {
	public final int capabilityId;
	public final int character;

	public RealCapability(int capabilityId, int character) {
		this.capabilityId = capabilityId;
		this.character = character;
	}
	
}
