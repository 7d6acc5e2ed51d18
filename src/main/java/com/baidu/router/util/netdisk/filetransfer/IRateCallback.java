/*
 * Receives the rate string each time TransmitRateCalculator reports a new rate.
 */
package com.baidu.router.util.netdisk.filetransfer;

public interface IRateCallback {
    void onRateChanged(String rate);
}
