package com.baidu.router.util.network;

/**
 * Tells transfers whether there is no network to use. The verdict is taken once and kept until
 * reset, which the transfer queue calls before it resumes or restarts tasks.
 */
public final class NetWorkVerifier {

    private static Boolean sNoNetwork;

    private NetWorkVerifier() {
    }

    public static synchronized boolean isNoNetwork() {
        if (sNoNetwork == null) {
            sNoNetwork = !ConnectivityState.isConnected();
        }
        return sNoNetwork;
    }

    public static synchronized void reset() {
        sNoNetwork = null;
    }
}
