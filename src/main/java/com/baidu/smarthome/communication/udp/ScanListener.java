/*
 * Callback for scan results: either a decoded Scan, or an error code and a message.
 */
package com.baidu.smarthome.communication.udp;

public interface ScanListener {
    void onSuccess(Scan scan);
    void onFailure(int errorcode, String errMsg);
}
