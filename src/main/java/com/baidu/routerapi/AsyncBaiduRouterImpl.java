/*
 * Implements AsyncBaiduRouter by turning each operation call into a task object, passing it to a
 * TaskDispatcher, and returning the Future that dispatch gives back. Each task gets this instance
 * first, then the caller's arguments and listener, sometimes in a different order from the
 * interface method. The shared state is the dispatcher field and the BaiduRouter taken from
 * BaiduRouterFactory at construction. shutDown stops the router and drops the dispatcher. A later
 * operation call goes through getDispatcher, which builds a new one, while cancel acts only while
 * a dispatcher exists.
 */
package com.baidu.routerapi;

import android.content.Context;

import com.baidu.routerapi.internal.task.DispatcherFactory;
import com.baidu.routerapi.internal.task.TaskDispatcher;
import com.baidu.routerapi.model.DeviceInfo;
import com.baidu.routerapi.model.DownloadInfo;
import com.baidu.routerapi.model.WifiInfo;

import java.util.Set;
import java.util.concurrent.Future;

public class AsyncBaiduRouterImpl implements AsyncBaiduRouter {

    public static final String TAG = "BaiduRouterImpl";

    /**
     * Built when the object is made, set to null by shutDown, and rebuilt on demand by
     * getDispatcher. Operation methods reach it only through getDispatcher. cancel and shutDown
     * read the field directly, so they never create one.
     */
    private TaskDispatcher dispatcher = DispatcherFactory.getNewInstance();

    /**
     * Package-private and set once in the constructor from BaiduRouterFactory.getInstance.
     * shutDown stops it but does not clear it, so getBaiduRouter keeps returning the same object
     * afterward.
     */
    BaiduRouter baiduRouter;

    /**
     * Package-private. Outside the package the instance comes from AsyncBaiduRouterFactory, which
     * keeps a single shared one built with the first context it receives.
     */
    AsyncBaiduRouterImpl(Context context) {
        this.baiduRouter = BaiduRouterFactory.getInstance(context);
    }

