/*
 * Queries the install status of plugin pluginId on routerId and delivers the PluginStatus, or the
 * error, to a PluginServerListener.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.PluginStatus;

class InstallStatusTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final int pluginId;
	private final PluginServerListener listener;

	InstallStatusTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
			int pluginId, PluginServerListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.sign = sign;
		this.pluginId = pluginId;
		this.listener = listener;
	}

	@Override
	public void run() {
		final BaiduResponse baiduResponse = this.router.baiduRouter.getInstallStatus(routerId, bduss, sign,
				pluginId);
		// Only a null error is treated as success; the result is cast unchecked to PluginStatus
		// and passed to onGetInstallPluginStatus, and a null result is passed on as null.
		if (baiduResponse.error == null) {
			listener.onGetInstallPluginStatus((PluginStatus) baiduResponse.result);
		} else {
			listener.onError(baiduResponse.error);
		}
	}
}
