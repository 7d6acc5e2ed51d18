package com.baidu.routerapi;

import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.routerapi.model.BindedBaiduUidInfo;
import com.baidu.routerapi.model.DeviceInfo;
import com.baidu.routerapi.model.DiskInfo;
import com.baidu.routerapi.model.DownloadInfo;
import com.baidu.routerapi.model.HardWareInfo;
import com.baidu.routerapi.model.InitializedStatus;
import com.baidu.routerapi.model.LatestedHWVersionInfo;
import com.baidu.routerapi.model.QoSModeStatus;
import com.baidu.routerapi.model.RouterID;
import com.baidu.routerapi.model.RouterInfo;
import com.baidu.routerapi.model.RouterStatInfo;
import com.baidu.routerapi.model.WifiInfo;

import java.util.List;

/**
 * 该类用于监听BaiduRouter接口操作的事件处理回调
 * @see BaiduRouter
 *
 */

public interface BaiduRouterListener {

	   /*****************get deviceId****************/
    /**
     * 获取设备ID时触发此方法
     * @param device 路由器ID对象
     * @see RouterID
     */
	void onGetDeviceId(RouterID device);
	
	   /*****************check admin pwd****************/
    /**
     * 校验路由器管理员密码，并获取设备基本信息时调用
     * @param suc 路由器基本信息
     * @see RouterInfo
     */
	void onCheckAdminPwd(RouterInfo suc);
	
	 /*****************reset router****************/
    /**
     * 路由器恢复出厂设置时触发此方法
     * @param suc 恢复成功或者失败
     */
	void onResetRouter(boolean suc);
	
	 /*****************restart router****************/
    /**
     * 重启路由器时触发此方法
     * @param suc 重启成功或者失败
     */
	void onRestartRouter(boolean suc);
	
	/**
	 * Result of shutDownRouter.
	 */
	void onShutDownRouter(boolean suc);
	
	 /*****************update admin pwd****************/
    /**
     * 更新路由器管理员密码时触发此方法
     * @param suc 更新成功或者失败
     */
	void onUpdateRouterAdminPWD(boolean suc);
	
	 /*****************update hardware version****************/
    /**
     * 更新路由器硬件版本信息时触发此方法
     * @param suc 更新成功或者失败
     */
	void onUpdateRouterHardwareVersion(boolean suc);
	
	 /*****************get Initialized status****************/
    /**
     * 获取路由器初始化配置状态时触发此方法
     * @param initedStatus 初始化配置状态信息
     * @see InitializedStatus
     */
	void onGetConfigStatus(InitializedStatus initedStatus);
	
	   /*****************bind router****************/
    /**
     * 绑定路由器结果回调
     * @param bindSuc 绑定成功或者失败
     */
	void onDoBindingRouter (boolean bindSuc);
	
	   /*****************unbind router****************/
    /**
     * 解绑定路由器结果回调
     * @param unBindSuc 解绑定成功或者失败
     */
	void onDoUnBindingRouter (boolean unBindSuc);
	
    /**
     * 获取路由器绑定的百度用户信息时的回调
     * @param uidInfo 绑定百度用户信息
     * @see BindedBaiduUidInfo
     */
	void onGetBindedBaiduUid(BindedBaiduUidInfo uidInfo);
	
    /**
     * 每次操作接口发生错误的回掉函数
     * @param error 错误对象
     * @see RouterError
     */
	void onError(RouterError error);
	
    /**
     * 获取路由器硬件信息
     * @param v 硬件信息
     * @see HardWareInfo
     */
	void onGetRouterHardwareVersion(HardWareInfo v);
	
    /**
     * 获取路由器状态信息
     * @param stat 状态信息
     * @see RouterStatInfo
     */
	void onGetRouterStatus(RouterStatInfo stat);
	
    /**
     * 获取路由器状态信息并校验固件
     * @param stat 状态信息
     * @see RouterStatInfo
     */
	void onGetRouterStatusWithCheckRom(RouterStatInfo stat);
	
    /**
     * 获取路由器固件最新版本号
     * @param ver 版本信息
     * @see LatestedHWVersionInfo
     */
	void onGetLatestedVersion(LatestedHWVersionInfo ver);
	
    /**
     * 获取设备列表
     * @param list 设备列表
     * @see DeviceInfo
     */
	void onGetDevList(List<DeviceInfo> list);
	
    /**
     * 获取设备详情
     * @param info 设备信息
     * @see DeviceInfo
     */
	void onGetDevDetail(DeviceInfo info);
	
	/************get router binded list***********/
	/**
     * 获取已绑定的路由器列表
     * @param list 路由器信息列表
     * @see RouterInfo
     */
	void onGetBindedRouterList(List<RouterInfo> list);
	
