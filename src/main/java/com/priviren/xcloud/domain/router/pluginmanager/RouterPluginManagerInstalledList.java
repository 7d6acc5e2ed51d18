package com.priviren.xcloud.domain.router.pluginmanager;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

import java.util.List;

/**
 * Response holding the installed plugins as a list of RouterPluginManagerPlugin. Its per-plugin
 * keys are capitalised like those in RouterPluginManagerInfo. It adds separate version name and
 * version code keys and an install time key, and has no online key.
 */
public class RouterPluginManagerInstalledList extends RouterBaseResponse {
	private static final long serialVersionUID = 1L;

	public static final String KEY_RESPONSE_PLUGIN_LIST = "List";

	public static final String KEY_RESPONSE_PLUGIN_ID = "AppId";
	public static final String KEY_RESPONSE_PLUGIN_NAME = "AppName";
	public static final String KEY_RESPONSE_PLUGIN_VERSION_NAME = "VersionName";
	public static final String KEY_RESPONSE_PLUGIN_VERSION_CODE = "VersionCode";
	public static final String KEY_RESPONSE_PLUGIN_ICON_PATH = "IconPath";
	public static final String KEY_RESPONSE_PLUGIN_DESC = "AppDesc";
	public static final String KEY_RESPONSE_PLUGIN_AUTHOR = "AppAuthor";
	public static final String KEY_RESPONSE_PLUGIN_INSTALL_TYPE = "AppType";
	/**
	 * The install time key reads "InstallData" as written. Its value fits
	 * RouterPluginManagerPlugin.pluginInstallTime, which is a String.
	 */
	public static final String KEY_RESPONSE_PLUGIN_INSTALL_TIME = "InstallData";
	public static final String KEY_RESPONSE_PLUGIN_SIZE = "AppSize";
	
	/**
	 * Null until set, and holds the exact list passed to the setter.
	 */
	private List<RouterPluginManagerPlugin> pluginList;

	public List<RouterPluginManagerPlugin> getPluginList() {
		return pluginList;
	}

	public void setPluginList(List<RouterPluginManagerPlugin> pluginList) {
		this.pluginList = pluginList;
	}
	
	
}
