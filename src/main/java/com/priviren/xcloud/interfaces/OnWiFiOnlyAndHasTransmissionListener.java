/*
 * Callback told which kind of transfer (online play, upload or download) consumes data.
 */
package com.priviren.xcloud.interfaces;

public interface OnWiFiOnlyAndHasTransmissionListener {

    void onFlowConsume(TransmissionOnlyWifiType type);

    enum TransmissionOnlyWifiType {
        TYPE_ONLINE_PLAY, TYPE_UPLOAD, TYPE_DOWNLOAD
    }

}
