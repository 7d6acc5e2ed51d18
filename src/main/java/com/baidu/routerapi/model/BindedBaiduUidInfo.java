/*
 * Data holder for a name, uid, existence flag and bind time, printed as JSON by toString via Gson.
 */
package com.baidu.routerapi.model;

import com.google.gson.Gson;

public class BindedBaiduUidInfo {
	public String baiduName;
	public String uid;
	public boolean isExist;
	public String bindTime;

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
