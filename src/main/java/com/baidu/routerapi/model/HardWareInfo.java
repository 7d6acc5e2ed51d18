/*
 * Data holder for hardware and firmware version strings plus a numeric manager version code,
 * printed as JSON via Gson.
 */
package com.baidu.routerapi.model;

import com.google.gson.Gson;

public class HardWareInfo {
	public String hwn;
	public String hwv;
	public String FW_version;
	public String FW_edition;
	public String Manager_version;
	public int Manager_version_code;

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