	/************get router Unbinded list***********/
	/**
     * 获取未绑定的路由器列表
     * @param list 路由器信息列表
     * @see RouterInfo
     */
	void onGetUnBindedRouterList(List<RouterInfo> list);
	
	/************get router wifi info****************/
	/**
     * 执行检查路由器Wi-Fi信息时触发此方法
     * @param list Wi-Fi信息列表
     * @see WifiInfo
     */
	void onGetWifiInfo(List<WifiInfo> list);
	
	/************update router wifi info****************/
	/**
     * 修改路由器Wi-Fi信息成功或失败回调
     * @param suc 修改成功或者失败
     */
	void onUpdateWifiInfo(boolean suc);

	/************get downloading tasks****************/
	/**
     * 执行获取路由器正在下载的任务列表时触发此方法
     * @param list 下载任务信息列表
     * @see DownloadInfo
     */
	void onGetDownloadingTask(List<DownloadInfo> list);
	
	/************get downloaded files****************/
	/**
     * 执行获取路由器已经下载完成的任务列表时触发此方法
     * @param list 下载任务信息列表
     * @see DownloadInfo
     */
	void onGetDownloadedFiles(List<DownloadInfo> list);
	
	/************add downloading task****************/
	/**
     * 在路由器上新建下载任务
     * @param suc 是否成功
     */
	void onAddDownloadingTask(boolean suc);
	
	/************start downloading task****************/
	/**
     * 开始路由器上某个下载任务
     * @param suc 是否成功
     */
	void onStartDownloadingTask(boolean suc);
	
	/************delete downloading task****************/
	/**
     * 删除路由器正在下载的任务
     * @param suc 是否成功
     */
	void onDeleteDownloadingTask(boolean suc);
	
	/************stop downloading task****************/
	/**
     * 停止路由器上某个下载任务
     * @param suc 是否成功
     */
	void onStopDownloadingTask(boolean suc);
	
	/************delete downloaded file****************/
	/**
     * 删除已下载的文件/任务
     * @param suc 是否成功
     */
	void onDeleteDownloadedFile(boolean suc);
	
	/*****set router QoS on off****/
	/**
     * 设置路由器QoS开关
     * @param suc 设置QoS结果
     */
	void onSetQoSOnOff(boolean suc);
	
	/*****start router QoS measure band****/
	/**
     * 开始路由器QoS测速
     * @param suc 测速结果
     */
	void onStartQoSMeasureBand(boolean suc);
	
	/*****set router QoS Mode****/
	/**
     * 设置路由器QoS模式
     * @param suc 设置QoS结果
     */
	void onSetQoSMode(boolean suc);
	
	/*****get router QoS status****/
	/**
     * 获取路由器当前QoS状态
     * @param status 当前QoS状态
     */
	void onGetCurrQoSStatus(QoSModeStatus status);
	
	/*****select a DLNA server****/
    /**
     * 选择路由器的DLNA服务器
     * @param suc 选择的结果
     */
	void onSelectedDLNAServer(boolean suc);
	
	/*****scan disk videos****/
    /**
     * 扫描磁盘视频
     * @param videos 扫到的视频列表
     * @see FileItem
     */
	void onScanDiskVideo(List<FileItem> videos);

	/**
	 * The callbacks below have no doc comments; by the convention of those above, suc is true when
	 * the operation succeeded. This one receives the result of getDiskInfo.
	 */
	void onGetDiskInfo(DiskInfo info);

	/**
	 * Result of formatDisk, which takes the file system name as a string.
	 */
	void onFormatDisk(boolean suc);

	/**
	 * Result of unMountDisk.
	 */
	void onUnMountDisk(boolean suc);
	
	/**
	 * Result of setSSIDHide. IWifiSettingListener declares the same method, so a class
	 * implementing both has one callback for it.
	 */
	void onSetSSIDHide(boolean suc);
	
	/**
	 * No method on BaiduRouter is named for closing Wi-Fi, so this callback has no request of
	 * matching name there.
	 */
	void onCloseRouterWIFI(boolean suc);
	
	/**
	 * BaiduRouter has two device updates, updateDevName and updateDevRouterAccessable, but there
	 * is only one callback of this name.
	 */
	void onUpdateDevDetail(boolean suc);
	
	/**
	 * Result of setPPPOE.
	 */
	void onSetPPPOE(boolean suc);
	
	/**
	 * Result of setDHCP, which takes no arguments beyond routerId, bduss and sign.
	 */
	void onSetDHCP(boolean suc);
	
	/**
	 * Result of setStaticIP.
	 */
	void onSetStaticIP(boolean suc);
	
	/****************is router online************/
	void isRouterOnLine(boolean isOnline);
	
}