    /**
     * Rebuilds the dispatcher when needed. After shutDown has cleared the field, the next
     * operation, for example getDevList, gets a fresh dispatcher from
     * DispatcherFactory.getNewInstance instead of failing on null. Otherwise it returns the
     * current field, so all calls between two shutDowns share one dispatcher.
     */
    private TaskDispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = DispatcherFactory.getNewInstance();
        }
        return dispatcher;

    }

    @Override
    public Future<?> addDownloadingTask(String routerId, String bduss, DownloadInfo downloadInfo, String sign, BaiduRouterListener baiduRouterListener) {
        // The task constructor takes downloadInfo before bduss, which differs from this
        // method's parameter order. The other DownloadInfo methods below do the same; keep this
        // order when editing them.
        AddDownloadingTaskTask addDownloadingTaskTask = new AddDownloadingTaskTask(this, routerId, downloadInfo, bduss, sign, baiduRouterListener);
        // The Future from dispatch is returned unchanged. This method adds no handling of its own,
        // so anything dispatch throws reaches the caller.
        return getDispatcher().dispatch(addDownloadingTaskTask);
    }

    @Override
    public void cancel(long requestId) {
        // Reading the field instead of calling getDispatcher means cancel never builds a
        // dispatcher. After shutDown, and before any new operation call, it does nothing. The
        // requestId is passed on as is.
        if (dispatcher != null) {
            dispatcher.cancel(requestId);
        }
    }

    @Override
    public Future<?> checkAdminPwd(String routerId, String sign, String bduss, BaiduRouterListener baiduRouterListener) {
        // sign comes before bduss in both this method and the task constructor. Both are Strings,
        // so a swap would still compile.
        CheckAdminPwdTask checkAdminPwdTask = new CheckAdminPwdTask(this, routerId, sign, bduss, baiduRouterListener);
        return getDispatcher().dispatch(checkAdminPwdTask);

    }

    @Override
    public Future<?> checkAppUpgrade(String routerId, String pkgName, String versionName, int versionCode, IUpgradeListener iUpgradeListener) {
        // The task receives no bduss or sign, only the router id, package name, version name and
        // version code.
        CheckAppUpgradeTask checkAppUpgradeTask = new CheckAppUpgradeTask(this, routerId, pkgName, versionName, versionCode, iUpgradeListener);
        return getDispatcher().dispatch(checkAppUpgradeTask);
    }

    @Override
    public Future<?> checkPluginListUpdate(String routerId, String bduss, String sign, int id, int state, PluginServerListener pluginServerListener) {
        // Forwards id then state. getPluginList below takes the same values in the same order but
        // builds a different task class.
        PluginUpdateCheckTask pluginUpdateCheckTask = new PluginUpdateCheckTask(this, routerId, bduss, sign, id, state, pluginServerListener);
        return getDispatcher().dispatch(pluginUpdateCheckTask);
    }

    @Override
    public Future<?> checkUpgrade(String routerId, String userName, String password, int fun, String model, int ver, String platform, int min, int sec, IUpgradeListener iUpgradeListener) {
        // The ints fun, ver, min and sec are mixed in with the Strings model and platform. The
        // order here must line up with the task constructor argument for argument.
        CheckUpgradeTask checkUpgradeTask = new CheckUpgradeTask(this, routerId, userName, password, fun, model, ver, platform, min, sec, iUpgradeListener);
        return getDispatcher().dispatch(checkUpgradeTask);
    }

    @Override
    public Future<?> deleteDownloadedFile(String routerId, String bduss, DownloadInfo downloadInfo, String sign, BaiduRouterListener baiduRouterListener) {
        DeleteDownloadedFileTask deleteDownloadedFileTask = new DeleteDownloadedFileTask(this, routerId, downloadInfo, bduss, sign, baiduRouterListener);
        return getDispatcher().dispatch(deleteDownloadedFileTask);
    }

    @Override
    public Future<?> deleteDownloadingTask(String routerId, String bduss, DownloadInfo downloadInfo, String sign, BaiduRouterListener baiduRouterListener) {
        DeleteDownloadingTask deleteDownloadingTask = new DeleteDownloadingTask(this, routerId, downloadInfo, bduss, sign, baiduRouterListener);
        return getDispatcher().dispatch(deleteDownloadingTask);
    }

    @Override
    public Future<?> doBindingRouter(String routerId, String bduss, String sign, BaiduRouterListener baiduRouterListener) {
        // Binding forwards sign, while doUnBindingRouter below has none to pass.
        DoBindingRouterTask doBindingRouterTask = new DoBindingRouterTask(this, routerId, bduss, sign, baiduRouterListener);
        return getDispatcher().dispatch(doBindingRouterTask);
    }

    @Override
    public Future<?> doUnBindingRouter(String routerId, String bduss, BaiduRouterListener baiduRouterListener) {

        // No sign is taken or forwarded for unbinding.
        UnbindRouterTask unbindRouterTask = new UnbindRouterTask(this, routerId, bduss, baiduRouterListener);
        return getDispatcher().dispatch(unbindRouterTask);
    }

    @Override
    public Future<?> enableCloudSafe(String routerId, String bduss, String sign, boolean isEnable, ICloudSafeListener iCloudSafeListener) {
        // isEnable is passed as a boolean, whereas setQoSOnOff passes an int.
        EnableCloudSafeTask enableCloudSafeTask = new EnableCloudSafeTask(this, routerId, bduss, sign, isEnable, iCloudSafeListener);
        return getDispatcher().dispatch(enableCloudSafeTask);

    }

    @Override
    public Future<?> formatDisk(String routerId, String bduss, String sign, String path, BaiduRouterListener baiduRouterListener) {
        // path goes after sign and is not checked here. A null or empty path reaches the task
        // unchanged.
        FormatDiskTask formatDiskTask = new FormatDiskTask(this, routerId, bduss, sign, path, baiduRouterListener);
        return getDispatcher().dispatch(formatDiskTask);
    }

    @Override
    public BaiduRouter getBaiduRouter() {
        return baiduRouter;
    }

    /**
     * The task is built on the signature line. Like most methods, it forwards routerId, bduss and
     * sign in the interface order.
     */
    @Override
    public Future<?> getBindedBaiduUid(String routerId, String bduss, String sign, BaiduRouterListener baiduRouterListener) {    BindedBaiduUidTask bindedBaiduUidTask = new BindedBaiduUidTask(this, routerId, bduss, sign, baiduRouterListener);
        return getDispatcher().dispatch(bindedBaiduUidTask);
    }

    @Override
    public Future<?> getBindedRouterList(String bduss, BaiduRouterListener baiduRouterListener) {
        // Only bduss and the listener go to the task. There is no routerId or sign.
        BindedRouterListTask bindedRouterListTask = new BindedRouterListTask(this, bduss, baiduRouterListener);
        return getDispatcher().dispatch(bindedRouterListTask);
    }

    @Override
    public Future<?> getCloudSafeBlockInfo(String routerId, String bduss, String sign, ICloudSafeListener iCloudSafeListener) {
        CloudSafeBlockInfoTask cloudSafeBlockInfoTask = new CloudSafeBlockInfoTask(this, routerId, bduss, sign, iCloudSafeListener);
        return getDispatcher().dispatch(cloudSafeBlockInfoTask);

    }

    @Override
    public Future<?> getCloudSafeStatus(String routerId, String bduss, String sign, ICloudSafeListener iCloudSafeListener) {
        CloudSafeStatusTask cloudSafeStatusTask = new CloudSafeStatusTask(this, routerId, bduss, sign, iCloudSafeListener);
        return getDispatcher().dispatch(cloudSafeStatusTask);
    }

    @Override
    public Future<?> getConfigStatus(String routerId, String bduss, String sign, BaiduRouterListener baiduRouterListener) {
        ConfigStatusTask configStatusTask = new ConfigStatusTask(this, routerId, bduss, sign, baiduRouterListener);
        return getDispatcher().dispatch(configStatusTask);

    }

    @Override
    public Future<?> getCurrQoSStatus(String routerId, String bduss, String sign, QoSModeListener qoSModeListener) {
        // This task, like the other QoS tasks, takes a QoSModeListener rather than a
        // BaiduRouterListener.
        CurrentQoSStatusTask currentQoSStatusTask = new CurrentQoSStatusTask(this, routerId, bduss, sign, qoSModeListener);
        return getDispatcher().dispatch(currentQoSStatusTask);
    }

    @Override
    public Future<?> getDevDetail(String routerId, String bduss, String sign, String macAddr, BaiduRouterListener baiduRouterListener) {
        // macAddr goes after sign, matching the task constructor.
        GetDevDetailTask getDevDetailTask = new GetDevDetailTask(this, routerId, bduss, sign, macAddr, baiduRouterListener);
        return getDispatcher().dispatch(getDevDetailTask);
    }

    @Override
    public Future<?> getDevList(String routerId, String bduss, String sign, BaiduRouterListener baiduRouterListener) {
        GetDevListTask getDevListTask = new GetDevListTask(this, routerId, bduss, sign, baiduRouterListener);
        return getDispatcher().dispatch(getDevListTask);
    }

    @Override
    public Future<?> getDeviceId(BaiduRouterListener baiduRouterListener) {
        // The task receives only this instance and the listener.
        DeviceIdTask deviceIdTask = new DeviceIdTask(this, baiduRouterListener);
        return getDispatcher().dispatch(deviceIdTask);
    }

    @Override
    public Future<?> getDeviceVendorInfo(String routerId, String sign, Set<String> vtypeSet, DeviceVendorInfoListener deviceVendorInfoListener) {
        // vtypeSet is forwarded as given, and no bduss is taken.
        DeviceVendorInfoTask deviceVendorInfoTask = new DeviceVendorInfoTask(this, routerId, sign, vtypeSet, deviceVendorInfoListener);
        return getDispatcher().dispatch(deviceVendorInfoTask);
    }

    @Override
    public Future<?> getDiskInfo(String routerId, String bduss, String sign, BaiduRouterListener baiduRouterListener) {
        GetDiskInfoTask getDiskInfoTask = new GetDiskInfoTask(this, routerId, bduss, sign, baiduRouterListener);
        return getDispatcher().dispatch(getDiskInfoTask);
    }

    @Override
    public Future<?> getDownloadedFiles(String routerId, String bduss, String sign, BaiduRouterListener baiduRouterListener) {
        GetDownloadedFilesTask getDownloadedFilesTask = new GetDownloadedFilesTask(this, routerId, bduss, sign, baiduRouterListener);
        return getDispatcher().dispatch(getDownloadedFilesTask);

    }

    @Override
    public Future<?> getDownloadingTask(String routerId, String bduss, String sign, BaiduRouterListener baiduRouterListener) {
        GetDownloadingTasksTask getDownloadingTasksTask = new GetDownloadingTasksTask(this, routerId, bduss, sign, baiduRouterListener);
        return getDispatcher().dispatch(getDownloadingTasksTask);
    }

    @Override
    public Future<?> getInstallStatus(String routerId, String bduss, String sign, int id, PluginServerListener pluginServerListener) {
        InstallStatusTask installStatusTask = new InstallStatusTask(this, routerId, bduss, sign, id, pluginServerListener);
        // Takes the same arguments as installPlugin but builds InstallStatusTask instead.
        return getDispatcher().dispatch(installStatusTask);
    }

    @Override
    public Future<?> getInstalledPlugins(String routerId, String bduss, String sign, PluginServerListener pluginServerListener) {
        InstalledPluginsTask installedPluginsTask = new InstalledPluginsTask(this, routerId, bduss, sign, pluginServerListener);
        return getDispatcher().dispatch(installedPluginsTask);

    }

    @Override
    public Future<?> getLatestedVersion(String routerId, String userName, String password, String model, IUpgradeListener iUpgradeListener) {
        // Takes userName and password in place of bduss and sign, with model as the last String.
        GetLatestVersionTask getLatestVersionTask = new GetLatestVersionTask(this, routerId, userName, password, model, iUpgradeListener);
        return getDispatcher().dispatch(getLatestVersionTask);
    }

    @Override
    public Future<?> getPluginDetail(String routerId, String bduss, String sign, int id, PluginServerListener pluginServerListener) {
        PluginDetailTask pluginDetailTask = new PluginDetailTask(this, routerId, bduss, sign, id, pluginServerListener);
        return getDispatcher().dispatch(pluginDetailTask);
    }

    @Override
    public Future<?> getPluginList(String routerId, String bduss, String sign, int id, int state, PluginServerListener pluginServerListener) {
        // id and state are both ints, in the same order as for PluginUpdateCheckTask above.
        PluginListTask pluginListTask = new PluginListTask(this, routerId, bduss, sign, id, state, pluginServerListener);
        return getDispatcher().dispatch(pluginListTask);
    }

    @Override
    public Future<?> getPluginStatus(String routerId, String bduss, String sign, int id, PluginServerListener pluginServerListener) {
        PluginStatusTask pluginStatusTask = new PluginStatusTask(this, routerId, bduss, sign, id, pluginServerListener);
        return getDispatcher().dispatch(pluginStatusTask);

    }

    @Override
    public Future<?> getRouterHardwareVersion(String routerId, String bduss, String sign, IUpgradeListener iUpgradeListener) {
        GetRouterHardwareVersionTask getRouterHardwareVersionTask = new GetRouterHardwareVersionTask(this, routerId, bduss, sign, iUpgradeListener);
        return getDispatcher().dispatch(getRouterHardwareVersionTask);

    }

    @Override
    public Future<?> getRouterStatus(String routerId, String bduss, String sign, BaiduRouterListener baiduRouterListener) {
        GetRouterStatusTask getRouterStatusTask = new GetRouterStatusTask(this, routerId, bduss, sign, baiduRouterListener);
        return getDispatcher().dispatch(getRouterStatusTask);

    }

    @Override
    public Future<?> getRouterStatusWithCheckMatchRom(String routerId, String bduss, String sign, BaiduRouterListener baiduRouterListener) {
        // Receives exactly the inputs of getRouterStatus but builds a separate task class.
        GetRouterStatusWithCheckMatchRomTask getRouterStatusWithCheckMatchRomTask = new GetRouterStatusWithCheckMatchRomTask(this, routerId, bduss, sign, baiduRouterListener);
        return getDispatcher().dispatch(getRouterStatusWithCheckMatchRomTask);

    }

    @Override
    public Future<?> getUnBindedRouterList(BaiduRouterListener baiduRouterListener) {
        // Takes no credentials at all. Only this instance and the listener go to the task.
        GetUnbindedRouterListTask getUnbindedRouterListTask = new GetUnbindedRouterListTask(this, baiduRouterListener);
        return getDispatcher().dispatch(getUnbindedRouterListTask);
    }

    @Override
    public Future<?> getWifiInfo(String routerId, String bduss, String sign, IWifiSettingListener iWifiSettingListener) {
        GetWifiInfoTask getWifiInfoTask = new GetWifiInfoTask(this, routerId, bduss, sign, iWifiSettingListener);
        return getDispatcher().dispatch(getWifiInfoTask);
    }

    @Override
    public Future<?> installPlugin(String routerId, String bduss, String sign, int id, PluginServerListener pluginServerListener) {
        InstallPluginTask installPluginTask = new InstallPluginTask(this, routerId, bduss, sign, id, pluginServerListener);
        // Like the other plugin methods, it forwards the int id right after sign.
        return getDispatcher().dispatch(installPluginTask);
    }

    @Override
    public Future<?> isRouterOnLine(String routerId, String bduss, String sign, BaiduRouterListener baiduRouterListener) {
        // Forwards routerId, bduss and sign in the interface order.
        RouterOnlineTask routerOnlineTask = new RouterOnlineTask(this, routerId, bduss, sign, baiduRouterListener);
        return getDispatcher().dispatch(routerOnlineTask);
    }

    @Override
    public Future<?> recoverPlugin(String routerId, String bduss, String sign, int id, PluginServerListener pluginServerListener) {
        RecoverPluginTask recoverPluginTask = new RecoverPluginTask(this, routerId, bduss, sign, id, pluginServerListener);
        return getDispatcher().dispatch(recoverPluginTask);
    }

    @Override
    public Future<?> resetRouter(String routerId, String bduss, String sign, BaiduRouterListener baiduRouterListener) {
        // Same argument shape as restartRouter and shutDownRouter, but each builds its own task
        // class.
        ResetRouterTask resetRouterTask = new ResetRouterTask(this, routerId, bduss, sign, baiduRouterListener);
        return getDispatcher().dispatch(resetRouterTask);
    }

    @Override
    public Future<?> restartRouter(String routerId, String bduss, String sign, BaiduRouterListener baiduRouterListener) {
        RestartRouterTask restartRouterTask = new RestartRouterTask(this, routerId, bduss, sign, baiduRouterListener);
        return getDispatcher().dispatch(restartRouterTask);
    }

    @Override
    public Future<?> shutDownRouter(String routerId, String bduss, String sign, BaiduRouterListener baiduRouterListener) {
        // Builds the task inline instead of in a local variable. Otherwise it follows the same
        // pattern as the other methods.
        return getDispatcher().dispatch(new ShutDownRouterTask(this, routerId, bduss, sign, baiduRouterListener));
    }

    @Override
    public Future<?> scanDiskVideo(String routerId, String userName, BaiduRouterListener baiduRouterListener) {
        // This method and selectDLNAServer take a userName and no bduss or sign.
        ScanDiskVideoTask scanDiskVideoTask = new ScanDiskVideoTask(this, routerId, userName, baiduRouterListener);
        return getDispatcher().dispatch(scanDiskVideoTask);
    }

    @Override
    public Future<?> selectDLNAServer(String routerId, String userName, BaiduRouterListener baiduRouterListener) {
        SelectDlnaDeviceTask selectDlnaDeviceTask = new SelectDlnaDeviceTask(this, routerId, userName, baiduRouterListener);
        return getDispatcher().dispatch(selectDlnaDeviceTask);
    }

    @Override
    public Future<?> setDHCP(String routerId, String bduss, String sign, BaiduRouterListener baiduRouterListener) {
        SetDhcpTask setDhcpTask = new SetDhcpTask(this, routerId, bduss, sign, baiduRouterListener);
        return getDispatcher().dispatch(setDhcpTask);
    }

    @Override
    public Future<?> setPPPOE(String routerId, String bduss, String sign, String netAccount, String netPwd, BaiduRouterListener baiduRouterListener) {
        // netAccount and netPwd are adjacent Strings passed in this order.
        SetPppoeTask setPppoeTask = new SetPppoeTask(this, routerId, bduss, sign, netAccount, netPwd, baiduRouterListener);
        return getDispatcher().dispatch(setPppoeTask);
    }

    @Override
    public Future<?> setQoSMode(String routerId, String bduss, String sign, int mode, int uploadLimit, int downloadLimit, QoSModeListener qoSModeListener) {
        // mode, uploadLimit and downloadLimit are all ints. A reordering would still compile
        // and send the wrong values.
        QoSModeTask qoSModeTask = new QoSModeTask(this, routerId, bduss, sign, mode, uploadLimit, downloadLimit, qoSModeListener);
        return getDispatcher().dispatch(qoSModeTask);
    }

    @Override
    public Future<?> setQoSOnOff(String routerId, String bduss, String sign, int onOff, QoSModeListener qoSModeListener) {
        // onOff is an int passed through with no range check, so any value reaches the task.
        QoSOnOffTask qoSOnOffTask = new QoSOnOffTask(this, routerId, bduss, sign, onOff, qoSModeListener);
        return getDispatcher().dispatch(qoSOnOffTask);
    }

    @Override
    public Future<?> setSSIDHide(String routerId, String bduss, String sign, WifiInfo wifiInfo, IWifiSettingListener iWifiSettingListener) {
        // The task constructor takes wifiInfo before sign, the reverse of this method's order.
        SetSsidHideTask setSsidHideTask = new SetSsidHideTask(this, routerId, bduss, wifiInfo, sign, iWifiSettingListener);
        return getDispatcher().dispatch(setSsidHideTask);
    }

    @Override
    public Future<?> setStaticIP(String routerId, String bduss, String sign, String ip, String netmask, String gateway, String dns, BaiduRouterListener baiduRouterListener) {
        // routerId picks the router, and ip is the new static address. The five Strings after
        // bduss are all the same type, so their order is not checked by the compiler.
        SetStaticIP setStaticIP = new SetStaticIP(this, routerId, bduss, sign, ip, netmask, gateway, dns, baiduRouterListener);
        return getDispatcher().dispatch(setStaticIP);
    }

    /**
     * Shuts down in a fixed order: the router first, then the dispatcher, then the field is
     * cleared. AsyncBaiduRouterFactory keeps returning this same object. So an operation called
     * after shutDown gets a new dispatcher but the same, already shut-down baiduRouter.
     */
    @Override
    public void shutDown(boolean force) {
        // force is passed only to BaiduRouter.shutDown. dispatcher.shutdown takes no flag, so the
        // dispatcher is stopped the same way whether force is true or false.
        baiduRouter.shutDown(force);
        if (dispatcher != null) {
            dispatcher.shutdown();
            // Clearing the field makes cancel a no-op and lets getDispatcher build a replacement.
            // A second shutDown skips the dispatcher step but still calls baiduRouter.shutDown
            // again.
            dispatcher  = null;
        }
    }

    @Override
    public Future<?> startDownloadingTask(String routerId, String bduss, DownloadInfo downloadInfo, String sign, BaiduRouterListener baiduRouterListener) {
        // Builds StartDownloadTask with the same downloadInfo-before-bduss order as
        // addDownloadingTask.
        StartDownloadTask startDownloadTask = new StartDownloadTask(this, routerId, downloadInfo, bduss, sign, baiduRouterListener);
        return getDispatcher().dispatch(startDownloadTask);
    }

    @Override
    public Future<?> startPlugin(String routerId, String bduss, String sign, int id, PluginServerListener pluginServerListener) {
        StartPluginTask startPluginTask = new StartPluginTask(this, routerId, bduss, sign, id, pluginServerListener);
        return getDispatcher().dispatch(startPluginTask);
    }

    @Override
    public Future<?> startQoSMeasureBand(String routerId, String bduss, String sign, QoSModeListener qoSModeListener) {
        StartQoSMeasureBandTask startQoSMeasureBandTask = new StartQoSMeasureBandTask(this, routerId, bduss, sign, qoSModeListener);
        // Takes no mode or limits; only the usual routerId, bduss and sign go to the task.
        return getDispatcher().dispatch(startQoSMeasureBandTask);
    }

    @Override
    public Future<?> stopDownloadingTask(String routerId, String bduss, DownloadInfo downloadInfo, String sign, BaiduRouterListener baiduRouterListener) {
        // Follows the same reordering as addDownloadingTask, this time into StopDownloadingTask.
        StopDownloadingTask stopDownloadingTask = new StopDownloadingTask(this, routerId, downloadInfo, bduss, sign, baiduRouterListener);
        return getDispatcher().dispatch(stopDownloadingTask);
    }

    @Override
    public Future<?> stopPlugin(String routerId, String bduss, String sign, int id, PluginServerListener pluginServerListener) {
        StopPluginTask stopPluginTask = new StopPluginTask(this, routerId, bduss, sign, id, pluginServerListener);
        return getDispatcher().dispatch(stopPluginTask);
    }

    @Override
    public Future<?> unMountDisk(String routerId, String bduss, String sign, BaiduRouterListener baiduRouterListener) {
        UnmountDiskTask unmountDiskTask = new UnmountDiskTask(this, routerId, bduss, sign, baiduRouterListener);
        return getDispatcher().dispatch(unmountDiskTask);
    }

    @Override
    public Future<?> uninstallPlugin(String routerId, String bduss, String sign, int id, PluginServerListener pluginServerListener) {
        UninstallPluginTask uninstallPluginTask = new UninstallPluginTask(this, routerId, bduss, sign, id, pluginServerListener);
        // Forwards the int id after sign, exactly as startPlugin and stopPlugin do.
        return getDispatcher().dispatch(uninstallPluginTask);
    }

    @Override
    public Future<?> updateDevName(String routerId, String bduss, String devMac, String sign, String devName, BaiduRouterListener baiduRouterListener) {
        // devMac, sign and devName are all Strings in this order. Swapping them would still
        // compile.
        UpdateDevNameTask updateDevNameTask = new UpdateDevNameTask(this, routerId, bduss, devMac, sign, devName, baiduRouterListener);
        return getDispatcher().dispatch(updateDevNameTask);
    }

    @Override
    public Future<?> updateDevRouterAccessable(String routerId, String bduss, DeviceInfo deviceInfo, String sign, int newType, BaiduRouterListener baiduRouterListener) {
        // deviceInfo sits between bduss and sign, and the int newType follows sign, matching the
        // interface order.
        UpdateRouterAccessTask updateRouterAccessTask = new UpdateRouterAccessTask(this, routerId, bduss, deviceInfo, sign, newType, baiduRouterListener);
        return getDispatcher().dispatch(updateRouterAccessTask);
    }

    @Override
    public Future<?> updatePlugin(String routerId, String bduss, String sign, int id, PluginServerListener pluginServerListener) {
        // Plugin id is forwarded unchecked, so zero or negative values reach the task.
        UpdatePluginTask updatePluginTask = new UpdatePluginTask(this, routerId, bduss, sign, id, pluginServerListener);
        return getDispatcher().dispatch(updatePluginTask);
    }

    @Override
    public Future<?> updateRouterAdminPWD(String routerId, String bduss, String newPwd, String oldPwd, String sign, BaiduRouterListener baiduRouterListener) {
        // newPwd and oldPwd follow the bduss, and all are Strings. Their order decides which
        // password is checked and which one is set.
        UpdateAdminPasswordTask updateAdminPasswordTask = new UpdateAdminPasswordTask(this, routerId, bduss, newPwd, oldPwd, sign, baiduRouterListener);
        return getDispatcher().dispatch(updateAdminPasswordTask);
    }

    @Override
    public Future<?> updateRouterHardwareVersion(String routerId, String bduss, String sign, IUpgradeListener iUpgradeListener) {
        // This method and getRouterHardwareVersion both hand an IUpgradeListener to their tasks.
        UpdateRouterHardwareVersionTask updateUpdateRouterHardwareVersionTask = new UpdateRouterHardwareVersionTask(this, routerId, bduss, sign, iUpgradeListener);
        return getDispatcher().dispatch(updateUpdateRouterHardwareVersionTask);
    }

    @Override
    public Future<?> updateWifiInfo(String routerId, String bduss, WifiInfo[] wifiInfos, String sign, IWifiSettingListener iWifiSettingListener) {
        // wifiInfos is passed as is, before sign. Unlike setSSIDHide, here the task order matches
        // this method's order.
        UpdateWifiInfoTask updateWifiInfoTask = new UpdateWifiInfoTask(this, routerId, bduss, wifiInfos, sign, iWifiSettingListener);
        return getDispatcher().dispatch(updateWifiInfoTask);
    }

}
