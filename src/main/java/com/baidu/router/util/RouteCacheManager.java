/*
 * Keeps one process-wide, in-memory copy of the router list plus a version counter, and hands disk
 * work (save, clear, load, each tagged with the account token) to a handler on its own background
 * thread. cacheRouteList replaces the list, bumps the version and posts the list as Gson JSON.
 * getCachedRouteList returns the in-memory list at once and only posts a load when it is empty.
 */
package com.baidu.router.util;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;

import com.baidu.routerapi.model.RouterInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public final class RouteCacheManager {

    /**
     * 0xffffffff is an int literal equal to -1, so this is -1L, and isUpdate(INVALIDATE_VERSION)
     * is true whenever version is non-negative.
     */
    public static final long INVALIDATE_VERSION = 0xffffffff;

    private final int MSG_SAVE_ROUTES = 0;

    private final int MSG_CLEAR_ROUTES = 1;

    private final int MSG_LOAD_ROUTES = 2;

    private final String KEY_ROUTELIST = "routelist";

    private final String KEY_BDUSS = "bduss";

    private final String KEY_VODCACHE = "vodcache";

    private final int BUFFER_SIZE = 8192;

    private static RouteCacheManager instance = null;

    private static HandlerThread workerThread = null;

    ArrayList<RouterInfo> routeList = null;

    private long version = 1;

    private RouteCacheHandler cacheHandler = null;

    Context appContext;

    private RouteCacheManager(Context context) {
        // Holding the application context keeps the singleton from holding on to a short-lived
        // caller context.
        appContext = context.getApplicationContext();
        workerThread = new HandlerThread("router-cache-thread",
                android.os.Process.THREAD_PRIORITY_DEFAULT);
        workerThread.start();

        cacheHandler = new RouteCacheHandler(this, workerThread.getLooper());
    }

    public static synchronized RouteCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new RouteCacheManager(context);
        }
        return instance;
    }

    public void cacheRouteList(List<RouterInfo> list, String bduss) {
        if (routeList == null) {
            routeList = new ArrayList<RouterInfo>();
        }

        routeList.clear();
        routeList.addAll(list);
        // Each save bumps the version, so callers holding an older number see isUpdate return
        // true.
        version++;
        RouterInfo[] routerArray = new RouterInfo[list.size()];
        list.toArray(routerArray);
        Gson gson = new Gson();
        String jsonText = gson.toJson(routerArray);
        Message msg = cacheHandler.obtainMessage(MSG_SAVE_ROUTES);
        msg.getData().putString(KEY_ROUTELIST, jsonText);
        msg.getData().putString(KEY_BDUSS, bduss);
        msg.sendToTarget();
    }

    public void clearCachedRouterList(String bduss) {
        if (routeList != null) {
            routeList.clear();
            routeList = null;
        }

        Message msg = cacheHandler.obtainMessage(MSG_CLEAR_ROUTES);
        msg.getData().putString(KEY_BDUSS, bduss);
        msg.sendToTarget();
    }

    public ArrayList<RouterInfo> getCachedRouteList(String bduss) {
        if (routeList == null) {
            routeList = new ArrayList<RouterInfo>();
        }

        // The load request is only posted, so this call still returns the empty list.
        if (routeList.size() == 0) {
            Message msg = cacheHandler.obtainMessage(MSG_LOAD_ROUTES);
            msg.getData().putString(KEY_BDUSS, bduss);
            msg.sendToTarget();
        }
        return routeList;
    }

    public long getVersion() {
        return version;
    }

    /**
     * Example: a caller that saw version 3 gets true after one more cacheRouteList (version 4),
     * and false before it.
     */
    public boolean isUpdate(long thatVersion) {
        return version > thatVersion;
    }
}
