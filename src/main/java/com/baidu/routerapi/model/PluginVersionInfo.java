/*
 * One version of a plugin: version code and name, size, path, checksum, platform and requirements;
 * toString gives JSON via Gson.
 */
package com.baidu.routerapi.model;

import com.google.gson.Gson;

public class PluginVersionInfo {
	public String createTime;
	public int versionCode;
	public String updateInfo;
	public String platform;
	public int size;
	public String appPath;
	public String requires;
	public String versionName;
	public String md5;
	public int isLatest;

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
