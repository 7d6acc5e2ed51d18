package com.baidu.routerapi;

import com.baidu.routerapi.model.DeviceInfo;
import com.baidu.routerapi.model.DownloadInfo;
import com.baidu.routerapi.model.WifiInfo;

import java.util.Set;
import java.util.concurrent.Future;

/**
 * Asynchronous front for router operations. Each call only schedules the work and returns at once.
 * Results and failures reach the listener passed in. The returned Future lets the caller wait on
 * the scheduled work or cancel it.
 */
public interface AsyncBaiduRouter {

    Future<?> getDeviceId(BaiduRouterListener listener);

    /**
     * routerId, username and password go to the scheduled task as given. Nothing at this level
     * checks them for null or empty values.
     */
    Future<?> getRouterStatus(String routerId, String username, String password, BaiduRouterListener listener);

    Future<?> getRouterStatusWithCheckMatchRom(String routerId, String username, String password, BaiduRouterListener listener);

    /**
     * Takes no password, unlike most calls that act on a single router.
     */
    Future<?> getBindedRouterList(String userName, BaiduRouterListener listener);

    /**
     * Takes no user or router; only the listener is passed on.
     */
    Future<?> getUnBindedRouterList(BaiduRouterListener listener);

    Future<?> restartRouter(String routerId, String userName, String password, BaiduRouterListener listener);

    Future<?> shutDownRouter(String routerId, String userName, String password, BaiduRouterListener listener);

    Future<?> updateRouterAdminPWD(String routerId, String userName, String password, String oldPWD, String newPWD, BaiduRouterListener listener);

    /**
     * Unbinding takes no password, while doBindingRouter below does.
     */
    Future<?> doUnBindingRouter(String routerId, String userName, BaiduRouterListener listener);

    Future<?> doBindingRouter(String routerId, String userName, String password, BaiduRouterListener listener);

    Future<?> checkAdminPwd(String routerId, String userName, String password, BaiduRouterListener listener);

    Future<?> setStaticIP(String routerId, String userName, String password, String ip,
                     String netmask, String gateway, String dns,
                     BaiduRouterListener listener);

    Future<?> setDHCP(String routerId, String userName, String password, BaiduRouterListener listener);

    Future<?> setPPPOE(String routerId, String userName, String password, String netAccount
            , String netPwd, BaiduRouterListener listener);

    Future<?> getDeviceVendorInfo(String routerId, String userName, Set<String> vtypeSet,
                             DeviceVendorInfoListener listener);

    Future<?> getBindedBaiduUid(String routerId, String userName, String password, BaiduRouterListener listener);

    Future<?> addDownloadingTask(String routerId, String userName, DownloadInfo downloadInfo, String password, BaiduRouterListener listener);

    Future<?> stopDownloadingTask(String routerId, String userName, DownloadInfo downloadInfo, String password, BaiduRouterListener listener);

    Future<?> deleteDownloadingTask(String routerId, String userName, DownloadInfo downloadInfo, String password, BaiduRouterListener listener);

    Future<?> getDownloadingTask(String routerId, String userName, String password, BaiduRouterListener listener);

    Future<?> getDevList(String routerId, String userName, String password, BaiduRouterListener listener);

    Future<?> getDevDetail(String routerId, String userName, String password, String macAddr, BaiduRouterListener listener);

    Future<?> isRouterOnLine(String routerId, String userName, String password, BaiduRouterListener listener);

    Future<?> updateRouterHardwareVersion(String routerId, String userName, String password, IUpgradeListener listener);

    Future<?> getRouterHardwareVersion(String routerId, String userName, String password, IUpgradeListener listener);

    Future<?> getLatestedVersion(final String routerId, final String userName, String password, String model, IUpgradeListener listener);

    /**
     * fun, ver, min and sec are plain ints sent to the task without range checks, as are the ints
     * of the plugin and QoS calls.
     */
    Future<?> checkUpgrade(final String routerId, final String userName, String password, int fun, String model, int ver, String platform, int min, int sec, IUpgradeListener listener);

    Future<?> checkAppUpgrade(final String routerId, final String userName, String password, int appId, IUpgradeListener listener);

    /**
     * The whole wifiInfos array goes to one task. An empty array is not rejected here.
     */
    Future<?> updateWifiInfo(String routerId, String userName, final WifiInfo[] wifiInfos, String password, IWifiSettingListener listener);

