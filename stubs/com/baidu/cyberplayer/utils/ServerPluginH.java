package com.baidu.cyberplayer.utils;

/** Stand-in for one of the media server SDK's plug-ins; the server core only holds it. */
public class ServerPluginH {
}
