/*
 * Requests a format of disk diskId on routerId through baiduRouter and reports the Boolean
 * outcome, or the error, to the listener.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

class FormatDiskTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final String diskId;
	private final BaiduRouterListener listener;

	FormatDiskTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
			String diskId, BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.sign = sign;
		this.diskId = diskId;
		this.listener = listener;
	}

	@Override
	public void run() {
		BaiduResponse response = this.router.baiduRouter.formatDisk(routerId, bduss, sign, diskId);
		// An error takes precedence over any result; otherwise a null result is forwarded as a
		// null Boolean rather than being turned into false.
		if (response.error != null)
			listener.onError(response.error);
		else
			listener.onFormatDisk(response.result != null ? (Boolean)response.result : null);
	}
}
