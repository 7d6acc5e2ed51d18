/*
 * Turns Wi-Fi detection on exactly when RouterUtil.isWifiDownloadOnly returns true.
 */
package com.baidu.router.util.netdisk.filetransfer;

import com.baidu.router.util.RouterUtil;

public class SwitchWiFiDetectionBySettings implements IWiFiDetectionSwitcher {

    @Override
    public boolean isEnable() {
        return RouterUtil.isWifiDownloadOnly();
    }
}
