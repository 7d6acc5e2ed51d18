/*
 * Lists the plugins installed on routerId and passes them as a raw List, or passes the error, to a
 * PluginServerListener.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

import java.util.List;

class InstalledPluginsTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final PluginServerListener listener;

	InstalledPluginsTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
			PluginServerListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.sign = sign;
		this.listener = listener;
	}

	@Override
	public void run() {
		final BaiduResponse baiduResponse = this.router.baiduRouter.getInstalledPlugins(routerId, bduss,
				sign);
		// The raw List cast gives no element typing here, so the elements are whatever baiduRouter
		// placed in the response; a null result passes through.
		if (baiduResponse.error == null) {
			listener.onGetInstalledPlugins((List) baiduResponse.result);
		} else {
			listener.onError(baiduResponse.error);
		}
	}
}
