package com.baidu.smarthome.ui.component;

import com.baidu.smarthome.communication.listener.CommonListener;

/**
 * Hears whether the router is a Baidu router. Yes shows the devices found; no asks again a second
 * later, up to MAX_RETRY_TIMES, and then reports that the router is not one.
 */
class BaiduRouterCallback extends CommonListener {
    final ScanDeviceFragment fragment;

    BaiduRouterCallback(ScanDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIdentify(boolean success) {
        if (success) {
            fragment.mHandler.sendEmptyMessage(ScanDeviceFragment.GET_UNBIND_LIST);
        } else if (fragment.retryTimes < ScanDeviceFragment.MAX_RETRY_TIMES) {
            fragment.retryTimes++;
            fragment.mHandler.sendEmptyMessageDelayed(ScanDeviceFragment.IS_BAIDU_ROUTER,
                    ScanDeviceFragment.DELAY_TIMES);
        } else {
            fragment.mHandler.sendEmptyMessage(ScanDeviceFragment.IS_NOT_BAIDU_ROUTER);
        }
    }
}
