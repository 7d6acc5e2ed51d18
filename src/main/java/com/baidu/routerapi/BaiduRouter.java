package com.baidu.routerapi;

import com.baidu.routerapi.model.DeviceInfo;
import com.baidu.routerapi.model.DownloadInfo;
import com.baidu.routerapi.model.VideoInfo;
import com.baidu.routerapi.model.WifiInfo;

import java.util.Set;

/**
 * 该接口封装所有与路由器交互的方法
 * @see BaiduResponse
 *
 */
public interface BaiduRouter {

	/**
	 * Parameter order varies across this interface: here the password is oldPwd, while most
	 * methods take ip, then newPwd, then routerId last.
	 */
	BaiduResponse<?> checkAdminPwd(String ip,String oldPwd, String routerId);
	
	/**
	 * Takes bduss and both the new and old password, with routerId after oldPwd.
	 */
	BaiduResponse<?> updateRouterAdminPWD(String ip, String bduss, String newPwd, String oldPwd, String routerId);
	
	BaiduResponse<?> getConfigStatus(String ip, String newPwd, String routerId);
	
	BaiduResponse<?> resetRouter(String ip, String newPwd, String routerId);
	
	BaiduResponse<?> restartRouter(String ip, String newPwd, String routerId);
	
	BaiduResponse<?> shutDownRouter(String ip, String newPwd, String routerId);
	
	BaiduResponse<?> getRouterHardwareVersion(String ip, String newPwd, String routerId);
	
	BaiduResponse<?> getRouterStatus(String ip, String newPwd, String routerId);
	
	BaiduResponse<?> getRouterStatusWithCheckMatchRom(String ip, String newPwd, String routerId);
	
	BaiduResponse<?> updateRouterHardwareVersion(String ip, String newPwd, String routerId);
	
	/**
	 * These two list calls take no ip and no password.
	 */
	BaiduResponse<?> getBindedRouterList(String routerId);
	
	BaiduResponse<?> getUnBindedRouterList();

	BaiduResponse<?> getBindedBaiduUid(String ip, String newPwd, String routerId);
	
	/**
	 * Binding and unbinding go by routerId and bduss, with no ip.
	 */
	BaiduResponse<?> doBindingRouter(String routerId, String bduss, String deviceid);
	
	BaiduResponse<?> doUnBindingRouter(String routerId, String bduss);
	
	/**
	 * Nine positional parameters, several of them int, so arguments passed in the wrong order
	 * still compile.
	 */
	BaiduResponse<?> checkUpgrade(String ip, String newPwd, String routerId, final int routerFlag, final String appVer, final int envFlag, String auevId, int verType, int mergeFlag);
	
	BaiduResponse<?> checkPluginListUpdate(String ip, String newPwd, String routerId, final int bsVer, final int ssVer);
	
	BaiduResponse<?> getLatestedVersion(String ip, String newPwd, String routerId, String fwBranch);

	/**
	 * Takes a single WifiInfo, while updateWifiInfo takes an array.
	 */
	BaiduResponse<?> setSSIDHide(String ip, String newPwd, WifiInfo wifi, String routerId);
	
	BaiduResponse<?> updateWifiInfo(String ip, String newPwd, WifiInfo[] wifi, String routerId);
	
	BaiduResponse<?> getWifiInfo(String ip, String newPwd, String routerId);
	
	BaiduResponse<?> getDownloadingTask(String ip, String newPwd, String routerId);
	
	BaiduResponse<?> getDownloadedFiles(String ip, String newPwd, String routerId);
	
	/**
	 * The four download-task calls put the DownloadInfo before newPwd, unlike most methods here.
	 */
	BaiduResponse<?> startDownloadingTask(String ip, DownloadInfo info, String newPwd, String routerId);
	
	BaiduResponse<?> stopDownloadingTask(String ip, DownloadInfo info, String newPwd, String routerId);
	
	BaiduResponse<?> deleteDownloadingTask(String ip, DownloadInfo info, String newPwd, String routerId);
	
	BaiduResponse<?> addDownloadingTask(String ip, DownloadInfo info, String newPwd, String routerId);
	
