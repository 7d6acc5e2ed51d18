/*
 * Extends AbstractMessage with device id, device name and model name fields.
 */
package com.baidu.routerapi.model;

import com.baidu.routerapi.internal.message.AbstractMessage;

/**
 * 路由器的信息
 */
public class RouterID extends AbstractMessage {
	public String deviceId;
	public String deviceName;
	public String modelName; // 硬件版本
}
