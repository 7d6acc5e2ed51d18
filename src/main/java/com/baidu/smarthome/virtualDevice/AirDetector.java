/*
 * Concrete air detector that requests its full status from the server and fills the cached
 * readings of AbstractAirDetector from attributes by name.
 */
package com.baidu.smarthome.virtualDevice;

import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.smarthome.communication.AsyncHttpInterface;
import com.baidu.smarthome.communication.AsyncHttpInterfaceFactory;
import com.baidu.smarthome.util.SmartHomeUtil;
import com.baidu.smarthome.virtualDevice.attribute.Attribute;
import com.baidu.smarthome.virtualDevice.capability.Capability;

import java.util.List;

public class AirDetector extends AbstractAirDetector {
	
	public AirDetector(String uuid, String deviceId, String name, int connectType, long virtualId,
			List<Capability> supportCapabilities) {
		super(uuid, deviceId, name, connectType, virtualId, supportCapabilities);
	}
	
	@Override
	public void getAllStatus(IOnGetAllStatusListener listener) {
		String bduss = AccountUtils.getInstance().getBduss();
		AccountUtils.getInstance().getUid();
		String sign = SmartHomeUtil.md5(bduss);
		// Sets the router device id from LoginStateMachine on the HTTP interface, then requests
		// this device's status, with AirDetectorStatusCallback handling the reply.
		String router_dev_id = LoginStateMachine.getInstance().getDeviceInfo().getDeviceId();
		AsyncHttpInterface asyncHttpInterface = AsyncHttpInterfaceFactory.getInstance();
		asyncHttpInterface.setRouterDevId(router_dev_id);
		asyncHttpInterface.getDeviceStatus(bduss, "", this.mDeviceId, this.mType, sign, 
				new AirDetectorStatusCallback(this, listener));
	}

	@Override
	public void setAttribute(Attribute attribute) {
		
		// Unknown names fall through with nothing changed; a null name throws NullPointerException
		// because equals is called on it.
		if(attribute.name.equals(SWITCH_ATTR)) {
			int intValue = Integer.parseInt(attribute.value);
			mSwitch.set(intValue != 0);
		} else if (attribute.name.equals(PM25_ATTR)) {
			int intValue = Integer.parseInt(attribute.value);
			mPM25.set(intValue);
		} else if(attribute.name.equals(FORMALDEHYDE)) {
			// Formaldehyde and temperature are parsed as floats, e.g. "0.08" gives 0.08f. Switch,
			// PM2.5 and humidity must be integer text, or parsing throws NumberFormatException.
			float floatValue = Float.parseFloat(attribute.value);
			mFormaldehyde.set(floatValue);
		} else if(attribute.name.equals(TEMPERATURE)) {
			float floatValue = Float.parseFloat(attribute.value);
			mTemperature.set(floatValue);
		} else if(attribute.name.equals(HUMIDITY)) {
			int intValue = Integer.parseInt(attribute.value);
			mHumidity.set(intValue);
		}
	}
}
