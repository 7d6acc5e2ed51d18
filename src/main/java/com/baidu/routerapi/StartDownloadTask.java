/*
 * Submits one download to baiduRouter and turns the response into either onError or
 * onStartDownloadingTask with the Boolean result.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.DownloadInfo;

/**
 * Starts the download downloadInfo on routerId, with the account's bduss and the admin sign.
 */
class StartDownloadTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final DownloadInfo downloadInfo;
	private final String bduss;
	private final String sign;
	private final BaiduRouterListener listener;

	StartDownloadTask(AsyncBaiduRouterImpl router, String routerId, DownloadInfo downloadInfo, String bduss,
			String sign, BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.downloadInfo = downloadInfo;
		this.bduss = bduss;
		this.sign = sign;
		this.listener = listener;
	}

	@Override
	public void run() {
		// Argument order is routerId, downloadInfo, bduss, sign, matching the constructor rather
		// than the routerId, bduss, sign order that most sibling tasks use.
		BaiduResponse response = this.router.baiduRouter.startDownloadingTask(routerId, downloadInfo, bduss,
				sign);
		// A non-null error always wins; otherwise the result is cast unchecked to Boolean, and
		// null passes through.
		if (response.error != null)
			listener.onError(response.error);
		else
			listener.onStartDownloadingTask((Boolean)response.result);
	}
}
