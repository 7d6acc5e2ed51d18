package com.priviren.xcloud.domain.router.pluginmanager;

import com.priviren.xcloud.domain.Domain;

/**
 * Pairs a plugin id with its install status. The status is null and the id is 0 until set.
 */
public class RouterPluginManagerStatus extends Domain {
	private static final long serialVersionUID = 1L;

	private int pluinId;
	private RouterPluginManagerPlugin.PluginInstallStatus pluginInstallStatus;

	public RouterPluginManagerPlugin.PluginInstallStatus getPluginInstallStatus() {
		return pluginInstallStatus;
	}

	public int getPluinId() {
		return pluinId;
	}

	public void setPluginInstallStatus(RouterPluginManagerPlugin.PluginInstallStatus pluginInstallStatus) {
		this.pluginInstallStatus = pluginInstallStatus;
	}

	public void setPluinId(int pluinId) {
		this.pluinId = pluinId;
	}
}
