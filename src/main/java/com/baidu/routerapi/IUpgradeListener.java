package com.baidu.routerapi;

import com.baidu.routerapi.model.AppUpgradeInfo;
import com.baidu.routerapi.model.HardWareInfo;
import com.baidu.routerapi.model.LatestedHWVersionInfo;
import com.baidu.routerapi.model.UpgradeInfo;

/**
 * onGetRouterCurrentVersion and onGetRouterNewVersion take the same types as
 * onGetRouterHardwareVersion and onGetLatestedVersion on BaiduRouterListener, but they are
 * separate callbacks, so overriding one does not handle the other.
 */
public interface IUpgradeListener {
	
	/*****************get router current version****************/
	/**
	 * 获取路由器硬件信息
	 * 
	 * @param ver
	 *            硬件信息
	 * @see HardWareInfo
	 */
	void onGetRouterCurrentVersion(HardWareInfo ver);

	/*****************get router new version****************/
	/**
	 * 获取路由器固件最新版本号
	 * 
	 * @param ver
	 *            版本信息
	 * @see LatestedHWVersionInfo
	 */
	void onGetRouterNewVersion(LatestedHWVersionInfo ver);

	/************ upgrade router version ****************/
	/**
	 * 升级路由器版本时触发此方法
	 * 
	 * @param suc
	 *            升级结果是否成功
	 */
	void onUpgradeRouterVersion(boolean suc);

	/************ check firmware upgrade ***********/
	/**
	 * 执行检查固件升级时需要调用此方法
	 * 
	 * @param info
	 *            升级信息
	 * @see UpgradeInfo
	 */
	void onCheckUpgrade(UpgradeInfo info);

	/************ check app upgrade ***********/
	/**
	 * 执行检查APP升级时需要调用此方法
	 * 
	 * @param info
	 *            APP升级信息
	 * @see AppUpgradeInfo
	 */
	void onCheckAppUpgrade(AppUpgradeInfo info);

    /**
     * 每次操作接口发生错误的回掉函数
     * @param error 错误对象
     * @see RouterError
     */
	void onError(RouterError error);
}
