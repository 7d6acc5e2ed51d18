package com.baidu.cyberplayer.dlna;

/** Hears the selected renderer's events. */
public interface DLNADeviceEventListener {
    void onEventReceived(DLNAEventType eventType, String msg);
}
