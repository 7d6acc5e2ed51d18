package com.priviren.xcloud.domain.router.pluginmanager;

import com.priviren.xcloud.domain.Domain;

/**
 * Pairs a plugin id with its install status and its own download progress sizes. The status is
 * null and the id and sizes are 0 until set.
 */
public class RouterPluginManagerStatus extends Domain {
	private static final long serialVersionUID = 1L;

	private int pluinId;
	private RouterPluginManagerPlugin.PluginInstallStatus pluginInstallStatus;
	private int downloadedSize;
	private int totalSize;

	public int getDownloadedSize() {
		return downloadedSize;
	}

	public RouterPluginManagerPlugin.PluginInstallStatus getPluginInstallStatus() {
		return pluginInstallStatus;
	}

	public int getPluinId() {
		return pluinId;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setDownloadedSize(int downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public void setPluginInstallStatus(RouterPluginManagerPlugin.PluginInstallStatus pluginInstallStatus) {
		this.pluginInstallStatus = pluginInstallStatus;
	}

	public void setPluinId(int pluinId) {
		this.pluinId = pluinId;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}
}
