/*
 * Holds the router's identity and traffic snapshot as a plain bean: eleven private fields, each
 * with a getter and setter that store and return the value unchanged, plus a toString that prints
 * them. The KEY_RESPONSE_* strings name a response key for each field but are never read here, so
 * any code that fills the bean must pair keys with setters itself. No validation happens: unset
 * strings stay null and unset numbers stay 0.
 */
package com.priviren.xcloud.domain.router.basic;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

/**
 * 路由器基础信息
 */
public class RouterBasicInfo extends RouterBaseResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * Key spellings do not always follow the field names by a simple case change, e.g.
	 * "ROMVersion" for romVersion and "MAC" for mac, so keep each key-to-field pairing explicit
	 * when editing either side.
	 */
	public static final String KEY_RESPONSE_SSID = "SSID";// 网络名称
	public static final String KEY_RESPONSE_SYSTEM = "System";// 操作系统
	public static final String KEY_RESPONSE_SYSTEM_VERSION = "SystemVersion";// 操作系统版本
	public static final String KEY_RESPONSE_ROM_VERSION = "ROMVersion";// 固件版本
	public static final String KEY_RESPONSE_XCLOUD_CORE_VERSION = "xCloudCoreVersion";// 嵌入式内核版本
	public static final String KEY_RESPONSE_MAC = "MAC";// 路由器Mac地址
	public static final String KEY_RESPONSE_IP = "IP";// 路由器IP
	public static final String KEY_RESPONSE_PORT = "Port";// 路由器Port
	public static final String KEY_RESPONSE_UPLOAD_RATE = "UploadRate";// 上传速度
	public static final String KEY_RESPONSE_DOWNLOAD_RATE = "DownloadRate";// 下载速度
	public static final String KEY_RESPONSE_PRODUCT_TYPE = "ProductType";// 路由器型号
	private String ssid;
	private String system;
	private String systemVersion;
	private String romVersion;
	private String xCloudCoreVersion;
	private String mac;
	private String ip;
	/**
	 * port, uploadRate and downloadRate are int, so a value that was never set reads as 0 rather
	 * than null and cannot be told apart from a real zero.
	 */
	private int port;
	private int uploadRate;
	private int downloadRate;
	private String productType;
	public int getDownloadRate() {
		return downloadRate;
	}
	public String getIp() {
		return ip;
	}
	public String getMac() {
		return mac;
	}
	public int getPort() {
		return port;
	}
	public String getProductType() {
		return productType;
	}
	public String getRomVersion() {
		return romVersion;
	}
	public String getSsid() {
		return ssid;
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
	 * This accessor pair keeps the field's lowercase x right after get/set, giving
	 * getxCloudCoreVersion and setxCloudCoreVersion. Renaming either method changes the JavaBeans
	 * property name derived from it.
	 */
	public String getxCloudCoreVersion() {
		return xCloudCoreVersion;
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
	public void setPort(int port) {
		this.port = port;
	}
	public void setProductType(String productType) {
		this.productType = productType;
	}
	public void setRomVersion(String romVersion) {
		this.romVersion = romVersion;
	}
	public void setSsid(String ssid) {
		this.ssid = ssid;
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
	public void setxCloudCoreVersion(String xCloudCoreVersion) {
		this.xCloudCoreVersion = xCloudCoreVersion;
	}
	@Override
	public String toString() {
		// Prints only this class's own fields, with strings quoted and numbers bare. Nothing
		// inherited from the superclass is included.
		return "RouterBasicInfo{" +
				"ssid='" + ssid + '\'' +
				", system='" + system + '\'' +
				", systemVersion='" + systemVersion + '\'' +
				", romVersion='" + romVersion + '\'' +
				", xCloudCoreVersion='" + xCloudCoreVersion + '\'' +
				", mac='" + mac + '\'' +
				", ip='" + ip + '\'' +
				", port=" + port +
				", uploadRate=" + uploadRate +
				", downloadRate=" + downloadRate +
				", productType='" + productType + '\'' +
				'}';
	}
}
