/*
 * Outlet base with a single on/off state. setSwitch sends the switch capability through a channel
 * from ChannelFactory and throws CommandErrorException if the response reports an error. Otherwise
 * it writes the switch attribute row via updateAttributeToDB before updating the cached flag that
 * getSwitch returns.
 */
package com.baidu.smarthome.virtualDevice;

import com.baidu.router.account.AccountUtils;
import com.baidu.smarthome.communication.ResultResponse;
import com.baidu.smarthome.util.SmartHomeUtil;
import com.baidu.smarthome.virtualDevice.attribute.Attribute;
import com.baidu.smarthome.virtualDevice.capability.Capability;
import com.baidu.smarthome.virtualDevice.capability.real.IntRealCapabilityValue;
import com.baidu.smarthome.virtualDevice.capability.real.RealOutLetCapabilityDef;
import com.baidu.smarthome.virtualDevice.channel.ChannelFactory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractOutLet extends AbstractVirtualDevice implements IOutlet {
	
	public static final String SWITCH_ATTR = "switch";

	// 开关
	protected final AtomicBoolean mSwitch = new AtomicBoolean(false);

	public AbstractOutLet(String uuid, String deviceId, long virtualId,
			List<Capability> supportCapabilities) {
		// Short form for callers without a name or connection type: the base class fills the name
		// with an empty string and connectType with 0. Both constructors pass type code 2.
		super(uuid, deviceId, 2, virtualId, supportCapabilities);
	}

	public AbstractOutLet(String uuid, String deviceId, String mDeviceName,
			int connectType, long virtualId,
			List<Capability> supportCapabilities) {
		super(uuid, deviceId, 2, mDeviceName, connectType, virtualId,
				supportCapabilities);
	}

	@Override
	public boolean getSwitch() {
		return mSwitch.get();
	}
	
	@Override
	public void setSwitch(boolean aSwitch) {
		String bduss = AccountUtils.getInstance().getBduss();
		String sign = SmartHomeUtil.md5(bduss);
		String deviceId = this.mDeviceId;
		int deviceType = this.mType;
		
		IntRealCapabilityValue realCapabilityValue = new IntRealCapabilityValue();
		realCapabilityValue.capabilityId = RealOutLetCapabilityDef.SWITCH;
		// The boolean is sent as 1 for on and 0 for off, and stored as the text "1" or "0" with
		// attribute type 5.
		realCapabilityValue.capabilityValue = (aSwitch? 1 : 0);
		String capabilityJson = "[" + (new Gson()).toJson(realCapabilityValue) + "]";
		ResultResponse invoke = ChannelFactory.createChannel().controlDevice(bduss, "", deviceId, capabilityJson, deviceType, sign);
		
		if(null != invoke.error)
			throw new CommandErrorException(invoke.error);
		
		Attribute attribute = new Attribute();
		attribute.name = SWITCH_ATTR;
		attribute.type = 5;
		attribute.value = (aSwitch ? "1" : "0");

		List<Attribute> attributeList = new ArrayList<Attribute>();
		attributeList.add(attribute);
		updateAttributeToDB(attributeList);
		
		// Set last, so a thrown command error leaves the cached state unchanged.
		mSwitch.set(aSwitch);
	}
}
