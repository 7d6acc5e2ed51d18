package com.baidu.router.ui.adapter;

/**
 * 连接的设备的详细适配器
 */
public interface IConnectDeviceDetailAdapter {
}
