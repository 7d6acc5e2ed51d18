/*
 * Drives a single device's detail screen. After onAttach binds to RouterService, fetchDeviceDetail
 * and the disk-access toggles send requests for this device's MAC, each with a callback holding
 * this adapter. notifyDetailUpdated forwards a detail result to the listener.
 * buildUIConnectDeviceDetail is a static helper that turns a raw ConnectDeviceDetail into display
 * strings.
 */
package com.baidu.router.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.router.model.ConnectDevice;
import com.baidu.router.model.ConnectDeviceDetail;
import com.baidu.router.service.RequestResult;
import com.baidu.router.service.RouterService;
import com.baidu.router.ui.component.connectdevice.UIConnectDeviceDetail;
import com.baidu.router.util.TimeUnit;
import com.baidu.router.util.UnitConversion;

public class ConnectDeviceDetailAdapter implements IBindServiceAdapterListener,
        IFragmentLifeCycle {
    ConnectDeviceDetailListener listener;
    RouterService routerService;
    private ConnectDevice device;
    private Activity activity;
    private DetailServiceConnection detailServiceConnection;

    public ConnectDeviceDetailAdapter(ConnectDevice device, ConnectDeviceDetailListener listener) {
        this.device = device;
        this.listener = listener;
    }

    /**
     * Drops the result when no listener was given.
     */
    final void notifyDetailUpdated(RequestResult result, ConnectDevice device) {
        if (listener != null) {
            listener.onUpdateDetail(result, device);
        }
    }

    public static UIConnectDeviceDetail buildUIConnectDeviceDetail(ConnectDeviceDetail detail) {
        String mac = detail.getMac();
        String deviceName = detail.getDeviceName();
        String deviceVendor = detail.getVendor();


        String connectType = "WiFi - ";     //网络连接方式（WiFi/有线）
        // Wi-Fi type 0 gives "WiFi - 2.4G" and 1 gives "WiFi - 5G". Type 2 replaces the whole text
        // with the wired label, and any other value leaves just the "WiFi - " prefix.
        if (detail.getWifiType() == 0) {
            connectType += "2.4G";
        } else if (detail.getWifiType() == 1) {
            connectType += "5G";
        } else if (detail.getWifiType() == 2) {
            connectType = "有线连接";
        }

        String connectTime = TimeUnit.create(detail.getUpTime()).toString();
        String averageTransmission = UnitConversion.convertSpeed(detail.getAverageSpeed());
        String currentTransmission = UnitConversion.convertSpeed(detail.getCurrentSpeed());
        // Total flow is scaled by 1024*1024 before conversion, e.g. 3 becomes 3145728; the 1024L
        // literal makes the product long arithmetic.
        String totalTransmission = UnitConversion.convertSize(detail.getTotalFlow() * 1024L * 1024);
        boolean isOnInternet = detail.isAccessInternet();

        return new UIConnectDeviceDetail(mac, deviceName, deviceVendor,
                connectType,
                connectTime,
                averageTransmission,
                currentTransmission,
                totalTransmission,
                isOnInternet);
    }

    /**
     * Both disk toggles and fetchDeviceDetail need routerService set beforehand, since they call
     * it without a null check.
     */
    public void disableAccessDisk() {
        routerService.updateDiskAccessable(device.getMac(), false, new DiskAccessCallback(this));
    }

    public void enableAccessDisk() {
        routerService.updateDiskAccessable(device.getMac(), true, new DiskAccessCallback(this));
    }

    public void fetchDeviceDetail() {
        routerService.getDeviceDetail(device.getMac(), new DeviceDetailCallback(this));
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        detailServiceConnection = new DetailServiceConnection(this);
        this.activity.bindService(new Intent(this.activity, RouterService.class), detailServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onCreateView() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDetach() {
        // Clears activity after unbinding, so onAttach must run again before another detach.
        activity.unbindService(detailServiceConnection);
        activity = null;
    }

    @Override
    public void onReady() {
    }

    public interface ConnectDeviceDetailListener extends IBindServiceAdapterListener {
        public void onUpdateDetail(RequestResult result, ConnectDevice device);
        public void onUpdateDiskAccessable(RequestResult result, boolean enable);
    }

}
