/*
 * Transfer lifecycle callbacks; PCSDownloadTransmitter reports pause, failure codes and success
 * through them.
 */
package com.baidu.router.util.netdisk.filetransfer;

public interface IStatusCallback {
    void onPause();
    void onFailed(int errorCode);
    void onSuccess();
    void onProgress(int progress, long offset);
    void onStart();
}
