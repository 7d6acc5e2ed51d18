/*
 * Bridges one status reply to one AirCleaner. onGetDeviceStatus turns each known capability into a
 * named, typed attribute, sets it on the device, saves the mapped batch, marks the status
 * initialized and then reports success. onError skips all of that and only reports. Both paths end
 * in post, which queues the result on the device's mUIHandler rather than calling the listener
 * directly.
 */
package com.baidu.smarthome.virtualDevice;

import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.communication.listener.CommonListener;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice.IOnGetAllStatusListener;
import com.baidu.smarthome.virtualDevice.attribute.Attribute;
import com.baidu.smarthome.virtualDevice.capability.real.RealAirCleanerCapabilityDef;
import com.baidu.smarthome.virtualDevice.capability.real.RealCapabilityValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the air cleaner's status as the service reports it (capability id and value), stores it as
 * attributes, applies it to the device and tells the listener on the main thread.
 */
class AirCleanerStatusCallback extends CommonListener {
	final AirCleaner device;
	/**
	 * May be null; post then drops the result silently.
	 */
	final IOnGetAllStatusListener listener;

	AirCleanerStatusCallback(AirCleaner device, IOnGetAllStatusListener listener) {
		this.device = device;
		this.listener = listener;
	}

	@Override
	public void onGetDeviceStatus(List<RealCapabilityValue> allInfos) {
		List<Attribute> attributeList = new ArrayList<Attribute>();
		for (RealCapabilityValue value : allInfos) {
			Attribute attribute = new Attribute();
			// Only four ids are mapped: switch and child lock get type 5, mode and wind get type
			// 2. Any other id hits default and continue, so it is neither collected nor set on the
			// device.
			switch (value.capabilityId) {
			case RealAirCleanerCapabilityDef.SWITCH:
				attribute.name = AirCleaner.SWITCH_ATTR;
				attribute.type = 5;
				break;
			case RealAirCleanerCapabilityDef.MODE:
				attribute.name = AirCleaner.MODE_ATTR;
				attribute.type = 2;
				break;
			case RealAirCleanerCapabilityDef.CHILDREN_LOCK:
				attribute.name = AirCleaner.CHILD_LOCK_ATTR;
				attribute.type = 5;
				break;
			case RealAirCleanerCapabilityDef.WIND:
				attribute.name = AirCleaner.WIND_ATTR;
				attribute.type = 2;
				break;
			default:
				continue;
			}
			attribute.value = value.capabilityValue;
			attributeList.add(attribute);
			device.setAttribute(attribute);
		}
		// Runs even when no id matched. An empty or all-unknown reply still calls
		// updateAttributeToDB with an empty list, still marks the device initialized and still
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
