package com.baidu.router.filetransfer.taskoperation;

/**
 * Called at most once per ConnectNasThread run, from that background thread.
 */
public interface ConnectNasThread$ConnectNasListener {
    void onNasConnectFinished(boolean isConnected);
}
