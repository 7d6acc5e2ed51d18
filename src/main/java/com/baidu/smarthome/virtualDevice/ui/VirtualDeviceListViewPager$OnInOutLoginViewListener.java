package com.baidu.smarthome.virtualDevice.ui;

/**
 * Stored by initViewPager; the list fragment passes null for it.
 */
public interface VirtualDeviceListViewPager$OnInOutLoginViewListener {

    public void onEnterLoginView();

    public void onLeaveLoginView();
}
