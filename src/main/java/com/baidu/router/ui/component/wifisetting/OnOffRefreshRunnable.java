/*
 * Runnable that, each time it runs, asks the on/off fragment to fetch the Wi-Fi settings again.
 */
package com.baidu.router.ui.component.wifisetting;

class OnOffRefreshRunnable implements Runnable {
    final WifiSettingOnOffFragment fragment;

    OnOffRefreshRunnable(WifiSettingOnOffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getWifiInfo();
    }
}
