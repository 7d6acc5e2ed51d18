package com.baidu.router.receiver;

/**
 * Receives whether the active network is connected while WiFi is enabled.
 */
public interface NetworkStatusReceiver$StatusChangedListener {
  void onStatusChanged(boolean accessable);
}
