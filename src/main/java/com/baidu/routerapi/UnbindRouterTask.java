/*
 * Issues one unbind request through doUnBindingRouter and converts its response into either
 * onError or onDoUnBindingRouter.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

/**
 * Unbinds routerId from bduss. This call takes no sign, unlike the credentialed tasks.
 */
class UnbindRouterTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final BaiduRouterListener listener;

	UnbindRouterTask(AsyncBaiduRouterImpl router, String routerId, String bduss,
			BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.listener = listener;
	}

	@Override
	public void run() {
		BaiduResponse response = this.router.baiduRouter.doUnBindingRouter(routerId, bduss);
		// A non-null error always wins over any result; otherwise the result is cast unchecked to
		// Boolean, so null passes through.
		if (response.error != null)
			listener.onError(response.error);
		else
			listener.onDoUnBindingRouter((Boolean)response.result);
	}
}
