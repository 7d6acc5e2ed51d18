/*
 * Asks the router to recover plugin pluginId and reports the Boolean result, or the error, to a
 * PluginServerListener.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

class RecoverPluginTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final int pluginId;
	private final PluginServerListener listener;

	RecoverPluginTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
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
		final BaiduResponse baiduResponse = this.router.baiduRouter.recoverPlugin(routerId, bduss, sign,
				pluginId);
		// When the error is null, success is reported through onRecoverConfig; the result is cast
		// to Boolean unchecked, and null passes through.
		if (baiduResponse.error == null) {
			listener.onRecoverConfig((Boolean) baiduResponse.result);
		} else {
			listener.onError(baiduResponse.error);
		}
	}
}
