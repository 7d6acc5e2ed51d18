package com.priviren.xcloud.domain.router.pluginmanager;

import com.priviren.xcloud.domain.router.RouterBaseResponse;
import com.priviren.xcloud.type.router.RouterPluginResponseType;

/**
 * Base response for plugin commands. It adds a result type and a numeric error code to
 * RouterBaseResponse. Both default to failure values, so a response that nobody fills in reads as
 * failed.
 */
public class RouterPluginCmdBaseResponse extends RouterBaseResponse {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts as FAILED and only changes when the setter is called.
	 */
	private RouterPluginResponseType routerPluginResponseType = RouterPluginResponseType.FAILED;
	/**
	 * Stays -1 until set, so a caller can tell a code that was never filled in from any code a
	 * device actually returns, as long as that code is not -1.
	 */
	private int errorCode = -1;
	
	public int getErrorCode() {
		return errorCode;
	}
	public RouterPluginResponseType getRouterPluginResponseType() {
		return routerPluginResponseType;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public void setRouterPluginResponseType(RouterPluginResponseType routerPluginResponseType) {
		this.routerPluginResponseType = routerPluginResponseType;
	}

	@Override
	public String toString() {
		// The base class's text is appended after the closing brace, for example
		// RouterPluginCmdBaseResponse{errorCode=-1, routerPluginResponseType=...} followed by
		// RouterBaseResponse's own output.
		return "RouterPluginCmdBaseResponse{" +
				"errorCode=" + errorCode +
				", routerPluginResponseType=" + routerPluginResponseType +
				"}" + super.toString();
	}
}