    Future<?> getWifiInfo(String routerId, String userName, String password, IWifiSettingListener listener);

    Future<?> getConfigStatus(String routerId, String userName, String password, BaiduRouterListener listener);

    Future<?> setSSIDHide(String routerId, String userName, String password, WifiInfo wifiInfo, IWifiSettingListener listener);

    Future<?> getInstalledPlugins(String routerId, String userName, String password, PluginServerListener listener);

    Future<?> checkPluginListUpdate(String routerId, String userName, String password, int id, int state, PluginServerListener listener);

    Future<?> getPluginList(String routerId, String userName, String password, int id, int state, PluginServerListener listener);

    Future<?> getPluginStatus(String routerId, String userName, String password, int id, PluginServerListener listener);

    Future<?> getPluginDetail(String routerId, String userName, String password, int id, PluginServerListener listener);

    Future<?> updatePlugin(String routerId, String userName, String password, int id, PluginServerListener listener);

    Future<?> uninstallPlugin(String routerId, String userName, String password, int id, PluginServerListener listener);

    Future<?> recoverPlugin(String routerId, String userName, String password, int id, PluginServerListener listener);

    Future<?> stopPlugin(String routerId, String userName, String password, int id, PluginServerListener listener);

    Future<?> startPlugin(String routerId, String userName, String password, int id, PluginServerListener listener);

    Future<?> installPlugin(String routerId, String userName, String password, int id, PluginServerListener listener);

    Future<?> getInstallStatus(String routerId, String userName, String password, int id, PluginServerListener listener);

    /**
     * Schedules the reset as soon as it is called. There is no confirmation step at this level;
     * the same holds for formatDisk and unMountDisk.
     */
    Future<?> resetRouter(String routerId, String userName, String password, BaiduRouterListener listener);


    Future<?> getCurrQoSSatus(String routerId, String userName, String password, QoSModeListener listener);

    Future<?> startQoSMeasureBand(String routerId, String userName, String password, QoSModeListener listener);

    Future<?> setQoSMode(String routerId, String userName, String pwd, int uploadDev, int downloadDev, int channelWidth, QoSModeListener listener);

    Future<?> setQoSOnOff(String routerId, String userName, String pwd, int mode, QoSModeListener listener);

    Future<?> getDiskInfo(String routerId, String userName, String password, BaiduRouterListener listener);

    Future<?> getDownloadedFiles(String routerId, String userName, String password, BaiduRouterListener listener);

    Future<?> deleteDownloadedFile(String routerId, String userName, DownloadInfo downloadInfo, String password, BaiduRouterListener listener);

    Future<?> startDownloadingTask(String routerId, String userName, DownloadInfo downloadInfo, String password, BaiduRouterListener listener);

    Future<?> updateDevName(String routerId, String userName, String devMac, String devName, String password, BaiduRouterListener listener);

    Future<?> updateDevRouterAccessable(String routerId, String userName, DeviceInfo deviceInfo, String password, int newType, BaiduRouterListener listener);

    /**
     * Like selectDLNAServer, takes no password.
     */
    Future<?> scanDiskVideo(String routerId, String userName, BaiduRouterListener listener);

    Future<?> selectDLNAServer(String routerId, String userName, BaiduRouterListener listener);

    Future<?> unMountDisk(String routerId, String userName, String password, BaiduRouterListener listener);

    Future<?> formatDisk(String routerId, String userName, String password, String path, BaiduRouterListener listener);

    Future<?> enableCloudSafe(final String routerId, final String userName, String password, boolean isEnable, ICloudSafeListener listener);

    Future<?> getCloudSafeStatus(final String routerId, final String userName, String password, ICloudSafeListener listener);

    Future<?> getCloudSafeBlockInfo(final String routerId, final String userName, String password, ICloudSafeListener listener);

    /**
     * Returns the synchronous router this instance was built with.
     */
    BaiduRouter getBaiduRouter();

    /**
     * Stops both the synchronous router and the task dispatcher. force is passed only to the
     * router.
     */
    void shutDown(boolean force);

    /**
     * Cancels by request id through the current dispatcher. It does nothing once shutDown has run.
     */
    void cancel(long requestId);
}
