/*
 * Describes one connected device in more detail than RouterConnectDevice: addressing, per-band
 * access flags, link frequency, names, brand and type, current, average and peak rates, cumulative
 * flow and bandwidth limits. Instances are built empty and filled by setters, or in one go through
 * the 21-argument constructor; every accessor stores or returns its value unchanged. Unlike the
 * other router beans in this package, it declares no KEY_RESPONSE_* constants. The nested
 * FrequencyType enum maps the link frequency to and from an int code, and toString lists every
 * field plus the inherited response and record fields.
 */
package com.priviren.xcloud.domain.router.basic;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

public class RouterConnectDeviceNew extends RouterBaseResponse {

	private static final long serialVersionUID = 1L;

	private String mac;// 连接设备的mac
	private String ip;// 连接设备的ip
	/**
	 * These are three independent flags: disabledNet for outside network access, and two band
	 * flags for joining the 2.4G or 5G radio. Nothing here keeps them consistent with frequency.
	 */
	private boolean disabledNet;// 是否禁用外网
	private boolean disabledConnectRouter24G;// 是否禁止连接2.4G
	private boolean disabledConnectRouter5G;// 是否禁止连接5G
	/**
	 * Holds the enum constant, not its int code. Converting with FrequencyType.getObject yields
	 * null for unknown codes, so this field can be null.
	 */
	private FrequencyType frequency;// 连接频率
	private String deviceName;// 连接设备的设备名
	private String nickName;// 连接设备的备注名
	/**
	 * connectedTime and the two flow totals are long, while the rates and limits are int, so only
	 * the totals can exceed the int range.
	 */
	private long connectedTime;// 连接时间
	private String deviceBrand;// 设备品牌
	private String deviceType;// 设备类型
	private int curUploadRate;// 当前上传速率
	private int curDownloadRate;// 当前下载速率
	private int averageUploadRate;// 平均上传速率
	private int averageDownloadRate;// 平均下载速率
	private int peakUploadRate;// 峰值上传速率
	private int peakDownloadRate;// 峰值下载速率
	private long totalUploadFlow;// 总的上传流量
	private long totalDownloadFlow;// 总的下载流量
	private int bandWidthLimitMin;// 最小带宽
	private int bandWidthLimitMax;// 最大带宽


