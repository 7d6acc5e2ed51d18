/*
 * Data holder describing one client device: address, names, type, uptime, traffic, speed, signal
 * and access flags; toString emits all fields as JSON through Gson.
 */
package com.baidu.routerapi.model;

import com.google.gson.Gson;

public class DeviceInfo {
	public String mac;
	public String ip;
	public String deviceName;
	public String nickName;
	public int type;
	public long upTime;
	public long totalFlow;
	public long currentSpeed;
	public int signalIntensity;
	public int accessRouter;
	public int accessDisk;
	public String vendor;
	public int accessInternet;
	public long averageSpeed;

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
