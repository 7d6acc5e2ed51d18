/*
 * A WiFi detection switch that always reports detection as disabled.
 */
package com.baidu.router.util.netdisk.filetransfer;

public class DisableWiFiDetection implements IWiFiDetectionSwitcher {

    @Override
    public boolean isEnable() {
        return false;
    }
}
