/*
 * Plain data holder for an upgrade check result; toString renders every public field as JSON
 * through Gson.
 */
package com.baidu.routerapi.model;

import com.google.gson.Gson;

public class AppUpgradeInfo {
	public int error_code;
	public String url;
	public String version;
	public String md5;
	public int length;
	public String feature;
	public String error_msg;

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
