package com.baidu.router.util;

/**
 * App-wide values RouterApplication fills at start (package, version, channel) and the device uid
 * the cloud-disk API sends.
 */
public final class Common {

    /** Read by static constants (provider authorities), so it starts as the manifest package. */
    public static String PACKAGE_NAME = "com.baidu.router";

    public static String VERSION_DEFINED = "";

    public static String CHANNEL_NUM = "";

    public static String UID = "";

    private Common() {
    }
}
