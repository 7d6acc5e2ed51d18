package com.priviren.xcloud.domain.router.pluginmanager;

import com.priviren.xcloud.domain.Domain;

/**
 * Holds a plugin id, a plugin version and an app version. toString turns them into a JSON object
 * string built by hand.
 */
public class RouterPluginPlatformRequest extends Domain {

	private static final long serialVersionUID = 1L;

	private int pluginId;
	private String pluginVersion;
	private String appVersion;

	public String getAppVersion() {
		return appVersion;
	}

	public int getPluginId() {
		return pluginId;
	}

	public String getPluginVersion() {
		return pluginVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setPluginId(int pluginId) {
		this.pluginId = pluginId;
	}

	public void setPluginVersion(String pluginVersion) {
		this.pluginVersion = pluginVersion;
	}

	@Override
	public String toString() {
		// Every value, including the int pluginId, is written inside double quotes. For example,
		// id 5, plugin version 1.0 and app version 2.3 give
		// {"plugin_id":"5","plugin_ver":"1.0","app_ver":"2.3"}. A null version appears as "null".
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("{\"plugin_id\":\"");
		stringBuilder.append(pluginId);
		stringBuilder.append("\",");

		stringBuilder.append("\"plugin_ver\":\"");
		stringBuilder.append(pluginVersion);
		stringBuilder.append("\",");

		stringBuilder.append("\"app_ver\":\"");
		stringBuilder.append(appVersion);
		stringBuilder.append("\"}");

		return stringBuilder.toString();
	}

}
