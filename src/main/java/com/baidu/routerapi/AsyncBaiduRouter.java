/*
 * Declares the asynchronous router API that AsyncBaiduRouterImpl implements by building one task
 * per call and handing it to a dispatcher. Every operation method takes its arguments plus a
 * listener and returns a Future<?> for the dispatched work. The three methods at the end manage
 * lifecycle instead: getBaiduRouter exposes the BaiduRouter the implementation holds, shutDown
 * stops it and the dispatcher, and cancel passes a request id to the dispatcher. In the
 * implementation an operation called after shutDown still runs, on a newly built dispatcher.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.model.DeviceInfo;
import com.baidu.routerapi.model.DownloadInfo;
import com.baidu.routerapi.model.WifiInfo;

import java.util.Set;
import java.util.concurrent.Future;

public interface AsyncBaiduRouter {

    /**
     * Takes only a listener, with no router id, bduss or sign.
     */
    Future<?> getDeviceId(BaiduRouterListener listener);

    /**
     * routerId, bduss and sign go to the scheduled task as given. Nothing at this level
     * checks them for null or empty values.
     */
    Future<?> getRouterStatus(String routerId, String bduss, String sign, BaiduRouterListener listener);

    /**
     * Takes the same arguments as getRouterStatus, but the implementation hands them to a separate
     * task class.
     */
    Future<?> getRouterStatusWithCheckMatchRom(String routerId, String bduss, String sign, BaiduRouterListener listener);

    /**
     * Takes no sign, unlike most calls that act on a single router.
     */
    Future<?> getBindedRouterList(String bduss, BaiduRouterListener listener);

    /**
     * Takes no bduss, unlike getBindedRouterList above.
     */
    Future<?> getUnBindedRouterList(BaiduRouterListener listener);

    Future<?> restartRouter(String routerId, String bduss, String sign, BaiduRouterListener listener);

    Future<?> shutDownRouter(String routerId, String bduss, String sign, BaiduRouterListener listener);

    /**
     * newPwd comes before oldPwd, and all five leading arguments are Strings, so swapped arguments
     * still compile.
     */
    Future<?> updateRouterAdminPWD(String routerId, String bduss, String newPwd, String oldPwd, String sign, BaiduRouterListener listener);

    /**
     * Unbinding takes no sign, while doBindingRouter below does.
     */
    Future<?> doUnBindingRouter(String routerId, String bduss, BaiduRouterListener listener);

    Future<?> doBindingRouter(String routerId, String bduss, String sign, BaiduRouterListener listener);

    /**
     * sign comes before bduss here, the reverse of most methods. The implementation keeps this
     * order when building its task.
     */
    Future<?> checkAdminPwd(String routerId, String sign, String bduss, BaiduRouterListener listener);

    /**
     * ip, netmask, gateway and dns are all Strings in this order after sign. The compiler cannot
     * catch a swap.
     */
    Future<?> setStaticIP(String routerId, String bduss, String sign, String ip,
                     String netmask, String gateway, String dns,
                     BaiduRouterListener listener);

    Future<?> setDHCP(String routerId, String bduss, String sign, BaiduRouterListener listener);

    Future<?> setPPPOE(String routerId, String bduss, String sign, String netAccount
            , String netPwd, BaiduRouterListener listener);

    /**
     * Takes no bduss, and reports through its own DeviceVendorInfoListener type instead of
     * BaiduRouterListener.
     */
    Future<?> getDeviceVendorInfo(String routerId, String sign, Set<String> vtypeSet,
                             DeviceVendorInfoListener listener);

    Future<?> getBindedBaiduUid(String routerId, String bduss, String sign, BaiduRouterListener listener);

    /**
     * downloadInfo comes before sign here. The implementation moves it before bduss for the task
     * constructor.
     */
    Future<?> addDownloadingTask(String routerId, String bduss, DownloadInfo downloadInfo, String sign, BaiduRouterListener listener);

    Future<?> stopDownloadingTask(String routerId, String bduss, DownloadInfo downloadInfo, String sign, BaiduRouterListener listener);

    Future<?> deleteDownloadingTask(String routerId, String bduss, DownloadInfo downloadInfo, String sign, BaiduRouterListener listener);

    Future<?> getDownloadingTask(String routerId, String bduss, String sign, BaiduRouterListener listener);

    Future<?> getDevList(String routerId, String bduss, String sign, BaiduRouterListener listener);

    Future<?> getDevDetail(String routerId, String bduss, String sign, String macAddr, BaiduRouterListener listener);

    Future<?> isRouterOnLine(String routerId, String bduss, String sign, BaiduRouterListener listener);

    /**
     * This method and getRouterHardwareVersion report through IUpgradeListener rather than
     * BaiduRouterListener.
     */
    Future<?> updateRouterHardwareVersion(String routerId, String bduss, String sign, IUpgradeListener listener);

    Future<?> getRouterHardwareVersion(String routerId, String bduss, String sign, IUpgradeListener listener);

    /**
     * Takes userName and password instead of bduss and sign.
     */
    Future<?> getLatestedVersion(final String routerId, final String userName, String password, String model, IUpgradeListener listener);

    /**
     * fun, ver, min and sec are ints mixed in with String arguments, so the order has to match
     * exactly.
     */
    Future<?> checkUpgrade(final String routerId, final String userName, String password, int fun, String model, int ver, String platform, int min, int sec, IUpgradeListener listener);

    /**
     * Takes no credentials: only a router id, a package name and the app's version name and code.
     */
    Future<?> checkAppUpgrade(final String routerId, final String pkgName, String versionName, int versionCode, IUpgradeListener listener);

    /**
     * Takes an array of WifiInfo, while setSSIDHide takes a single WifiInfo.
     */
    Future<?> updateWifiInfo(String routerId, String bduss, final WifiInfo[] wifiInfos, String sign, IWifiSettingListener listener);

    Future<?> getWifiInfo(String routerId, String bduss, String sign, IWifiSettingListener listener);

    Future<?> getConfigStatus(String routerId, String bduss, String sign, BaiduRouterListener listener);

    Future<?> setSSIDHide(String routerId, String bduss, String sign, WifiInfo wifiInfo, IWifiSettingListener listener);

    Future<?> getInstalledPlugins(String routerId, String bduss, String sign, PluginServerListener listener);

    /**
     * id and state are both ints. getPluginList takes the same arguments in the same order.
     */
    Future<?> checkPluginListUpdate(String routerId, String bduss, String sign, int id, int state, PluginServerListener listener);

    Future<?> getPluginList(String routerId, String bduss, String sign, int id, int state, PluginServerListener listener);

    /**
     * Each plugin method from here down to getInstallStatus takes one int id after sign.
     */
    Future<?> getPluginStatus(String routerId, String bduss, String sign, int id, PluginServerListener listener);

    Future<?> getPluginDetail(String routerId, String bduss, String sign, int id, PluginServerListener listener);

    Future<?> updatePlugin(String routerId, String bduss, String sign, int id, PluginServerListener listener);

    Future<?> uninstallPlugin(String routerId, String bduss, String sign, int id, PluginServerListener listener);

    Future<?> recoverPlugin(String routerId, String bduss, String sign, int id, PluginServerListener listener);

    Future<?> stopPlugin(String routerId, String bduss, String sign, int id, PluginServerListener listener);

    Future<?> startPlugin(String routerId, String bduss, String sign, int id, PluginServerListener listener);

    Future<?> installPlugin(String routerId, String bduss, String sign, int id, PluginServerListener listener);

    Future<?> getInstallStatus(String routerId, String bduss, String sign, int id, PluginServerListener listener);

    Future<?> resetRouter(String routerId, String bduss, String sign, BaiduRouterListener listener);


    /**
     * The four QoS methods report through QoSModeListener.
     */
    Future<?> getCurrQoSStatus(String routerId, String bduss, String sign, QoSModeListener listener);

    Future<?> startQoSMeasureBand(String routerId, String bduss, String sign, QoSModeListener listener);

    /**
     * mode, uploadLimit and downloadLimit are three ints in a row, so a reordering compiles.
     */
    Future<?> setQoSMode(String routerId, String bduss, String sign, int mode, int uploadLimit, int downloadLimit, QoSModeListener listener);

    /**
     * The switch is an int onOff here, while enableCloudSafe takes a boolean.
     */
    Future<?> setQoSOnOff(String routerId, String bduss, String sign, int onOff, QoSModeListener listener);

    Future<?> getDiskInfo(String routerId, String bduss, String sign, BaiduRouterListener listener);

    Future<?> getDownloadedFiles(String routerId, String bduss, String sign, BaiduRouterListener listener);

    Future<?> deleteDownloadedFile(String routerId, String bduss, DownloadInfo downloadInfo, String sign, BaiduRouterListener listener);

    Future<?> startDownloadingTask(String routerId, String bduss, DownloadInfo downloadInfo, String sign, BaiduRouterListener listener);

    /**
     * devMac sits before sign and devName after it, and all three are Strings.
     */
    Future<?> updateDevName(String routerId, String bduss, String devMac, String sign, String devName, BaiduRouterListener listener);

    /**
     * deviceInfo comes before sign and the int newType after it.
     */
    Future<?> updateDevRouterAccessable(String routerId, String bduss, DeviceInfo deviceInfo, String sign, int newType, BaiduRouterListener listener);

    /**
     * This method and selectDLNAServer take a userName and no bduss or sign.
     */
    Future<?> scanDiskVideo(String routerId, String userName, BaiduRouterListener listener);

    Future<?> selectDLNAServer(String routerId, String userName, BaiduRouterListener listener);

    Future<?> unMountDisk(String routerId, String bduss, String sign, BaiduRouterListener listener);

    Future<?> formatDisk(String routerId, String bduss, String sign, String path, BaiduRouterListener listener);

    /**
     * The three cloud-safe methods report through ICloudSafeListener.
     */
    Future<?> enableCloudSafe(final String routerId, final String bduss, String sign, boolean isEnable, ICloudSafeListener listener);

    Future<?> getCloudSafeStatus(final String routerId, final String bduss, String sign, ICloudSafeListener listener);

    Future<?> getCloudSafeBlockInfo(final String routerId, final String bduss, String sign, ICloudSafeListener listener);

    BaiduRouter getBaiduRouter();

    /**
     * In the implementation, force is passed only to the router's own shutDown. The dispatcher is
     * stopped the same way either way.
     */
    void shutDown(boolean force);

    /**
     * Returns nothing. In the implementation it does nothing when no dispatcher exists.
     */
    void cancel(long requestId);
}
