package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

/**
 * Formats diskId on routerId using the given credentials, then reports one outcome to the
 * listener.
 */
class FormatDiskTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String userName;
	private final String password;
	private final String diskId;
	private final BaiduRouterListener listener;

	FormatDiskTask(AsyncBaiduRouterImpl router, String routerId, String userName, String password,
			String diskId, BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.userName = userName;
		this.password = password;
		this.diskId = diskId;
		this.listener = listener;
	}

	@Override
	public void run() {
		BaiduResponse response = this.router.baiduRouter.formatDisk(routerId, userName, password, diskId);
		// The error is checked first, so result is read only when no error came back. A null
		// result is passed on as null.
		if (response.error != null)
			listener.onError(response.error);
		else
			listener.onFormatDisk(response.result != null ? (Boolean)response.result : null);
	}
}
