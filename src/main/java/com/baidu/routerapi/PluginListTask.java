/*
 * Fetches one page of the plugin list for routerId, chosen by pageIndex and pageSize, and reports
 * the raw List, or the error, to a PluginServerListener.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

import java.util.List;

class PluginListTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final int pageIndex;
	private final int pageSize;
	private final PluginServerListener listener;

	PluginListTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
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
		// pageIndex and pageSize go to getPluginList unchanged and unvalidated, so any range rules
		// are those enforced by baiduRouter.
		final BaiduResponse baiduResponse = this.router.baiduRouter.getPluginList(routerId, bduss, sign,
				pageIndex, pageSize);
		if (baiduResponse.error == null) {
			listener.onGetPluginsList((List) baiduResponse.result);
		} else {
			listener.onError(baiduResponse.error);
		}
	}
}
