/*
 * Air-cleaner base that keeps the switch, child lock, wind level and mode in atomic fields and
 * changes them through remote control commands. Each setter follows the same path. It reads the
 * bduss from AccountUtils, derives a sign with SmartHomeUtil.md5, and sends one capability value
 * through a channel from ChannelFactory. Only when the response has no error does it write the
 * matching attribute row with updateAttributeToDB and then update the in-memory field. Getters
 * only read the atomic fields, which subclasses also fill through setAttribute.
 */
package com.baidu.smarthome.virtualDevice;

import com.baidu.router.account.AccountUtils;
import com.baidu.smarthome.communication.ResultResponse;
import com.baidu.smarthome.util.SmartHomeUtil;
import com.baidu.smarthome.virtualDevice.attribute.Attribute;
import com.baidu.smarthome.virtualDevice.capability.Capability;
import com.baidu.smarthome.virtualDevice.capability.real.IntRealCapabilityValue;
import com.baidu.smarthome.virtualDevice.capability.real.RealAirCleanerCapabilityDef;
import com.baidu.smarthome.virtualDevice.channel.ChannelFactory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractAirCleaner extends AbstractVirtualDevice implements IAirCleaner {

	/**
	 * These names serve as the name column of stored attribute rows and as the keys
	 * AirCleaner.setAttribute matches, so renaming one stops saved values from being loaded back.
	 */
	public static final String SWITCH_ATTR = "switch";
	public static final String CHILD_LOCK_ATTR = "child_lock";
	public static final String WIND_ATTR = "wind";
	public static final String MODE_ATTR = "mode";
	
	// 开关
	protected final AtomicBoolean mSwitch = new AtomicBoolean(false);
	// 儿童锁
	protected final AtomicBoolean mChildLock = new AtomicBoolean(false);
	// 风量
	protected final AtomicInteger mWind = new AtomicInteger();	
	
	// 模式
	protected final AtomicInteger mMode = new AtomicInteger();

	/**
	 * Passes the fixed type code 4 to the base class, which keeps it in mType; every control
	 * command from this class sends it as deviceType.
	 */
	public AbstractAirCleaner(String uuid, String deviceId,
			String name, int connectType, long virtualId,
			List<Capability> supportCapabilities) {
		super(uuid, deviceId, 4, name, connectType, virtualId,
				supportCapabilities);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.baidu.smarthome.virtualDevice.IAirCleaner#getAtomicMode()
	 */
	@Override
	public int getAtomicMode() {
		return mMode.get();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.baidu.smarthome.virtualDevice.IAirCleaner#getChildLock()
	 */
	@Override
	public boolean getChildLock() {
		return mChildLock.get();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.baidu.smarthome.virtualDevice.IAirCleaner#getSwitch()
	 */
	@Override
	public boolean getSwitch() {
		return mSwitch.get();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.baidu.smarthome.virtualDevice.IAirCleaner#getWind()
	 */
	@Override
	public int getWind() {
		return mWind.get();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.baidu.smarthome.virtualDevice.IAirCleaner#setAtomicMode(int)
	 */
	@Override
	public void setAtomicMode(int mode) {
		String bduss = AccountUtils.getInstance().getBduss();
		String sign = SmartHomeUtil.md5(bduss);
		String deviceId = this.mDeviceId;
		int deviceType = this.mType;
		
		IntRealCapabilityValue realCapabilityValue = new IntRealCapabilityValue();
		realCapabilityValue.capabilityId = RealAirCleanerCapabilityDef.MODE;
		realCapabilityValue.capabilityValue = mode;
		// Gson serializes the single capability value, and the brackets wrap it into a one-element
		// JSON array, the form controlDevice receives even though only one capability changes.
		String capabilityJson = "[" + (new Gson()).toJson(realCapabilityValue) + "]";
		ResultResponse invoke = ChannelFactory.createChannel().controlDevice(bduss, "", deviceId, capabilityJson, deviceType, sign);
		
		// A non-null error aborts here with CommandErrorException before the database row or mMode
		// is touched, so a rejected command leaves the stored and cached mode unchanged.
		if(null != invoke.error)
			throw new CommandErrorException(invoke.error);
		
		Attribute attribute = new Attribute();
		attribute.name = MODE_ATTR;
		// Mode and wind rows are stored with type 2 and their decimal text, e.g. mode 3 becomes
		// value "3", which AirCleaner.setAttribute parses back with Integer.parseInt.
		attribute.type = 2;
		attribute.value = String.valueOf(mode);
		
		List<Attribute> attributeList = new ArrayList<Attribute>();
		attributeList.add(attribute);
		updateAttributeToDB(attributeList);
		
		// The cache is updated last. updateAttributeToDB catches database failures itself and does
		// not rethrow, so mMode still changes when the row could not be written.
		mMode.set(mode);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.baidu.smarthome.virtualDevice.IAirCleaner#setChildLock(boolean)
	 */
	@Override
	public void setChildLock(boolean childLock) {
		String bduss = AccountUtils.getInstance().getBduss();
		String sign = SmartHomeUtil.md5(bduss);
		String deviceId = this.mDeviceId;
		int deviceType = this.mType;
		
		IntRealCapabilityValue realCapabilityValue = new IntRealCapabilityValue();
		realCapabilityValue.capabilityId = RealAirCleanerCapabilityDef.CHILDREN_LOCK;
		// Booleans travel to the device as integers: true sends 1, false sends 0.
		realCapabilityValue.capabilityValue = (childLock? 1 : 0);
		String capabilityJson = "[" + (new Gson()).toJson(realCapabilityValue) + "]";
		ResultResponse invoke = ChannelFactory.createChannel().controlDevice(bduss, "", deviceId, capabilityJson, deviceType, sign);
		
		// Same failure rule as setAtomicMode: a device error stops here with nothing stored or
		// cached.
		if(null != invoke.error)
			throw new CommandErrorException(invoke.error);
		
		Attribute attribute = new Attribute();
		attribute.name = CHILD_LOCK_ATTR;
		// Boolean attributes use type 5 with value "1" or "0"; on reload, any non-zero number is
		// read back as true.
		attribute.type = 5;
		attribute.value = (childLock ? "1" : "0");

		List<Attribute> attributeList = new ArrayList<Attribute>();
		attributeList.add(attribute);
		updateAttributeToDB(attributeList);
		
		mChildLock.set(childLock);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.baidu.smarthome.virtualDevice.IAirCleaner#setSwitch(boolean)
	 */
	@Override
	public void setSwitch(boolean aSwitch) {
		String bduss = AccountUtils.getInstance().getBduss();
		String sign = SmartHomeUtil.md5(bduss);
		String deviceId = this.mDeviceId;
		int deviceType = this.mType;
		
		IntRealCapabilityValue realCapabilityValue = new IntRealCapabilityValue();
		realCapabilityValue.capabilityId = RealAirCleanerCapabilityDef.SWITCH;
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
		
		// Only a successful command reaches this point, so getSwitch keeps reporting the previous
		// state when the call throws.
		mSwitch.set(aSwitch);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.baidu.smarthome.virtualDevice.IAirCleaner#setWind(int)
	 */
	@Override
	public void setWind(int wind) {
		String bduss = AccountUtils.getInstance().getBduss();
		String sign = SmartHomeUtil.md5(bduss);
		String deviceId = this.mDeviceId;
		int deviceType = this.mType;
		
		IntRealCapabilityValue realCapabilityValue = new IntRealCapabilityValue();
		realCapabilityValue.capabilityId = RealAirCleanerCapabilityDef.WIND;
		// No range check happens here; whatever int the caller passes is sent to the device and
		// stored as its text.
		realCapabilityValue.capabilityValue = wind;
		String capabilityJson = "[" + (new Gson()).toJson(realCapabilityValue) + "]";
		ResultResponse invoke = ChannelFactory.createChannel().controlDevice(bduss, "", deviceId, capabilityJson, deviceType, sign);
		
		if(null != invoke.error)
			throw new CommandErrorException(invoke.error);
		
		Attribute attribute = new Attribute();
		attribute.name = WIND_ATTR;
		attribute.type = 2;
		attribute.value = String.valueOf(wind);
		
		List<Attribute> attributeList = new ArrayList<Attribute>();
		attributeList.add(attribute);
		updateAttributeToDB(attributeList);
		
		mWind.set(wind);
	}

	public interface IOnGetSwitchListener {

		public void onGetSwitch(boolean result);
	}
}
