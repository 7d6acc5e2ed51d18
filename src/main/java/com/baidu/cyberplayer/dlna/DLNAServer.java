package com.baidu.cyberplayer.dlna;

/** The phone's own media server, as the provider factory hands it out. */
public interface DLNAServer {
}
