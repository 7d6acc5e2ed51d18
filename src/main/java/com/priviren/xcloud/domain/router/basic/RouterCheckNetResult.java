/*
 * Carries one wired-network check outcome: which check ran, as a CheckRouterNetType, and its int
 * status, both set and read through plain accessors.
 */
package com.priviren.xcloud.domain.router.basic;

import com.priviren.xcloud.domain.router.RouterBaseResponse;
import com.priviren.xcloud.type.router.CheckRouterNetType;

/**
 * 固网网络检测结果
 */
public class RouterCheckNetResult extends RouterBaseResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * CheckType pairs with checkRouterNetType and Value pairs with value. This class never reads
	 * these keys itself.
	 */
	public static final String KEY_RESPONSE_CHECK_TYPE = "CheckType";// 检测类型
	public static final String KEY_RESPONSE_VALUE = "Value";// 检测状态

	private CheckRouterNetType checkRouterNetType;
	private int value;

	public CheckRouterNetType getCheckRouterNetType() {
		return checkRouterNetType;
	}

	public int getValue() {
		return value;
	}

	public void setCheckRouterNetType(CheckRouterNetType checkRouterNetType) {
		this.checkRouterNetType = checkRouterNetType;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
