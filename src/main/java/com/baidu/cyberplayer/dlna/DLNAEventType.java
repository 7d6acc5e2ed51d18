package com.baidu.cyberplayer.dlna;

/** What a renderer reports while it plays. */
public enum DLNAEventType {
    RENDER_STATE_UPDATE,
    DURATION_UPDATE,
    POSITION_UPDATE,
    SOURCE_CHANGE,
    SYNC_SUCCESS,
    RENDER_TIMEOUT
}
