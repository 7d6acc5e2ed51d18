/*
 * Fetches the detailed description of plugin pluginId for routerId and delivers a
 * PluginDetailDescription, or the response error, to a PluginServerListener.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.PluginDetailDescription;

class PluginDetailTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final int pluginId;
	private final PluginServerListener listener;

	PluginDetailTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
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
		final BaiduResponse baiduResponse = this.router.baiduRouter.getPluginDetail(routerId, bduss, sign,
				pluginId);
		// A null error is the sole success test; the result is cast to PluginDetailDescription
		// without a check, so a null result arrives as null and a different type throws
		// ClassCastException.
		if (baiduResponse.error == null) {
			listener.onGetPluginDetail((PluginDetailDescription) baiduResponse.result);
		} else {
			listener.onError(baiduResponse.error);
		}
	}
}
