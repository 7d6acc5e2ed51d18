/*
 * A plugin command response giving the start and end of the Wi-Fi schedule window. Both are plain
 * strings with no parsing or checks, and they are null until set.
 */
package com.priviren.xcloud.domain.router.wifiswitch;

import com.priviren.xcloud.domain.router.pluginmanager.RouterPluginCmdBaseResponse;

/**
 * 无线定时开关的开启时段
 */
public class RouterWifiSwitchTimeInfo extends RouterPluginCmdBaseResponse {

	private static final long serialVersionUID = 1L;

	private String startTime;
	private String endTime;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
