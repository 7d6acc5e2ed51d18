/*
 * Holds a user's VIP values: leaving time, score, level and the device type they relate to. Unlike
 * User, the name is kept exactly as given, without lowercasing.
 */
package com.priviren.xcloud.domain;

/**
 * 用户VIP信息(如过期时间)
 *
 */
@SuppressWarnings({ "SpellCheckingInspection", "unused" })
public class UserPayInfo extends Domain {

	private static final long serialVersionUID = 1L;

	private String userName;

	// Starts as UNKONW until setDeviceType is called.
	private Device.DeviceType deviceType = Device.DeviceType.UNKONW;

	private long leavingTime;

	private int vipScore;

	private int vipLevel;

	// Only the name is required; leaving time, score and level start at zero.
	public UserPayInfo(String userName) {
		this.userName = userName;
	}

	public Device.DeviceType getDeviceType() {
		return deviceType;
	}

	public long getLeavingTime() {
		return leavingTime;
	}

	public String getUserName() {
		return userName;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public int getVipScore() {
		return vipScore;
	}

	public void setDeviceType(Device.DeviceType deviceType) {
		this.deviceType = deviceType;
	}

	public void setLeavingTime(long leavingTime) {
		this.leavingTime = leavingTime;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setVipScore(int vipScore) {
		this.vipScore = vipScore;
	}

	@Override
	public String toString() {
		return "UserPayInfo [userName=" + userName + ", deviceType="
				+ deviceType + ", leavingTime=" + leavingTime + ", vipScore="
				+ vipScore + ", vipLevel=" + vipLevel + "]";
	}



}
