package com.baidu.routerapi;

import com.baidu.routerapi.model.DeviceVendorInfo;

import java.util.List;

/**
 * Separate from BaiduRouterListener; BaiduRouterAdapter implements both, sharing one onError.
 */
public interface DeviceVendorInfoListener {
	
    /**
     * 获取设备厂商信息列表
     * @param list 设备厂商信息列表
     * @see DeviceVendorInfo
     */
	void onGetDeviceVendor(List<DeviceVendorInfo> list);

	/**
     * 每次操作接口发生错误的回掉函数
     * @param error 错误对象
     * @see RouterError
     */
	void onError(RouterError error);
	
}
