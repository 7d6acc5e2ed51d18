package com.priviren.xcloud.api;

/**
 * XCloudAPI 连接设备的结果
 */
public enum XCloudAPIConnectType {
	/** 连接成功 */
	TYPE_SUCCESS,
	/** 网络错误 */
	TYPE_FAILED_NET_ERROR,
	/** 用户信息错误 */
	TYPE_FAILED_USER_ERROR
}
