package com.baidu.cyberplayer.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media server SDK's core: keeps its plug-ins and shared folders, and answers a
 * shared file with the address it is served at. It serves nothing itself.
 */
public class ServerCore {

    public static class PluginManager {
        final List<Object> plugins = new ArrayList<Object>();

        public void register(Object plugin) {
            plugins.add(plugin);
        }
    }

    private final PluginManager pluginManager = new PluginManager();
    private final List<ShareDirectory> shares = new ArrayList<ShareDirectory>();
    private boolean running;

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public boolean startService() {
        running = true;
        return true;
    }

    public boolean stopService() {
        boolean wasRunning = running;
        running = false;
        return wasRunning;
    }

    public void addShare(ShareDirectory share) {
        shares.add(share);
    }

    /** The address of a shared file, or an empty string when no share holds it. */
    public String queryFile(File file) {
        for (ShareDirectory share : shares) {
            if (share.files.contains(file)) {
                return "http://" + PreferenceUtil.getIpAddress() + "/" + share.tag + "/" + file.getName();
            }
        }
        return "";
    }
}
