package com.baidu.cyberplayer.dlna;

/** What a browsed entry is. */
public enum ContentType {
    CONTAINER,
    FILE,
    RESOURCE
}
