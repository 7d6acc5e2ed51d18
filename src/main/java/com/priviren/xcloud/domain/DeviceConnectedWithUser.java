/*
 * Links one user name to one device key, matching a row of t_pcdevice_with_user whose columns the
 * constants name; the key column shares the name pc_device_key with Device.DEVICE_KEY.
 */
package com.priviren.xcloud.domain;

/**
 * 
 * 
 * 用户与设备的关联信息
 * 
 */

public class DeviceConnectedWithUser extends Domain {

	private static final long serialVersionUID = 1L;

	/**
	 * t_pcdevice_with_user表名
	 */
	public static final String TABLE_DEVICE_WITH_USER = "t_pcdevice_with_user";

	// 用户名
	public static final String USER_NAME = "user_name";
	// 设备key
	public static final String DEVICE_KEY = "pc_device_key";

	private String userName = "";

	private String deviceKey = "";
	
	/**
	 * Both fields start as empty strings rather than null.
	 */
	public DeviceConnectedWithUser() {
	}

	/**
	 * No check is made, so null arguments replace the empty-string defaults.
	 */
	public DeviceConnectedWithUser(String userName, String deviceKey) {
		this.userName = userName;
		this.deviceKey = deviceKey;
	}

	public String getDeviceKey() {
		return deviceKey;
	}

	public String getUserName() {
		return userName;
	}

	public void setDeviceKey(String deviceKey) {
		this.deviceKey = deviceKey;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
