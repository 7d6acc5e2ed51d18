/*
 * Summary record of one plugin with version code and name, latest flag, score, price and icon;
 * toString emits it as JSON via Gson.
 */
package com.baidu.routerapi.model;

import com.google.gson.Gson;

/**
 * 应用详细信息
 */
public class PluginInfo {
	public int appId;
	public String appName;
	public int installType;

	public int downloadTimes;
	public int isLatest;
	public int score;
	public float price;
	public String iconPath;
	public int versionCode;
	public String versionName;
	public String intro;
	public String type;

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
