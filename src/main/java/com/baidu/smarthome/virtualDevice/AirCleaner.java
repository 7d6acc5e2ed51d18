/*
 * Concrete air cleaner that requests its full status from the server and loads attribute values by
 * name into the cached fields of AbstractAirCleaner.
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

public class AirCleaner extends AbstractAirCleaner {	

	public AirCleaner(String uuid, String deviceId, String name, int connectType, long virtualId,
			List<Capability> supportCapabilities) {

		super(uuid, deviceId, name, connectType, virtualId, supportCapabilities);
	}

	
	@Override
	public void getAllStatus(final IOnGetAllStatusListener listener) {
		String bduss = AccountUtils.getInstance().getBduss();
		AccountUtils.getInstance().getUid();
		String sign = SmartHomeUtil.md5(bduss);
		// The router's device id from LoginStateMachine is set on the HTTP interface before the
		// status request. AirCleanerStatusCallback receives this device and the listener to handle
		// the reply.
		String router_dev_id = LoginStateMachine.getInstance().getDeviceInfo().getDeviceId();
		AsyncHttpInterface asyncHttpInterface = AsyncHttpInterfaceFactory.getInstance();
		asyncHttpInterface.setRouterDevId(router_dev_id);
		asyncHttpInterface.getDeviceStatus(bduss, "", this.mDeviceId, this.mType, sign, 
				new AirCleanerStatusCallback(this, listener));
	}

	/**
	 * 设置属性变量的值
	 * @param attribute
	 */
	@Override
	public void setAttribute(Attribute attribute) {
		// Names are matched against the AbstractAirCleaner constants, and unknown names are
		// ignored. Values go through Integer.parseInt, so non-numeric text throws
		// NumberFormatException. For switch and child lock, any non-zero value such as "2" means
		// true.
		if(attribute.name.equals(SWITCH_ATTR)) {
			int intValue = Integer.parseInt(attribute.value);
			mSwitch.set(intValue != 0);
		} else if(attribute.name.equals(CHILD_LOCK_ATTR)) {
			int intValue = Integer.parseInt(attribute.value);
			mChildLock.set(intValue != 0);
		} else if(attribute.name.equals(MODE_ATTR)) {
			int intValue = Integer.parseInt(attribute.value);
			mMode.set(intValue);
		} else if(attribute.name.equals(WIND_ATTR)) {
			int intValue = Integer.parseInt(attribute.value);
			mWind.set(intValue);
		}
	}
}
