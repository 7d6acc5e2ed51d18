package com.baidu.smarthome.communication.util;

/**
 * The smart-home service address of the chosen environment; EnviromentConfig sets it at start and
 * when the developer switches environments.
 */
public class Configuration {
    private static volatile String sServerUrl = "";

    public static void setEnvironment(String smarthomeUrl) {
        sServerUrl = smarthomeUrl;
    }

    static String getServerUrl() {
        return sServerUrl;
    }
}
