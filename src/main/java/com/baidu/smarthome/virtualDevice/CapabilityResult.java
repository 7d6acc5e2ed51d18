/*
 * Plain holder of a capability, its data value and a communication error, all public fields
 * starting as null.
 */
package com.baidu.smarthome.virtualDevice;

import com.baidu.smarthome.common.DataValue;
import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.virtualDevice.capability.Capability;

public class CapabilityResult {
	public CommunicationError error;
	public Capability capability;
	public DataValue value;
}
