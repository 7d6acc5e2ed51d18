/*
 * Bridges one status reply to one AirDetector. onGetDeviceStatus turns each known capability into
 * a named, typed attribute, sets it on the device, saves the mapped batch, marks the status
 * initialized and then reports success. onError skips all of that and only reports. Both paths end
 * in post, which queues the result on the device's mUIHandler rather than calling the listener
 * directly.
 */
package com.baidu.smarthome.virtualDevice;

import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.communication.listener.CommonListener;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice.IOnGetAllStatusListener;
import com.baidu.smarthome.virtualDevice.attribute.Attribute;
import com.baidu.smarthome.virtualDevice.capability.real.RealAirDetectorCapabilityDef;
import com.baidu.smarthome.virtualDevice.capability.real.RealCapabilityValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the air detector's status as the service reports it (capability id and value), stores it as
 * attributes, applies it to the device and tells the listener on the main thread.
 */
class AirDetectorStatusCallback extends CommonListener {
	final AirDetector device;
	/**
	 * May be null; post then drops the result silently.
	 */
	final IOnGetAllStatusListener listener;

	AirDetectorStatusCallback(AirDetector device, IOnGetAllStatusListener listener) {
		this.device = device;
		this.listener = listener;
	}

	@Override
	public void onGetDeviceStatus(List<RealCapabilityValue> allInfos) {
		List<Attribute> attributeList = new ArrayList<Attribute>();
		for (RealCapabilityValue value : allInfos) {
			Attribute attribute = new Attribute();
			// Five ids are mapped: switch gets type 5, PM25 and humidity get type 2, and
			// formaldehyde and temperature get type 3. Any other id hits default and continue and
			// is skipped.
			switch (value.capabilityId) {
			case RealAirDetectorCapabilityDef.SWITCH:
				attribute.name = AirDetector.SWITCH_ATTR;
				attribute.type = 5;
				break;
			case RealAirDetectorCapabilityDef.PM25:
				attribute.name = AirDetector.PM25_ATTR;
				attribute.type = 2;
				break;
			case RealAirDetectorCapabilityDef.FORMALDEHYDE:
				attribute.name = AirDetector.FORMALDEHYDE;
				attribute.type = 3;
				break;
			case RealAirDetectorCapabilityDef.TEMPERATURE:
				attribute.name = AirDetector.TEMPERATURE;
				attribute.type = 3;
				break;
			case RealAirDetectorCapabilityDef.HUMIDITY:
				attribute.name = AirDetector.HUMIDITY;
				attribute.type = 2;
				break;
			default:
				continue;
			}
			attribute.value = value.capabilityValue;
			attributeList.add(attribute);
			device.setAttribute(attribute);
		}
		// Runs even when no id matched, so an empty reply still marks the device initialized and
		// reports success.
		device.updateAttributeToDB(attributeList);
		device.setStatusInitialized(true);
		post(new CommunicationError(CommunicationError.SUCCESS));
	}

	@Override
	public void onError(CommunicationError error) {
		post(error);
	}

	private void post(final CommunicationError error) {
		device.mUIHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetAllStatusListener(error);
				}
			}
		});
	}
}
