/*
 * Pairs a no-argument reconnect call with a boolean check on an IP string.
 */
package com.baidu.router.listener;

public interface ReconnectServerCallback {

    void doReConectDLNAServer();

    boolean isInLocalNet(final String ip);
}
