/*
 * Declares the requests the SDK can send to a router, and each one returns a BaiduResponse<?>
 * whose payload type is left to the implementation. Most calls name the router by routerId and
 * authenticate with bduss and then sign, and the Javadoc notes mark the calls that reorder or drop
 * these. checkUpgrade, getLatestedVersion and checkAppUpgrade take no bduss or sign and pass other
 * identifying values instead. shutDown is the only method that returns nothing.
 */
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
	 * Takes the sign before bduss, while most methods here take routerId, then bduss, then sign.
	 */
	BaiduResponse<?> checkAdminPwd(String routerId,String sign, String bduss);
	
	/**
	 * Takes both the new and the old password, between bduss and the sign.
	 */
	BaiduResponse<?> updateRouterAdminPWD(String routerId, String bduss, String newPwd, String oldPwd, String sign);
	
	BaiduResponse<?> getConfigStatus(String routerId, String bduss, String sign);
	
	BaiduResponse<?> resetRouter(String routerId, String bduss, String sign);
	
	BaiduResponse<?> restartRouter(String routerId, String bduss, String sign);
	
	BaiduResponse<?> shutDownRouter(String routerId, String bduss, String sign);
	
	BaiduResponse<?> getRouterHardwareVersion(String routerId, String bduss, String sign);
	
	BaiduResponse<?> getRouterStatus(String routerId, String bduss, String sign);
	
	BaiduResponse<?> getRouterStatusWithCheckMatchRom(String routerId, String bduss, String sign);
	
	BaiduResponse<?> updateRouterHardwareVersion(String routerId, String bduss, String sign);
	
	/**
	 * These two list calls take no router and no sign.
	 */
	BaiduResponse<?> getBindedRouterList(String bduss);
	
	BaiduResponse<?> getUnBindedRouterList();

	BaiduResponse<?> getBindedBaiduUid(String routerId, String bduss, String sign);
	
	/**
	 * Binding takes the sign too; unbinding goes by routerId and bduss alone.
	 */
	BaiduResponse<?> doBindingRouter(String routerId, String bduss, String sign);
	
	BaiduResponse<?> doUnBindingRouter(String routerId, String bduss);
	
	/**
	 * Takes ip and newPwd where most calls take bduss and sign, then six build and flag values.
	 * Four of those values are ints, so a call with the ints in the wrong order still compiles.
	 */
	BaiduResponse<?> checkUpgrade(String ip, String newPwd, String routerId, final int routerFlag, final String appVer, final int envFlag, String auevId, int verType, int mergeFlag);
	
	/**
	 * bsVer and ssVer are both ints after the sign, so a call that swaps them still compiles.
	 */
	BaiduResponse<?> checkPluginListUpdate(String routerId, String bduss, String sign, final int bsVer, final int ssVer);
	
	/**
	 * Starts with the same ip, newPwd and routerId as checkUpgrade, adds fwBranch, and takes no
	 * bduss or sign.
	 */
	BaiduResponse<?> getLatestedVersion(String ip, String newPwd, String routerId, String fwBranch);

	/**
	 * Takes a single WifiInfo, while updateWifiInfo below takes an array. Both put the Wi-Fi data
	 * between bduss and sign.
	 */
	BaiduResponse<?> setSSIDHide(String routerId, String bduss, WifiInfo wifi, String sign);
	
	BaiduResponse<?> updateWifiInfo(String routerId, String bduss, WifiInfo[] wifi, String sign);
	
	BaiduResponse<?> getWifiInfo(String routerId, String bduss, String sign);
	
	BaiduResponse<?> getDownloadingTask(String routerId, String bduss, String sign);
	
	BaiduResponse<?> getDownloadedFiles(String routerId, String bduss, String sign);
	
	/**
	 * The four download-task calls put the DownloadInfo before bduss, unlike most methods here.
	 */
	BaiduResponse<?> startDownloadingTask(String routerId, DownloadInfo info, String bduss, String sign);
	
	BaiduResponse<?> stopDownloadingTask(String routerId, DownloadInfo info, String bduss, String sign);
	
	BaiduResponse<?> deleteDownloadingTask(String routerId, DownloadInfo info, String bduss, String sign);
	
	BaiduResponse<?> addDownloadingTask(String routerId, DownloadInfo info, String bduss, String sign);
	
	/**
	 * Like the download-task calls, puts its model object, here a VideoInfo, before bduss.
	 */
	BaiduResponse<?> deleteDownloadedFile(String routerId,  VideoInfo video, String bduss, String sign);
	
	BaiduResponse<?> startQoSMeasureBand(String routerId, String bduss, String sign);
	
	BaiduResponse<?> setQoSOnOff(String routerId, String bduss, String sign, int onOff);
	
	/**
	 * mode and the two band limits are three ints in a row, with the upload limit before the
	 * download limit, so the compiler cannot catch a swap.
	 */
	BaiduResponse<?> setQoSMode(String routerId, String bduss, String sign, int mode, int upbandLimit, int downbandLimit);
	
	BaiduResponse<?> getCurrQoSStatus(String routerId, String bduss, String sign);
	
	BaiduResponse<?> getDevList(String routerId, String bduss, String sign);
	
	BaiduResponse<?> getDevDetail(String routerId, String bduss, String sign, String macAddr);
	
	BaiduResponse<?> getCloudSafeStatus(String routerId,String bduss, String sign);
	
	/**
	 * The enable flag goes last, after the sign.
	 */
	BaiduResponse<?> enableCloudSafe(String routerId,String bduss, String sign,boolean enable);
	
	BaiduResponse<?> getCloudSafeBlockInfo(String routerId,String bduss, String sign);

	BaiduResponse<?> getDiskInfo(String routerId, String bduss, String sign);

	BaiduResponse<?> formatDisk(String routerId, String bduss, String sign, String fileSystem);

	/**
	 * plugin_type and tab_id are both ints, so a call that swaps them still compiles.
	 */
	BaiduResponse<?> getPluginList(String routerId, String bduss, String sign, int plugin_type, int tab_id);

	BaiduResponse<?> getPluginDetail(String routerId, String bduss, String sign,
            int plugin_id);

	BaiduResponse<?> getInstalledPlugins(String routerId, String bduss, String sign);
	
	BaiduResponse<?> getInstallStatus(String routerId, String bduss, String sign, int plugin_id);
	
	BaiduResponse<?> getPluginStatus(String routerId, String bduss, String sign, int plugin_id);
	
	BaiduResponse<?> updatePlugin(String routerId, String bduss, String sign, int plugin_id);

	/**
	 * Takes the device's mac before the sign, and its new name last.
	 */
	BaiduResponse<?> updateDevName(String routerId, String bduss, String mac, String sign, String name);
	
	/**
	 * Puts the DeviceInfo before the sign and the int flag last, the same order updateDevName uses
	 * for its mac.
	 */
	BaiduResponse<?> updateDevRouterAccessable(String routerId, String bduss, DeviceInfo devInfo, String sign, int isRouterAccessable);

	/**
	 * Needs routerId but no bduss or sign, and names the app by package name, version name and
	 * version code.
	 */
	BaiduResponse<?> checkAppUpgrade(String routerId, String pkgName, String versionName, final int versionCode);
	
	BaiduResponse<?> setPPPOE(String routerId, String bduss, String sign, String user, String pwd);

	BaiduResponse<?> startPlugin(String routerId, String bduss, String sign, int plugin_id);
	
	BaiduResponse<?> stopPlugin(String routerId, String bduss, String sign, int plugin_id);
	
	BaiduResponse<?> recoverPlugin(String routerId, String bduss, String sign, int plugin_id);
	
	BaiduResponse<?> unMountDisk(String routerId, String bduss, String sign);
	
	BaiduResponse<?> setDHCP(String routerId, String bduss, String sign);
	
	BaiduResponse<?> uninstallPlugin(String routerId, String bduss, String sign, int plugin_id);

	/**
	 * After the sign come four Strings in the order staticIP, gateway, netMask, dns, so a call in
	 * the wrong order still compiles.
	 */
	BaiduResponse<?> setStaticIP(String routerId, String bduss, String sign, String staticIP, String gateway, String netMask, String dns);
	
	BaiduResponse<?> installPlugin(String routerId, String bduss, String sign, int plugin_id);

	/**
	 * These two take no bduss and no sign.
	 */
	BaiduResponse<?> selectDLNADevice(String routerId, String renderId);

	BaiduResponse<?> scanDiskVideo(String routerId, String device_id);

	/**
	 * Takes the sign but no bduss. The MACs come as a Set<String>, so each one can appear only
	 * once.
	 */
	BaiduResponse<?> getDeviceVendorInfo(String routerId, String sign, Set<String> macList);

	BaiduResponse<?> isRouterOnLine(String routerId, String bduss, String sign);

	void shutDown(boolean clean);
	
}
