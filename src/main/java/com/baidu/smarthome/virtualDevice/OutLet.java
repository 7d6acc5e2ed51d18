/*
 * getAllStatus sends a status request carrying the account's bduss, its MD5 as sign and the
 * router's device id through the async HTTP interface. The reply comes back through
 * OutLetStatusCallback, which passes each mapped attribute into setAttribute here.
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

public class OutLet extends AbstractOutLet {

	public OutLet(String uuid, String deviceId, String name, int connectType, long virtualId,
			List<Capability> supportCapabilities) {
		super(uuid, deviceId, name, connectType, virtualId, supportCapabilities);
	}

	@Override
	public void getAllStatus(IOnGetAllStatusListener listener) {
		String bduss = AccountUtils.getInstance().getBduss();
		String sign = SmartHomeUtil.md5(bduss);
		String router_dev_id = LoginStateMachine.getInstance().getDeviceInfo().getDeviceId();
		AsyncHttpInterface asyncHttpInterface = AsyncHttpInterfaceFactory.getInstance();
		// The router id is set on the interface before getDeviceStatus is called, so this request
		// carries the current router's id.
		asyncHttpInterface.setRouterDevId(router_dev_id);
		asyncHttpInterface.getDeviceStatus(bduss, "", this.mDeviceId, this.mType, sign,
				new OutLetStatusCallback(this, listener));
	}

	@Override
	public void setAttribute(Attribute attribute) {
		// Any nonzero switch value counts as on; other names are ignored.
		if (attribute.name.equals(SWITCH_ATTR)) {
			// parseInt throws NumberFormatException on a non-numeric value. For example, "1" or
			// "2" turn the switch on and "0" turns it off.
			int intValue = Integer.parseInt(attribute.value);
			mSwitch.set(intValue != 0);
		}
	}
}
