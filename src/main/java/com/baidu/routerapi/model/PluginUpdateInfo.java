/*
 * Holds two plugin lists; toString joins each list's JSON entries without separators and leaves a
 * section empty when its list is null, e.g. "newApps:, newVersions:{...}".
 */
package com.baidu.routerapi.model;

public class PluginUpdateInfo {
	public PluginInfo[] newApps;
	public PluginInfo[] newVersions;

	@Override
	public String toString() {
		String newAppStr = "";
		String newVersionStr = "";
		if (newApps != null) {
			for (PluginInfo info : newApps) {
				newAppStr += info.toString();
			}
		}

		if (newVersions != null) {
			for (PluginInfo info : newVersions) {
				newVersionStr += info.toString();
			}
		}

		StringBuilder builder = new StringBuilder();
		builder.append("newApps:").append(newAppStr.toString()).append(", ")
				.append("newVersions:").append(newVersionStr);
		return builder.toString();
	}
}