	/**
	 * The VideoInfo parameter is named url.
	 */
	BaiduResponse<?> deleteDownloadedFile(String ip,  VideoInfo url, String newPwd, String routerId);
	
	BaiduResponse<?> startQoSMeasureBand(String ip, String newPwd, String routerId);
	
	/**
	 * onOff is an int here, while enableCloudSafe takes a boolean.
	 */
	BaiduResponse<?> setQoSOnOff(String ip, String newPwd, String routerId, int onOff);
	
	BaiduResponse<?> setQoSMode(String ip, String newPwd, String routerId, int mode, int upbandLimit, int downbandLimit);
	
	BaiduResponse<?> getCurrQoSStatus(String ip, String newPwd, String routerId);
	
	BaiduResponse<?> getDevList(String ip, String newPwd, String routerId);
	
	BaiduResponse<?> getDevDetail(String ip, String newPwd, String routerId, String macAddr);
	
	BaiduResponse<?> getCloudSafeStatus(String ip,String newPwd, String routerId);
	
	BaiduResponse<?> enableCloudSafe(String ip,String newPwd, String routerId,boolean enable);
	
	BaiduResponse<?> getCloudSafeBlockInfo(String ip,String newPwd, String routerId);

	BaiduResponse<?> getDiskInfo(String ip, String newPwd, String routerId);

	BaiduResponse<?> formatDisk(String ip, String newPwd, String routerId, String fileSystem);

	BaiduResponse<?> getPluginList(String ip, String newPwd, String routerId, int plugin_type, int tab_id);

	/**
	 * Takes bduss and device_id in place of newPwd and routerId.
	 */
	BaiduResponse<?> getPluginDetail(String ip, String bduss, String device_id,
            int plugin_id);

	BaiduResponse<?> getInstalledPlugins(String ip, String newPwd, String routerId);
	
	BaiduResponse<?> getInstallStatus(String ip, String newPwd, String routerId, int plugin_id);
	
	BaiduResponse<?> getPluginStatus(String ip, String newPwd, String routerId, int plugin_id);
	
	BaiduResponse<?> updatePlugin(String ip, String newPwd, String routerId, int plugin_id);

	/**
	 * Takes mcac and device_id, with no routerId.
	 */
	BaiduResponse<?> updateDevName(String ip, String newPwd, String mcac, String dev_name, String device_id);
	
	BaiduResponse<?> updateDevRouterAccessable(String ip, String newPwd, DeviceInfo devInfo, String device_id, int isRouterAccessable);

	BaiduResponse<?> checkAppUpgrade(String ip, String newPwd, String routerId, final int routerFlag);
	
	BaiduResponse<?> setPPPOE(String ip, String newPwd, String routerId, String user, String pwd);

	BaiduResponse<?> startPlugin(String ip, String newPwd, String routerId, int plugin_id);
	
	BaiduResponse<?> stopPlugin(String ip, String newPwd, String routerId, int plugin_id);
	
	BaiduResponse<?> recoverPlugin(String ip, String newPwd, String routerId, int plugin_id);
	
	BaiduResponse<?> unMountDisk(String ip, String newPwd, String routerId);
	
	BaiduResponse<?> setDHCP(String ip, String newPwd, String routerId);
	
	BaiduResponse<?> uninstallPlugin(String ip, String newPwd, String routerId, int plugin_id);

	BaiduResponse<?> setStaticIP(String ip, String newPwd, String routerId, String staticIP, String gateway, String netMask, String dns);
	
	BaiduResponse<?> installPlugin(String ip, String newPwd, String routerId, int plugin_id);

	/**
	 * These two take only ip and device_id.
	 */
	BaiduResponse<?> selectDLNADevice(String ip, String device_id);

	BaiduResponse<?> scanDiskVideo(String ip, String device_id);

	/**
	 * macList is a Set, so equal MAC strings appear only once in the call.
	 */
	BaiduResponse<?> getDeviceVendorInfo(String ip, String bduss, Set<String> macList);

	BaiduResponse<?> isRouterOnLine(String ip, String bduss, String deviceid);

	/**
	 * The only method here that returns no BaiduResponse.
	 */
	void shutDown(boolean clean);
	
}
