/*
 * Relays device-manager callbacks to ScanDeviceFragment by wrapping each one in a message for the
 * fragment's mHandler. Unbound-list changes are sent as UNBIND_LIST_CHANGED carrying the list, and
 * network changes as NETWORK_CHANGED carrying a boxed Boolean.
 */
package com.baidu.smarthome.ui.component;

import android.os.Message;

import com.baidu.smarthome.communication.log.AndroidLog;
import com.baidu.smarthome.communication.model.SmartDevice;
import com.baidu.smarthome.devicemanager.listener.DeviceScannerListener;

import java.util.List;

/**
 * Does not touch the UI; it forwards each callback to the fragment's handler.
 */
class ScanDeviceListener extends DeviceScannerListener {
    
    final ScanDeviceFragment fragment;
    ScanDeviceListener(ScanDeviceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onUnBindedListChanged(List<SmartDevice> list) {
        AndroidLog.d("ScanDeviceFragment", "list size:"+list.size());
        final Message msg = new Message();
        msg.what = ScanDeviceFragment.UNBIND_LIST_CHANGED;
        // The list object itself is sent, so the message handler works on the same list the
        // manager passed in.
        msg.obj = list;
        fragment.mHandler.sendMessage(msg);
    }

    @Override
    public void onNetworkChanged(boolean currentNetwork) {
        AndroidLog.d("ScanDeviceFragment", "isLan:"+currentNetwork);
        final Message msg = new Message();
        msg.what = ScanDeviceFragment.NETWORK_CHANGED;
        // Autoboxed to Boolean, so the handler must cast obj back to Boolean.
        msg.obj = currentNetwork;
        fragment.mHandler.sendMessage(msg);
    }

}
