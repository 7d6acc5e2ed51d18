/*
 * Base adapter for router API callbacks. It implements both callback interfaces with empty bodies,
 * so a subclass overrides only the replies it expects and every other callback is ignored. Each
 * instance holds the caller's IRequestListener and a handler on the main looper, which subclasses
 * can use to deliver results on the UI thread. Because onError is empty too, a failure reaches the
 * caller only if a subclass overrides it.
 */
package com.baidu.router.service;

import android.os.Handler;
import android.os.Looper;

import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.routerapi.BaiduRouterListener;
import com.baidu.routerapi.DeviceVendorInfoListener;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.BindedBaiduUidInfo;
import com.baidu.routerapi.model.DeviceInfo;
import com.baidu.routerapi.model.DeviceVendorInfo;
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

public class ServiceBaiduRouterListener<T> implements BaiduRouterListener, DeviceVendorInfoListener {
    /**
     * The caller's listener; protected and non-final so subclasses can read it when forwarding a
     * reply.
     */
    protected IRequestListener<T> mListener;
    /**
     * Created with an explicit main looper, so an instance can be built on any thread, even one
     * without a looper of its own.
     */
    protected final Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Stores the listener as given, with no null check.
     */
    public ServiceBaiduRouterListener(IRequestListener<T> listener) {
        mListener = listener;
    }

    /**
     * Each callback from here on is an empty default; none of them touches mListener or
     * mUiHandler.
     */
    @Override
    public void onAddDownloadingTask(boolean result) {

    }

    @Override
    public void onCheckAdminPwd(RouterInfo info) {}

    @Override
    public void onCloseRouterWIFI(boolean result) {
    }

    @Override
    public void onDeleteDownloadedFile(boolean result) {
    }

    @Override
    public void onDeleteDownloadingTask(boolean result) {
    }

    @Override
    public void onDoBindingRouter(boolean result) {
    }

    @Override
    public void onDoUnBindingRouter(boolean result) {
    }

    @Override
    public void onGetBindedBaiduUid(BindedBaiduUidInfo info) {
    }

    @Override
    public void onGetBindedRouterList(List<RouterInfo> list) {
    }

    @Override
    public void onGetConfigStatus(InitializedStatus status) {
    }

    @Override
    public void onGetCurrQoSStatus(QoSModeStatus status) {
    }

    @Override
    public void onGetDevDetail(DeviceInfo info) {
    }

    @Override
    public void onGetDevList(List<DeviceInfo> list) {
    }

    @Override
    public void onGetDeviceId(RouterID id) {
    }

    @Override
    public void onGetDiskInfo(DiskInfo info) {
    }

    @Override
    public void onGetDownloadedFiles(List<DownloadInfo> list) {
    }

    @Override
    public void onGetDownloadingTask(List<DownloadInfo> list) {
    }

    @Override
    public void onGetRouterHardwareVersion(HardWareInfo info) {
    }

    @Override
    public void onGetRouterStatus(RouterStatInfo info) {
    }

    @Override
    public void onGetRouterStatusWithCheckRom(RouterStatInfo info) {
    }

    @Override
    public void onGetUnBindedRouterList(List<RouterInfo> list) {
    }

    @Override
    public void onGetWifiInfo(List<WifiInfo> list) {
    }

    @Override
    public void onResetRouter(boolean result) {
    }

    @Override
    public void onRestartRouter(boolean result) {
    }

    @Override
    public void onShutDownRouter(boolean result) {
    }

    @Override
    public void onScanDiskVideo(List<FileItem> list) {
    }

    @Override
    public void onSelectedDLNAServer(boolean result) {
    }

    @Override
    public void onSetDHCP(boolean result) {
    }

    @Override
    public void onSetPPPOE(boolean result) {
    }

    @Override
    public void onSetQoSMode(boolean result) {
    }

    @Override
    public void onSetQoSOnOff(boolean result) {
    }

    @Override
    public void onSetSSIDHide(boolean result) {
    }

    @Override
    public void onSetStaticIP(boolean result) {
    }

    @Override
    public void onStartDownloadingTask(boolean result) {
    }

    @Override
    public void onStartQoSMeasureBand(boolean result) {
    }

    @Override
    public void onStopDownloadingTask(boolean result) {
    }

    @Override
    public void onUnMountDisk(boolean result) {
    }

    @Override
    public void onUpdateDevDetail(boolean result) {
    }

    @Override
    public void onUpdateRouterAdminPWD(boolean result) {
    }

    @Override
    public void onUpdateRouterHardwareVersion(boolean result) {
    }

    @Override
    public void onUpdateWifiInfo(boolean result) {
    }

    @Override
    public void isRouterOnLine(boolean result) {
    }

    /**
     * Errors are dropped by default. A subclass that forwards results to mListener must override
     * this, or its caller never hears of a failure.
     */
    @Override
    public void onError(RouterError error) {
    }

    @Override
    public void onFormatDisk(boolean result) {
    }

    /**
     * An empty default like the rest; vendor lists are ignored unless a subclass overrides this.
     */
    @Override
    public void onGetDeviceVendor(List<DeviceVendorInfo> list) {
    }

    @Override
    public void onGetLatestedVersion(LatestedHWVersionInfo info) {
    }

}
