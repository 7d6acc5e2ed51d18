package com.priviren.xcloud.domain.router.pluginmanager;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

/**
 * Response describing a single plugin that was asked for by id. It holds the requested id and the
 * RouterPluginManagerPlugin that came back. Its constants are the capitalised keys for the request
 * id and the plugin fields, with one version key instead of separate name and code keys.
 */
public class RouterPluginManagerInfo extends RouterBaseResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * The request key and KEY_RESPONSE_PLUGIN_ID are both "AppId", so the same key names the id on
	 * both sides.
	 */
	public static final String KEY_REQUEST_PLUGIN_ID = "AppId";

	public static final String KEY_RESPONSE_PLUGIN_ID = "AppId";
	public static final String KEY_RESPONSE_PLUGIN_NAME = "AppName";
	public static final String KEY_RESPONSE_PLUGIN_VERSION = "AppVersion";
	public static final String KEY_RESPONSE_PLUGIN_ICON_PATH = "IconPath";
	public static final String KEY_RESPONSE_PLUGIN_DESC = "AppDesc";
	public static final String KEY_RESPONSE_PLUGIN_AUTHOR = "AppAuthor";
	public static final String KEY_RESPONSE_PLUGIN_INSTALL_TYPE = "AppType";
	public static final String KEY_RESPONSE_PLUGIN_SIZE = "AppSize";

	private RouterPluginManagerPlugin routerPluginManagerPlugin;
	/**
	 * Defaults to 0 until set.
	 */
	private int reqPluginId;

	public int getReqPluginId() {
		return reqPluginId;
	}

	public RouterPluginManagerPlugin getRouterPluginManagerPlugin() {
		return routerPluginManagerPlugin;
	}

	public void setReqPluginId(int reqPluginId) {
		this.reqPluginId = reqPluginId;
	}

	public void setRouterPluginManagerPlugin(RouterPluginManagerPlugin routerPluginManagerPlugin) {
		this.routerPluginManagerPlugin = routerPluginManagerPlugin;
	}

	@Override
	public String toString() {
		// This reads the inherited fields isSuccess, responseType and errorMsg directly. It prints
		// reqPluginId but not the plugin object.
		return "RouterPluginManagerStatus [reqPluginId=" + reqPluginId + ", isSuccess=" + isSuccess + ", responseType="
				+ responseType + ", errorMsg=" + errorMsg + "]";
	}

}
