/*
 * Runnable that, each time it runs, asks the modify fragment to fetch the Wi-Fi settings again.
 */
package com.baidu.router.ui.component.wifisetting;

class ModifyRefreshRunnable implements Runnable {
    final WifiSettingModifyFragment fragment;

    ModifyRefreshRunnable(WifiSettingModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getWifiInfo();
    }
}
