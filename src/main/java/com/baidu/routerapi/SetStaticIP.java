/*
 * Runs one static-address request on a dispatcher thread: run calls the synchronous router API
 * through the owning AsyncBaiduRouterImpl and hands the outcome to the listener, which hears
 * either onError or onSetStaticIP, never both.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

/**
 * Sends a static address setting (address, net mask, gateway, DNS) to the router and reports the
 * outcome once to the listener.
 */
class SetStaticIP extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final String ip;
	private final String netmask;
	private final String gateway;
	private final String dns;
	private final BaiduRouterListener listener;

	SetStaticIP(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign, String ip,
			String netmask, String gateway, String dns, BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.sign = sign;
		this.ip = ip;
		this.netmask = netmask;
		this.gateway = gateway;
		this.dns = dns;
		this.listener = listener;
	}

	public void run() {
		BaiduResponse<?> response = router.baiduRouter.setStaticIP(routerId, bduss, sign, ip, gateway,
				netmask, dns);
		// Any error in the response wins over its result.
		if (response.error != null) {
			listener.onError(response.error);
		} else {
			// A missing result counts as failure, so the listener gets false rather than a null.
			listener.onSetStaticIP(response.result != null && (Boolean) response.result);
		}
	}
}
