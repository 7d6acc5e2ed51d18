/*
 * Tells whether Wi-Fi detection is on; SwitchWiFiDetectionBySettings implements it from settings.
 */
package com.baidu.router.util.netdisk.filetransfer;

public interface IWiFiDetectionSwitcher {
    boolean isEnable();
}
