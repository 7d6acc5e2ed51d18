package com.baidu.routerapi;

import com.baidu.routerapi.model.CloudSafeBlockInfo;
import com.baidu.routerapi.model.CloudSafeStatus;

/**
 * Callbacks for the cloud-safe calls on BaiduRouter. Block info arrives as an array, unlike the
 * list-based callbacks elsewhere, and BaiduRouterAdapter does not implement this interface.
 */
public interface ICloudSafeListener {
	
    /**
     * 获取云安全状态
     * @param status 云安全状态
     */
	void onGetCloudSafeStatus(CloudSafeStatus status);
	
	/**
     * 开启/关闭云安全
     * @param suc 开启/关闭云安全结果
     */
	void onCloudSafeStatusChanged(boolean suc);
	
	/**
     * 获取云安全拦截信息
     * @param list 云安全拦截信息列表
     */
	void onGetCloudSafeBlockInfo(CloudSafeBlockInfo[] list);
	
    /**
     * 每次操作接口发生错误的回掉函数
     * @param error 错误对象
     * @see RouterError
     */
	void onError(RouterError error);
}
