/*
 * Checks a page of plugins on routerId for updates, paged by pageIndex and pageSize, and delivers
 * a PluginUpdateInfo or the error to a PluginServerListener.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.PluginUpdateInfo;

class PluginUpdateCheckTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final int pageIndex;
	private final int pageSize;
	private final PluginServerListener listener;

	PluginUpdateCheckTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
			int pageIndex, int pageSize, PluginServerListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.sign = sign;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.listener = listener;
	}

	@Override
	public void run() {
		// The paging values pass to checkPluginListUpdate unchanged, in the same pageIndex,
		// pageSize order that PluginListTask uses.
		final BaiduResponse baiduResponse = this.router.baiduRouter.checkPluginListUpdate(routerId, bduss,
				sign, pageIndex, pageSize);
		// Only a null error means success; the result is cast unchecked to PluginUpdateInfo.
		if (baiduResponse.error == null) {
			listener.onCheckPluginListUpdate((PluginUpdateInfo) baiduResponse.result);
		} else {
			listener.onError(baiduResponse.error);
		}
	}
}
