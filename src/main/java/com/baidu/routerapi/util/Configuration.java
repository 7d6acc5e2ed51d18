package com.baidu.routerapi.util;

/**
 * The server addresses of the environment in use (EnviromentConfig sets them at start): the cloud
 * relay that reaches the router, the firmware update check, the plug-in catalogue and its pages.
 */
public final class Configuration {

    public static String CURRENT_REMOTE = "";
    public static String CURRENT_ROM_UPDATE = "";
    public static String CURRENT_PLUGIN = "";
    public static String CURRENT_PLUGIN_CONTENT = "";

    private Configuration() {
    }

    public static synchronized void setEnviroment(String remote, String romUpdate, String plugin,
            String pluginContent) {
        CURRENT_REMOTE = remote;
        CURRENT_ROM_UPDATE = romUpdate;
        CURRENT_PLUGIN = plugin;
        CURRENT_PLUGIN_CONTENT = pluginContent;
    }
}
