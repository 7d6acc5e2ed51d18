/*
 * Immutable pairing of a device type and a capability code with input and output data type lists;
 * the lists are stored as given, not copied.
 */
package com.baidu.smarthome.virtualDevice.capability;

import com.baidu.smarthome.common.DataType;

import java.util.List;

public class Capability {
	public final int deviceType;
	public final int name;
	public final List<? extends DataType> in;
	public final List<? extends DataType> out;

	public Capability(int deviceType, int name, List<? extends DataType> in, List<? extends DataType> out) {
		this.deviceType = deviceType;
		this.name = name;
		this.in = in;
		this.out = out;
	}
}
