/*
 * Light base that passes type code 1 to AbstractVirtualDevice and answers every ILight method with
 * a fixed default. Each getter returns 0 or null without consulting any state, and each setter
 * returns without sending a command or storing anything, so a subclass must override a method for
 * it to have an effect.
 */
package com.baidu.smarthome.virtualDevice;

import android.graphics.Color;

import com.baidu.smarthome.virtualDevice.capability.Capability;

import java.util.List;

public abstract class AbstractLight extends AbstractVirtualDevice implements
		ILight {

	public AbstractLight(String uuid, String deviceId, String name, int connectType, long virtualId,
			List<Capability> supportCapabilities) {
		super(uuid, deviceId, 1, name, connectType, virtualId, supportCapabilities);
	}

	@Override
	public int getBrightness() {
		return 0;
	}

	@Override
	public Color getColor() {
		return null;
	}

	@Override
	public String getControlPage() {
		return null;
	}

	@Override
	public int getLightingModes() {
		return 0;
	}

	@Override
	public String getStateTime() {
		return null;
	}

	@Override
	public int getSwitchState() {
		return 0;
	}

	@Override
	public void setBrightness(int brightness) {
		
	}

	@Override
	public void setColor(Color color) {
		
	}

	@Override
	public void setLightingModes(int lightingModes) {
		
	}

	@Override
	public void setSwitchState(int switchState) {
		
	}
}
