package com.baidu.cyberplayer.dlna;

/** The kinds of DLNA device the service lists. */
public enum DLNADeviceType {
    MEDIA_RENDERER,
    MEDIA_SERVER_BAIDU_MINI_ROUTER
}
