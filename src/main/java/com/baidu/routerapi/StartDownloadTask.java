package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.DownloadInfo;

/**
 * Starts a download on routerId into savePath/fileName. No user name or password is passed with
 * the request.
 */
class StartDownloadTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final DownloadInfo downloadInfo;
	private final String savePath;
	private final String fileName;
	private final BaiduRouterListener listener;

	StartDownloadTask(AsyncBaiduRouterImpl router, String routerId, DownloadInfo downloadInfo, String savePath,
			String fileName, BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.downloadInfo = downloadInfo;
		this.savePath = savePath;
		this.fileName = fileName;
		this.listener = listener;
	}

	@Override
	public void run() {
		BaiduResponse response = this.router.baiduRouter.startDownloadingTask(routerId, downloadInfo, savePath,
				fileName);
		// Errors take priority. Otherwise the Boolean result, which may be null, goes to
		// onStartDownloadingTask.
		if (response.error != null)
			listener.onError(response.error);
		else
			listener.onStartDownloadingTask((Boolean)response.result);
	}
}
