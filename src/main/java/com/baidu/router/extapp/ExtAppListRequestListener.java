/*
 * Turns plugin-server results for the app list screen into Handler messages on a weakly held
 * activity. Installed and server plugin lists are each converted into a map of ExtAppListItem
 * keyed by appId and posted under separate message codes. Errors, install status and uninstall
 * results are forwarded the same way, and nothing is posted once the activity has been collected.
 */
package com.baidu.router.extapp;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.baidu.router.model.ExtAppListItem;
import com.baidu.router.service.CommonConvertSdkError;
import com.baidu.router.ui.ExtAppsActivity;
import com.baidu.router.util.RouterLog;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.PluginInfo;
import com.baidu.routerapi.model.PluginStatus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtAppListRequestListener extends SimpleExtAppServerListener {
    /**
     * Held weakly so a slow server reply does not keep a closed activity alive.
     */
    private final WeakReference<ExtAppsActivity> activityRef;

    public ExtAppListRequestListener(ExtAppsActivity activity) {
        activityRef = new WeakReference<ExtAppsActivity>(activity);
    }

    @Override
    public void onError(RouterError err) {
        RouterLog.w("ExtAppListRequestHelper", "SimplePluginRequestListener, on error: " + err.errorCode + ", msg:" + err.errorMsg);
        ExtAppsActivity activity = activityRef.get();
        if (activity != null) {
            Handler activityHandler = activity.getHandler();
            Message msg = activityHandler.obtainMessage();
            msg.what = ExtAppsConstant.MSG_REQUEST_ERROR_OCCUR;
            msg.obj = new CommonConvertSdkError().convert(err);
            activityHandler.sendMessage(msg);
        }
    }

    @Override
    public void onGetInstallPluginStatus(PluginStatus status) {
        ExtAppsActivity activity = activityRef.get();
        if (activity != null) {
            Handler activityHandler = activity.getHandler();
            Message msg = activityHandler.obtainMessage(ExtAppsConstant.MSG_APP_INSTALL_STATUS_READY, status);
            activityHandler.sendMessage(msg);
        }
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void onGetInstalledPlugins(List<PluginInfo> plugins) {
        // This log line tolerates a null list, but the loop below needs a non-null one.
        RouterLog.d("ExtAppListRequestHelper", "onGetInstalledPlugins: " + (plugins == null ? null : plugins.size()));
        ExtAppsActivity activity = activityRef.get();
        if (activity != null) {
            // Keyed by appId: if two plugins share an id, the later one replaces the earlier one.
            // The lint warning about sparse arrays is suppressed for this map.
            Map<Integer, ExtAppListItem> installedAppsMap = new HashMap<Integer, ExtAppListItem>();
            for (PluginInfo pluginInfo : plugins) {
                ExtAppListItem item = new ExtAppListItem();
                item.appId = pluginInfo.appId;
                item.appName = pluginInfo.appName;
                item.clickHandlerType = 1;
                item.iconBitmap = null;
                // installType 0 marks the plugin as local; any other value counts as not local.
                item.isLocal = pluginInfo.installType == 0;
                item.iconUri = pluginInfo.iconPath;
                // Only an isLatest value of exactly 1 counts as latest.
                item.isLatest = pluginInfo.isLatest == 1;
                item.onClickActionClass = null;
                item.onClickActionUrl = "www.baidu.com";
                item.versionCode = pluginInfo.versionCode;

                installedAppsMap.put(item.appId, item);
            }
            Handler activityHandler = activity.getHandler();
            Message msg = activityHandler.obtainMessage();
            msg.what = ExtAppsConstant.MSG_INSTALLED_APPS_READY;
            msg.obj = installedAppsMap;
            activityHandler.sendMessage(msg);
        }
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void onGetPluginsList(List<PluginInfo> plugins) {
        RouterLog.d("ExtAppListRequestHelper", "onGetPluginsList: " + (plugins == null ? null : plugins.size()));
        ExtAppsActivity activity = activityRef.get();
        if (activity != null) {
            // Same keying as the installed map, so the handler can match both maps by appId.
            Map<Integer, ExtAppListItem> serverAppsMap = new HashMap<Integer, ExtAppListItem>();
            for (PluginInfo pluginInfo : plugins) {
                ExtAppListItem item = new ExtAppListItem();
                item.appId = pluginInfo.appId;
                item.appName = pluginInfo.appName;
                item.clickHandlerType = 1;
                item.iconBitmap = null;
                item.iconUri = pluginInfo.iconPath;
                // Server-list entries are always posted as not local, not installed and latest;
                // this callback gets no install state from the server.
                item.isLocal = false;
                item.onClickActionClass = null;
                item.onClickActionUrl = "www.baidu.com";
                item.versionCode = pluginInfo.versionCode;
                item.intro = pluginInfo.intro;
                item.isInstalled = false;
                item.isLatest = true;
                serverAppsMap.put(item.appId, item);
            }
            Handler activityHandler = activity.getHandler();
            Message msg = activityHandler.obtainMessage();
            // A distinct code from the installed list's, so the handler knows which map msg.obj
            // holds.
            msg.what = ExtAppsConstant.MSG_ALL_APPS_READY;
            msg.obj = serverAppsMap;
            activityHandler.sendMessage(msg);
        }
    }

    @Override
    public void onUninstallPlugin(boolean success) {
        RouterLog.d("ExtAppListRequestHelper", "onUninstallPlugin: " + success);
        ExtAppsActivity activity = activityRef.get();
        if (activity != null) {
            Handler activityHandler = activity.getHandler();
            activityHandler.sendEmptyMessage(ExtAppsConstant.MSG_APP_UNINSTALL_SUC);
        }
    }

}
