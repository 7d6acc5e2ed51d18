/*
 * Data holder for a plugin's listing: identity, install type, downloads, score, price, icons,
 * intro, developer and status, printed as JSON through Gson.
 */
package com.baidu.routerapi.model;

import com.google.gson.Gson;

public class PluginDetailInfo {
	public int appId;
	public String appName;
	public String type;
	public int installType;
	public String processName;
	public int downloadTimes;
	public int score;
	public float price;
	public String iconPath;
	public String bigIconPath;
	public String intro;
	public String developerName;
	public String developerLink;
	public int status;

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
