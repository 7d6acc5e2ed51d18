package com.priviren.xcloud.domain.router.pluginmanager;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

import java.util.List;

/**
 * Response holding every plugin as a list of RouterPluginManagerPlugin. It also publishes the
 * string keys for a list field and for each plugin entry's fields. These keys are lowercase, such
 * as "id" and "versionCode", while RouterPluginManagerInstalledList uses capitalised keys such as
 * "AppId".
 */
public class RouterPluginManagerAllPluginList extends RouterBaseResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * The same "List" key appears in RouterPluginManagerInstalledList, so the two responses share
	 * the key for their array and differ only in the per-plugin keys.
	 */
	public static final String KEY_RESPONSE_PLUGIN_LIST = "List";

	public static final String KEY_RESPONSE_PLUGIN_ID = "id";
	public static final String KEY_RESPONSE_PLUGIN_NAME = "name";
	public static final String KEY_RESPONSE_PLUGIN_VERSION_CODE = "versionCode";
	public static final String KEY_RESPONSE_PLUGIN_VERSION_NAME = "versionName";
	public static final String KEY_RESPONSE_PLUGIN_ICON_PATH = "icon";
	public static final String KEY_RESPONSE_PLUGIN_DESC = "desc";
	public static final String KEY_RESPONSE_PLUGIN_AUTHOR = "author";
	public static final String KEY_RESPONSE_PLUGIN_INSTALL_TYPE = "type";
	/**
	 * There is a key for an online flag here, matching PluginOnlineStatus, but the installed-list
	 * keys have none.
	 */
	public static final String KEY_RESPONSE_PLUGIN_ONLINE_STATUS = "online";
	public static final String KEY_RESPONSE_PLUGIN_SIZE = "size";
	
	/**
	 * Null until set, and stored by reference through the setter without being copied.
	 */
	private List<RouterPluginManagerPlugin> pluginList;

	public List<RouterPluginManagerPlugin> getPluginList() {
		return pluginList;
	}

	public void setPluginList(List<RouterPluginManagerPlugin> pluginList) {
		this.pluginList = pluginList;
	}
	
}
