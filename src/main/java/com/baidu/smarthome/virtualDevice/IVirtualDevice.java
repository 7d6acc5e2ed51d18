/*
 * A read-only contract: name, type code, control page, supported capabilities and supported event.
 * It declares no setters or status requests.
 */
package com.baidu.smarthome.virtualDevice;

import com.baidu.smarthome.virtualDevice.capability.Capability;

import java.util.List;

/**
 * What every virtual device tells about itself.
 */
public interface IVirtualDevice {

	public String getControlPage();

	public String getName();

	public List<Capability> getSupportCapabilities();

	public Event getSupportEvent();

	public int getType();
}
