package com.baidu.smarthome.virtualDevice.ui;

/**
 * Page listener that exposes only scroll state changes.
 */
public interface VirtualDeviceListViewPager$IOnPageChangeListener {
    
    public void onPageScrollStateChanged(int state);
}
