/*
 * Router record with ids, version, type, timestamps and connection flags; UNBINED_ROUTER and
 * BINDED_ROUTER name the values 0 and 1, and toString prints JSON.
 */
package com.baidu.routerapi.model;

import com.google.gson.Gson;

public class RouterInfo {
	public static final int UNBINED_ROUTER = 0;
	public static final int BINDED_ROUTER = 1;

	public String deviceId;
	public String deviceUserid;
	public String deviceName;
	public int deviceVersionId;
	public int type;
	public String createTime;
	public String updateTime;
	public boolean isConnected;
	/**
	 * Both flags start false until set.
	 */
	public boolean hasHeader = false;
	public boolean isDiskOk = false;

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
