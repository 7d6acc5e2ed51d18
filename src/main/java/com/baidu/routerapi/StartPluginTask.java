/*
 * Asks the router to start plugin pluginId on routerId and reports the Boolean result, or the
 * error, to a PluginServerListener.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

class StartPluginTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final int pluginId;
	private final PluginServerListener listener;

	StartPluginTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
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
		final BaiduResponse baiduResponse = this.router.baiduRouter.startPlugin(routerId, bduss, sign,
				pluginId);
		// Only a null error counts as success; the result is cast straight to Boolean, so a null
		// result is delivered as null.
		if (baiduResponse.error == null) {
			listener.onStartPlugin((Boolean) baiduResponse.result);
		} else {
			listener.onError(baiduResponse.error);
		}
	}
}
