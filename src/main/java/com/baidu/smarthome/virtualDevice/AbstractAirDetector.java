/*
 * Air-detector base that holds the switch state and the latest PM2.5, formaldehyde, temperature
 * and humidity readings in atomic fields. Only the switch can be changed. setSwitch sends one
 * capability value through the channel and throws CommandErrorException when the response carries
 * an error; otherwise it stores the switch attribute row and then the cached flag. The readings
 * change only through a subclass's setAttribute, and the getters return whatever was last stored,
 * starting at zero.
 */
package com.baidu.smarthome.virtualDevice;

import com.baidu.router.account.AccountUtils;
import com.baidu.smarthome.communication.ResultResponse;
import com.baidu.smarthome.util.SmartHomeUtil;
import com.baidu.smarthome.virtualDevice.attribute.Attribute;
import com.baidu.smarthome.virtualDevice.capability.Capability;
import com.baidu.smarthome.virtualDevice.capability.real.IntRealCapabilityValue;
import com.baidu.smarthome.virtualDevice.capability.real.RealAirDetectorCapabilityDef;
import com.baidu.smarthome.virtualDevice.channel.ChannelFactory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AbstractAirDetector extends AbstractVirtualDevice implements IAirDetector {
	
	/**
	 * These names match the database name column and the keys AirDetector.setAttribute compares;
	 * "pm2.5" includes the dot as written.
	 */
	public static final String SWITCH_ATTR = "switch";
	public static final String PM25_ATTR = "pm2.5";
	public static final String FORMALDEHYDE = "formaldehyde";
	public static final String TEMPERATURE = "temperature";
	public static final String HUMIDITY = "humidity";
	
	// 开关
	protected final AtomicBoolean mSwitch = new AtomicBoolean();	
	// pm2.5
	protected final AtomicInteger mPM25 = new AtomicInteger();			
	// 甲醛
	protected final AtomicReference<Float> mFormaldehyde = new AtomicReference<Float>(0f);
	// 温度
	protected final AtomicReference<Float> mTemperature = new AtomicReference<Float>(0f);
	// 湿度
	protected final AtomicInteger mHumidity = new AtomicInteger(); 

	public AbstractAirDetector(String uuid, String deviceId, String name, int connectType, long virtualId,
			List<Capability> supportCapabilities) {
		// The fixed type code 3 goes to the base class and is sent as deviceType with commands and
		// status requests.
		super(uuid, deviceId, 3, name, connectType, virtualId, supportCapabilities);
	}

	@Override
	public float getFormaldehyde() {
		// Unboxes the stored Float. The field starts at 0f and AirDetector stores only parsed
		// floats, so a value is present.
		return mFormaldehyde.get();
	}

	@Override
	public int getHumidity() {
		return mHumidity.get();
	}

	@Override
	public int getPM25() {
		return mPM25.get();
	}

	@Override
	public boolean getSwitch() {
		return mSwitch.get();
	}

	@Override
	public float getTemperature() {
		return mTemperature.get();
	}

	@Override
	public void setSwitch(boolean aSwitch) {
		String bduss = AccountUtils.getInstance().getBduss();
		String sign = SmartHomeUtil.md5(bduss);
		String deviceId = this.mDeviceId;
		int deviceType = this.mType;
		
		IntRealCapabilityValue realCapabilityValue = new IntRealCapabilityValue();
		realCapabilityValue.capabilityId = RealAirDetectorCapabilityDef.SWITCH;
		// true is sent as 1 and false as 0.
		realCapabilityValue.capabilityValue = (aSwitch? 1 : 0);
		String capabilityJson = "[" + (new Gson()).toJson(realCapabilityValue) + "]";
		ResultResponse invoke = ChannelFactory.createChannel().controlDevice(bduss, "", deviceId, capabilityJson, deviceType, sign);
		
		// On a device error, the exception leaves both the attribute row and mSwitch at their old
		// values.
		if(null != invoke.error)
			throw new CommandErrorException(invoke.error);
		
		Attribute attribute = new Attribute();
		attribute.name = SWITCH_ATTR;
		attribute.type = 5;
		attribute.value = (aSwitch ? "1" : "0");

		List<Attribute> attributeList = new ArrayList<Attribute>();
		attributeList.add(attribute);
		updateAttributeToDB(attributeList);
		
		mSwitch.set(aSwitch);
	}
}
