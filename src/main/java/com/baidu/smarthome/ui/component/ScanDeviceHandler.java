package com.baidu.smarthome.ui.component;

import android.os.Handler;
import android.os.Message;

import com.baidu.router.R;
import com.baidu.smarthome.communication.model.SmartDevice;
import com.baidu.smarthome.ui.bean.DeviceStatus;
import com.baidu.smarthome.ui.bean.UISmartDevice;

import java.util.List;

/**
 * The scan screen's messages: 1 asks whether the router is a Baidu router, 2 shows the devices
 * found so far, 4 reports a router that is not one, 5 shows a changed device list, 6 a changed
 * network, 7 and 8 the end of adding a device.
 */
class ScanDeviceHandler extends Handler {
    final ScanDeviceFragment fragment;

    ScanDeviceHandler(ScanDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                ScanDeviceFragment.mSDManager.isBaiduRouter(new BaiduRouterCallback(fragment));
                break;
            case 2:
                fragment.getUnBindDevice();
                break;
            case 4:
                fragment.mScannerView.stopAnimate();
                fragment.showIdentifyFailedDialog();
                break;
            case 5:
                fragment.handleUISmartDeviceMap((List<SmartDevice>) msg.obj);
                fragment.handleUISmartDeviceList();
                fragment.mAdapter.notifyDataSetChanged();
                fragment.handleCenterText();
                break;
            case 6:
                fragment.handleCenterText((Boolean) msg.obj);
                break;
            case ScanDeviceFragment.BIND_DEVICE_SUCCESS:
                ((UISmartDevice) msg.obj).status = DeviceStatus.SUCCESS;
                fragment.mAdapter.notifyDataSetChanged();
                fragment.getActivity().setResult(200);
                break;
            case ScanDeviceFragment.BIND_DEVICE_FAILURE:
                ((UISmartDevice) msg.obj).status = DeviceStatus.READD;
                fragment.mAdapter.notifyDataSetChanged();
                fragment.showToast(fragment.getString(msg.arg1 == 20201 || msg.arg1 == 20204
                        ? R.string.smarthome_already_binded_toast : R.string.smarthome_add_failed_toast));
                break;
            default:
                break;
        }
    }
}
