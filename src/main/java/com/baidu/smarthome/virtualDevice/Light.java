package com.baidu.smarthome.virtualDevice;

import com.baidu.smarthome.virtualDevice.attribute.Attribute;
import com.baidu.smarthome.virtualDevice.capability.Capability;

import java.util.List;

/**
 * A light as the device list keeps it; it holds no status of its own.
 */
public class Light extends AbstractLight {

	public Light(String uuid, String deviceId, String name, int connectType, long virtualId,
			List<Capability> supportCapabilities) {
		super(uuid, deviceId, name, connectType, virtualId, supportCapabilities);
	}

	@Override
	public void getAllStatus(IOnGetAllStatusListener listener) {
	}

	@Override
	public void setAttribute(Attribute attribute) {
	}
}
