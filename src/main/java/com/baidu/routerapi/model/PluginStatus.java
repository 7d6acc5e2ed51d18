/*
 * Status snapshot of one plugin with type, result, version and a download progress value, rendered
 * as JSON by Gson.
 */
package com.baidu.routerapi.model;

import com.google.gson.Gson;

public class PluginStatus {
	public int status;
	public int appId;
	public int type;
	public int result;
	public int versionCode;
	public String versionName;
	public int downloadProcess;

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