	/**
	 * Leaves every reference field null, including frequency, and every number and flag at 0 or
	 * false.
	 */
	public RouterConnectDeviceNew() {
		super();
	}
	/**
	 * Parameters follow field declaration order exactly. Six consecutive int rates come first,
	 * then two longs, then two int limits, so a swapped argument of the same type compiles
	 * silently; match names when calling.
	 */
	public RouterConnectDeviceNew(String mac, String ip, boolean disabledNet, boolean disabledConnectRouter24G, boolean disabledConnectRouter5G, FrequencyType frequency, String deviceName, String nickName, long connectedTime, String deviceBrand, String deviceType, int curUploadRate, int curDownloadRate, int averageUploadRate, int averageDownloadRate, int peakUploadRate, int peakDownloadRate, long totalUploadFlow, long totalDownloadFlow, int bandWidthLimitMin, int bandWidthLimitMax) {
		super();
		this.mac = mac;
		this.ip = ip;
		this.disabledNet = disabledNet;
		this.disabledConnectRouter24G = disabledConnectRouter24G;
		this.disabledConnectRouter5G = disabledConnectRouter5G;
		this.frequency = frequency;
		this.deviceName = deviceName;
		this.nickName = nickName;
		this.connectedTime = connectedTime;
		this.deviceBrand = deviceBrand;
		this.deviceType = deviceType;
		this.curUploadRate = curUploadRate;
		this.curDownloadRate = curDownloadRate;
		this.averageUploadRate = averageUploadRate;
		this.averageDownloadRate = averageDownloadRate;
		this.peakUploadRate = peakUploadRate;
		this.peakDownloadRate = peakDownloadRate;
		this.totalUploadFlow = totalUploadFlow;
		this.totalDownloadFlow = totalDownloadFlow;
		this.bandWidthLimitMin = bandWidthLimitMin;
		this.bandWidthLimitMax = bandWidthLimitMax;
	}
	public int getAverageDownloadRate() {
		return averageDownloadRate;
	}
	public int getAverageUploadRate() {
		return averageUploadRate;
	}
	public int getBandWidthLimitMax() {
		return bandWidthLimitMax;
	}
	public int getBandWidthLimitMin() {
		return bandWidthLimitMin;
	}
	public long getConnectedTime() {
		return connectedTime;
	}
	public int getCurDownloadRate() {
		return curDownloadRate;
	}
	public int getCurUploadRate() {
		return curUploadRate;
	}
	public String getDeviceBrand() {
		return deviceBrand;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public String getDeviceType() {
		return deviceType;
	}
	public FrequencyType getFrequency() {
		return frequency;
	}
	public String getIp() {
		return ip;
	}
	public String getMac() {
		return mac;
	}
	public String getNickName() {
		return nickName;
	}
	public int getPeakDownloadRate() {
		return peakDownloadRate;
	}
	public int getPeakUploadRate() {
		return peakUploadRate;
	}
	public long getTotalDownloadFlow() {
		return totalDownloadFlow;
	}
	public long getTotalUploadFlow() {
		return totalUploadFlow;
	}
	public boolean isDisabledConnectRouter24G() {
		return disabledConnectRouter24G;
	}
	public boolean isDisabledConnectRouter5G() {
		return disabledConnectRouter5G;
	}
	public boolean isDisabledNet() {
		return disabledNet;
	}
	public void setAverageDownloadRate(int averageDownloadRate) {
		this.averageDownloadRate = averageDownloadRate;
	}
	public void setAverageUploadRate(int averageUploadRate) {
		this.averageUploadRate = averageUploadRate;
	}
	public void setBandWidthLimitMax(int bandWidthLimitMax) {
		this.bandWidthLimitMax = bandWidthLimitMax;
	}
	public void setBandWidthLimitMin(int bandWidthLimitMin) {
		this.bandWidthLimitMin = bandWidthLimitMin;
	}
	public void setConnectedTime(long connectedTime) {
		this.connectedTime = connectedTime;
	}
	public void setCurDownloadRate(int curDownloadRate) {
		this.curDownloadRate = curDownloadRate;
	}
	public void setCurUploadRate(int curUploadRate) {
		this.curUploadRate = curUploadRate;
	}
	public void setDeviceBrand(String deviceBrand) {
		this.deviceBrand = deviceBrand;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public void setDisabledConnectRouter24G(boolean disabledConnectRouter24G) {
		this.disabledConnectRouter24G = disabledConnectRouter24G;
	}
	public void setDisabledConnectRouter5G(boolean disabledConnectRouter5G) {
		this.disabledConnectRouter5G = disabledConnectRouter5G;
	}
	public void setDisabledNet(boolean disabledNet) {
		this.disabledNet = disabledNet;
	}
	public void setFrequency(FrequencyType frequency) {
		this.frequency = frequency;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPeakDownloadRate(int peakDownloadRate) {
		this.peakDownloadRate = peakDownloadRate;
	}
	public void setPeakUploadRate(int peakUploadRate) {
		this.peakUploadRate = peakUploadRate;
	}
	public void setTotalDownloadFlow(long totalDownloadFlow) {
		this.totalDownloadFlow = totalDownloadFlow;
	}
	public void setTotalUploadFlow(long totalUploadFlow) {
		this.totalUploadFlow = totalUploadFlow;
	}
	@Override
	public String toString() {
		// Includes the inherited isSuccess, responseType, errorMsg, id, createTime and
		// lastUpdateTime after the device fields. frequency prints as its enum constant name.
		return "RouterConnectDeviceNew [mac=" + mac + ", ip=" + ip
				+ ", disabledNet=" + disabledNet
				+ ", disabledConnectRouter24G=" + disabledConnectRouter24G
				+ ", disabledConnectRouter5G=" + disabledConnectRouter5G
				+ ", frequency=" + frequency + ", deviceName=" + deviceName
				+ ", nickName=" + nickName + ", connectedTime=" + connectedTime
				+ ", deviceBrand=" + deviceBrand + ", deviceType=" + deviceType
				+ ", curUploadRate=" + curUploadRate + ", curDownloadRate="
				+ curDownloadRate + ", averageUploadRate=" + averageUploadRate
				+ ", averageDownloadRate=" + averageDownloadRate
				+ ", peakUploadRate=" + peakUploadRate + ", peakDownloadRate="
				+ peakDownloadRate + ", totalUploadFlow=" + totalUploadFlow
				+ ", totalDownloadFlow=" + totalDownloadFlow
				+ ", bandWidthLimitMin=" + bandWidthLimitMin
				+ ", bandWidthLimitMax=" + bandWidthLimitMax + ", isSuccess="
				+ isSuccess + ", responseType=" + responseType + ", errorMsg="
				+ errorMsg + ", id=" + id + ", createTime=" + createTime
				+ ", lastUpdateTime=" + lastUpdateTime + "]";
	}
	
	/**
	 * Maps link frequency to a fixed int code: TYPE_24G is 0, TYPE_5G is 1 and TYPE_WIRED is 2.
	 * The codes must stay distinct, because getObject returns the first match.
	 */
	public enum FrequencyType {
		TYPE_24G(0),
		TYPE_5G(1),
		TYPE_WIRED(2);
		
		private int value;
		private FrequencyType(int value) {
			this.value = value;
		}
		
		/**
		 * Scans values() in declaration order and returns the constant whose code equals value;
		 * for example, 1 gives TYPE_5G. Any other code, such as 3 or -1, leaves frequencyType
		 * null, so the method returns null and callers must handle that.
		 */
		public static FrequencyType getObject(int value) {
			FrequencyType frequencyType = null;
			for (FrequencyType type : FrequencyType.values()) {
				if (type.value == value) {
					frequencyType = type;
					break;
				}
			}
			
			return frequencyType;
		}
		
		/**
		 * Returns the int code that getObject matches against, so getObject(t.getValue()) gives
		 * back t for every constant.
		 */
		public int getValue() {
			return value;
		}
	}
}
