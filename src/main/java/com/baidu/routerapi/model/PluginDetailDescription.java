/*
 * Bundles plugin detail, installed version and available versions; toString glues each version's
 * JSON together without separators and needs versions, detail and installedVersion all non-null.
 */
package com.baidu.routerapi.model;

public class PluginDetailDescription {
	public PluginVersionInfo[] versions;
	public PluginVersionInfo installedVersion;
	public PluginDetailInfo detail;
	
	@Override
	public String toString() {
		String versionStr = "";
		for( PluginVersionInfo info: versions) {
			versionStr += info.toString();
		}
		
		StringBuilder builder = new StringBuilder();
		builder.append("detail:").append(detail.toString()).append(", ")
				.append("installedVersion:").append(installedVersion.toString()).append(", ")
				.append("versions:").append(versionStr);
		return builder.toString();
	}
}
