/*
 * Implements the callbacks of six listener interfaces with empty bodies, so a subclass overrides
 * only the events it needs and ignores the rest. One object of this type can be passed wherever
 * any of those listeners is expected. Where two interfaces declare the same method, as with
 * onError, onGetWifiInfo or onSetSSIDHide, the single body here serves both, so one override
 * handles that event from every source.
 */
package com.baidu.routerapi;

import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.routerapi.model.AppUpgradeInfo;
import com.baidu.routerapi.model.BindedBaiduUidInfo;
import com.baidu.routerapi.model.DeviceInfo;
import com.baidu.routerapi.model.DeviceVendorInfo;
import com.baidu.routerapi.model.DiskInfo;
import com.baidu.routerapi.model.DownloadInfo;
import com.baidu.routerapi.model.HardWareInfo;
import com.baidu.routerapi.model.InitializedStatus;
import com.baidu.routerapi.model.LatestedHWVersionInfo;
import com.baidu.routerapi.model.PluginDetailDescription;
import com.baidu.routerapi.model.PluginInfo;
import com.baidu.routerapi.model.PluginStatus;
import com.baidu.routerapi.model.PluginUpdateInfo;
import com.baidu.routerapi.model.QoSModeStatus;
import com.baidu.routerapi.model.RouterID;
import com.baidu.routerapi.model.RouterInfo;
import com.baidu.routerapi.model.RouterStatInfo;
import com.baidu.routerapi.model.UpgradeInfo;
import com.baidu.routerapi.model.WifiInfo;

import java.util.List;

/**
 * 该类是对BaiduRouterListener接口的适配器
 * <p>重写此类可以只监听某一个或者几个事件
 * @see BaiduRouterListener
 *
 */
