/*
 * Runs the scan screen's steps on the handler's thread, reading and changing the fragment's
 * package-visible state directly. The router check loops through BaiduRouterCallback, which posts
 * IS_BAIDU_ROUTER again, GET_UNBIND_LIST or IS_NOT_BAIDU_ROUTER. List and network changes redraw
 * the list and the centre text. Bind outcomes set the device's status and redraw its row.
 */
package com.baidu.smarthome.ui.component;

import android.os.Handler;
import android.os.Message;

import com.baidu.router.R;
import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.communication.model.SmartDevice;
import com.baidu.smarthome.ui.bean.DeviceStatus;
import com.baidu.smarthome.ui.bean.UISmartDevice;
import com.baidu.smarthome.util.SmartHomeUtil;

import java.util.List;

/**
 * The scan screen's messages: IS_BAIDU_ROUTER asks whether the router is a Baidu router,
 * GET_UNBIND_LIST shows the devices found so far, IS_NOT_BAIDU_ROUTER reports a router that is not
 * one, UNBIND_LIST_CHANGED shows a changed device list, NETWORK_CHANGED a changed network,
 * BIND_DEVICE_SUCCESS and BIND_DEVICE_FAILURE the end of adding a device.
 */
class ScanDeviceHandler extends Handler {
    final ScanDeviceFragment fragment;

    ScanDeviceHandler(ScanDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive once the fragment has no activity, such as a delayed retry, are
        // dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case ScanDeviceFragment.IS_BAIDU_ROUTER:
                // Each check gets a new callback bound to this fragment; the retry count lives on
                // the fragment, not on the callback.
                ScanDeviceFragment.mSDManager.isBaiduRouter(new BaiduRouterCallback(fragment));
                break;
            case ScanDeviceFragment.GET_UNBIND_LIST:
                fragment.getUnBindDevice();
                break;
            case ScanDeviceFragment.IS_NOT_BAIDU_ROUTER:
                fragment.mScannerView.stopAnimate();
                fragment.showIdentifyFailedDialog();
                break;
            case ScanDeviceFragment.UNBIND_LIST_CHANGED:
                // The device map is updated from msg.obj before the list is rebuilt and the
                // adapter is told, so the redraw sees the new list.
                fragment.handleUISmartDeviceMap((List<SmartDevice>) msg.obj);
                fragment.handleUISmartDeviceList();
                fragment.mAdapter.notifyDataSetChanged();
                fragment.handleCenterText();
                break;
            case ScanDeviceFragment.NETWORK_CHANGED:
                fragment.handleCenterText((Boolean) msg.obj);
                break;
            case ScanDeviceFragment.BIND_DEVICE_SUCCESS:
                ((UISmartDevice) msg.obj).status = DeviceStatus.SUCCESS;
                fragment.mAdapter.notifyDataSetChanged();
                // Marks the activity's result, so whoever started the screen can see that a device
                // was bound.
                fragment.getActivity().setResult(SmartHomeUtil.NEED_REFRESH_RESULT_TOKEN);
                break;
            case ScanDeviceFragment.BIND_DEVICE_FAILURE:
                ((UISmartDevice) msg.obj).status = DeviceStatus.READD;
                fragment.mAdapter.notifyDataSetChanged();
                // Devices already bound, to this account or to another, get their own toast; any
                // other code, including arg1 0 from a plain false result, gets the generic one.
                fragment.showToast(fragment.getString(
                        msg.arg1 == CommunicationError.SERVER_DEVICE_ALREADY_BINDED
                                || msg.arg1 == CommunicationError.SERVER_DEVICE_BINDED_TO_OTHERS
                        ? R.string.smarthome_already_binded_toast : R.string.smarthome_add_failed_toast));
                break;
            default:
                break;
        }
    }
}
