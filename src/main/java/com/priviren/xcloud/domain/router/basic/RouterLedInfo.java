/*
 * A router response carrying whether the router's indicator light is enabled; the flag is false
 * until set.
 */
package com.priviren.xcloud.domain.router.basic;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

/**
 * 路由器指示灯是否开启
 */
public class RouterLedInfo extends RouterBaseResponse {

	private static final long serialVersionUID = 1L;

	private boolean enabled;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
