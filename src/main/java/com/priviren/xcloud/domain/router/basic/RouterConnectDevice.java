/*
 * Describes one device attached to the router as a mutable bean. It is built either empty and then
 * filled by setters, or all at once through the eight-argument constructor. The KEY_RESPONSE_*
 * constants give the key text for each field, but no code here uses them. toString appends the
 * inherited isSuccess, responseType and errorMsg fields after the device fields.
 */
package com.priviren.xcloud.domain.router.basic;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

/**
 * 路由器连接设备对象
 */
public class RouterConnectDevice extends RouterBaseResponse { 

	private static final long serialVersionUID = 1L;

	public static final String KEY_RESPONSE_DEVICENAME = "DeviceName";// 设备名称
	/**
	 * Disabled pairs with the boolean field disabled. A device whose value was never set reads as
	 * not disabled, since the field defaults to false.
	 */
	public static final String KEY_RESPONSE_DISABLED = "Disabled";// 是否禁用外网
	public static final String KEY_RESPONSE_SYSTEM = "System";// 设备运行系统
	public static final String KEY_RESPONSE_SYSTEM_VERSION = "SystemVersion";// 系统版本
	public static final String KEY_RESPONSE_MAC = "MAC";// MAC
	public static final String KEY_RESPONSE_IP = "IP";// IP
	public static final String KEY_RESPONSE_UPLOAD_RATE = "UploadRate";// 上传速度
	public static final String KEY_RESPONSE_DOWNLOAD_RATE = "DownloadRate";// 下载速度
	
	private String deviceName;
	private String system;
	private String systemVersion;
	private String mac;
	private String ip;
	private int uploadRate;
	private int downloadRate;
	private boolean disabled;
	
	/**
	 * Leaves the strings null, both rates at 0 and disabled false, for callers that fill the
	 * object through setters.
	 */
	public RouterConnectDevice() {
	}
	
	/**
	 * Arguments are positional, in field order. uploadRate and downloadRate are both int, so
	 * swapping them still compiles.
	 */
	public RouterConnectDevice(String deviceName, String system, String systemVersion, String mac, String ip, int uploadRate, int downloadRate, boolean disabled) {
		this.deviceName = deviceName;
		this.system = system;
		this.systemVersion = systemVersion;
		this.mac = mac;
		this.ip = ip;
		this.uploadRate = uploadRate;
		this.downloadRate = downloadRate;
		this.disabled = disabled;
	}
	
	public String getDeviceName() {
		return deviceName;
	}
	public int getDownloadRate() {
		return downloadRate;
	}
	public String getIp() {
		return ip;
	}
	public String getMac() {
		return mac;
	}
	public String getSystem() {
		return system;
	}
	public String getSystemVersion() {
		return systemVersion;
	}
	public int getUploadRate() {
		return uploadRate;
	}
	/**
	 * The boolean accessor uses the is prefix, so the bean property is named disabled.
	 */
	public boolean isDisabled() {
		return disabled;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
	public void setDownloadRate(int downloadRate) {
		this.downloadRate = downloadRate;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public void setSystem(String system) {
		this.system = system;
	}
	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}
	public void setUploadRate(int uploadRate) {
		this.uploadRate = uploadRate;
	}
	@Override
	public String toString() {
		return "RouterConnectDevice [deviceName=" + deviceName + ", system=" + system + ", systemVersion=" + systemVersion + ", mac=" + mac + ", ip=" + ip + ", uploadRate=" + uploadRate + ", downloadRate=" + downloadRate + ", disabled=" + disabled + ", isSuccess=" + isSuccess + ", responseType=" + responseType + ", errorMsg=" + errorMsg + "]";
	}
}
