/*
 * Plain enum of four states, with no codes or behaviour of its own.
 */
package com.priviren.xcloud.type.router;

/**
 * 路由器网络检测的进度状态
 */
public enum CheckRouterNetStatus {
	STATUS_CHECKING, STATUS_OVER, STATUS_CANCELED, STATUS_ERROR
}