public class BaiduRouterAdapter implements BaiduRouterListener,DeviceVendorInfoListener,
		IUpgradeListener,
		PluginServerListener,
		IWifiSettingListener,
		QoSModeListener{

	public void onGetDeviceId(RouterID routerId) {
	}

	public void onCheckAdminPwd(RouterInfo suc) {
	}

	public void onRecoverConfig(boolean suc) {
	}

	public void onResetRouter(boolean suc) {
	}

	public void onRestartRouter(boolean suc) {
	}

	public void onShutDownRouter(boolean suc) {
	}

	public void onUpdateRouterAdminPWD(boolean suc) {
	}

	public void onUpdateRouterHardwareVersion(boolean suc) {
	}

	public void onGetConfigStatus(InitializedStatus status) {
	}
	
	public void onDoBindingRouter (boolean suc) {
	}

	public void onDoUnBindingRouter (boolean suc) {
	}

	public void onGetBindedBaiduUid(BindedBaiduUidInfo info) {
	}

	/**
	 * This one body answers onError for every implemented listener that declares it. An override
	 * therefore receives errors from all of them and can tell them apart only from the RouterError
	 * itself.
	 */
	@Override
	public void onError(RouterError error) {
	}
	
	/**
	 * This method and onGetRouterCurrentVersion both receive a HardWareInfo but are separate
	 * methods, so overriding one does not catch the other.
	 */
	@Override
	public void onGetRouterHardwareVersion(HardWareInfo v) {
	}
	
	@Override
	public void onGetRouterStatus(RouterStatInfo stat) {
	}
	
	@Override
	public void onGetRouterStatusWithCheckRom(RouterStatInfo stat) {
	}
	
	@Override
	public void onGetBindedRouterList(List<RouterInfo> list) {
	}

	@Override
	public void onGetUnBindedRouterList(List<RouterInfo> list) {
	}

	@Override
	public void onCheckUpgrade(UpgradeInfo latest) {
	}

	/**
	 * Declared by both BaiduRouterListener and IWifiSettingListener, so one override covers both.
	 */
	@Override
	public void onGetWifiInfo(List<WifiInfo> list) {
	}

	@Override
	public void onUpdateWifiInfo(boolean suc) {
	}

	@Override
	public void onGetDownloadingTask(List<DownloadInfo> list) {
	}

	@Override
	public void onGetDownloadedFiles(List<DownloadInfo> list) {
	}

	@Override
	public void onAddDownloadingTask(boolean suc) {
		
	}

	@Override
	public void onStartDownloadingTask(boolean suc) {
	}

	@Override
	public void onDeleteDownloadingTask(boolean suc) {
	}

	@Override
	public void onStopDownloadingTask(boolean suc) {
	}

	@Override
	public void onDeleteDownloadedFile(boolean suc) {
	}

	@Override
	public void onGetDevList(List<DeviceInfo> list) {
	}

	@Override
	public void onGetDevDetail(DeviceInfo info) {
	}

	@Override
	public void onGetCurrQoSStatus(QoSModeStatus info) {
	}

	@Override
	public void onSetQoSMode(boolean suc) {
	}

	@Override
	public void onSetQoSOnOff(boolean suc) {
	}

	@Override
	public void onStartQoSMeasureBand(boolean suc) {
	}

	/**
	 * onSetWifiInfo comes from IWifiSettingListener and onUpdateWifiInfo from BaiduRouterListener.
	 * A subclass that handles Wi-Fi updates from both sources must override both.
	 */
	@Override
	public void onSetWifiInfo(boolean suc) {
	}

	@Override
	public void onCheckPluginListUpdate(PluginUpdateInfo info) {
	}

	@Override
	public void onGetPluginsList(List<PluginInfo> list) {
	}

	@Override
	public void onGetInstalledPlugins(List<PluginInfo> list) {
	}

	@Override
	public void onInstallPlugin(boolean suc) {
	}

	@Override
	public void onUninstallPlugin(boolean suc) {
	}

	@Override
	public void onGetPluginStatus(PluginStatus status) {
	}

	@Override
	public void onUpgradeRouterVersion(boolean suc) {
	}

	@Override
	public void onGetRouterCurrentVersion(HardWareInfo ver) {
	}

	/**
	 * Receives the same LatestedHWVersionInfo type as onGetLatestedVersion, but through
	 * IUpgradeListener rather than BaiduRouterListener.
	 */
	@Override
	public void onGetRouterNewVersion(LatestedHWVersionInfo ver) {
	}

	@Override
	public void onGetDiskInfo(DiskInfo info) {
	}

	@Override
	public void onFormatDisk(boolean suc) {
	}

	@Override
	public void onGetLatestedVersion(LatestedHWVersionInfo info) {
	}

	@Override
	public void onStartPlugin(boolean suc) {
	}

	@Override
	public void onStopPlugin(boolean suc) {
	}

	@Override
	public void onUpdatePlugin(boolean suc) {
	}

	@Override
	public void onGetPluginDetail(PluginDetailDescription des) {
	}

	@Override
	public void onGetInstallPluginStatus(PluginStatus status) {
	}

	@Override
	public void onCheckAppUpgrade(AppUpgradeInfo info) {
	}

	@Override
	public void onUnMountDisk(boolean suc) {
	}

	/**
	 * Like onGetWifiInfo, this is declared by both BaiduRouterListener and IWifiSettingListener.
	 */
	@Override
	public void onSetSSIDHide(boolean suc) {
	}

	@Override
	public void onSetPPPOE(boolean suc) {
	}

	@Override
	public void onSetDHCP(boolean suc) {
	}

	@Override
	public void onSetStaticIP(boolean suc) {
	}

	@Override
	public void onSelectedDLNAServer(boolean suc) {
	}

	@Override
	public void onScanDiskVideo(List<FileItem> videos) {
	}

	@Override
	public void onCloseRouterWIFI(boolean suc) {
	}

	@Override
	public void onUpdateDevDetail(boolean suc) {
	}

	/**
	 * Comes from DeviceVendorInfoListener, and errors from that listener arrive through the shared
	 * onError.
	 */
	@Override
	public void onGetDeviceVendor(List<DeviceVendorInfo> list) {
		
	}

	/**
	 * A callback that shares its name with a request method on BaiduRouter. This class does not
	 * implement BaiduRouter, so the two do not clash.
	 */
	@Override
	public void isRouterOnLine(boolean isOnline) {
		
	}
	
}
