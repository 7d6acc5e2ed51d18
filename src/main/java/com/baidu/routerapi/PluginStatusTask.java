/*
 * Reads the status of plugin pluginId on routerId and reports a PluginStatus, or the error, to a
 * PluginServerListener.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.PluginStatus;

class PluginStatusTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final int pluginId;
	private final PluginServerListener listener;

	PluginStatusTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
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
		final BaiduResponse baiduResponse = this.router.baiduRouter.getPluginStatus(routerId, bduss, sign,
				pluginId);
		// Success is decided by a null error alone; the PluginStatus cast is unchecked, and the
		// result goes to onGetPluginStatus, not to onGetInstallPluginStatus, which shares the same
		// type.
		if (baiduResponse.error == null) {
			listener.onGetPluginStatus((PluginStatus) baiduResponse.result);
		} else {
			listener.onError(baiduResponse.error);
		}
	}
}
