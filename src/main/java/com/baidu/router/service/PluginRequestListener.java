/*
 * Takes the router client's plug-in callbacks, fills the ExtAppService's shared collections and
 * then sends a message to service.mainHandler, from where the lists are handed on. Each reply
 * rebuilds its list from scratch. Detail, install status and errors travel as the message object
 * instead.
 */
package com.baidu.router.service;

import com.baidu.router.extapp.ExtAppsConstant;
import com.baidu.router.extapp.SimpleExtAppServerListener;
import com.baidu.router.model.ExtAppListItem;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.PluginDetailDescription;
import com.baidu.routerapi.model.PluginInfo;
import com.baidu.routerapi.model.PluginStatus;

import java.util.List;

/**
 * Router answers for the plug-in service: the installed and available lists are kept in the
 * service, and every answer is passed to the main thread.
 */
class PluginRequestListener extends SimpleExtAppServerListener {
    final ExtAppService service;

    PluginRequestListener(ExtAppService service) {
        this.service = service;
    }

    /**
     * Copies the fields that both lists share; callers set the installed flag and the latest flag
     * themselves. clickHandlerType is set to 1 for every plug-in from the router.
     */
    private static ExtAppListItem toItem(PluginInfo info) {
        ExtAppListItem item = new ExtAppListItem();
        item.appId = info.appId;
        item.appName = info.appName;
        item.clickHandlerType = 1;
        item.iconUri = info.iconPath;
        item.intro = info.intro;
        item.versionCode = info.versionCode;
        return item;
    }

    @Override
    public void onError(RouterError error) {
        service.mainHandler.obtainMessage(ExtAppsConstant.MSG_REQUEST_ERROR_OCCUR,
                new CommonConvertSdkError().convert(error)).sendToTarget();
    }

    @Override
    public void onGetInstalledPlugins(List<PluginInfo> plugins) {
        // Cleared before filling, so a plug-in that is gone from the router disappears. The map is
        // keyed by appId, so a repeated id keeps its last entry.
        service.installedItemsById.clear();
        for (PluginInfo info : plugins) {
            ExtAppListItem item = toItem(info);
            item.isInstalled = true;
            // installType 0 marks a plug-in as local, and isLatest 1 marks it as up to date.
            item.isLocal = info.installType == 0;
            item.isLatest = info.isLatest == 1;
            service.installedItemsById.put(item.appId, item);
        }
        service.mainHandler.sendEmptyMessage(ExtAppsConstant.MSG_INSTALLED_APPS_READY);
    }

    @Override
    public void onGetPluginsList(List<PluginInfo> plugins) {
        service.allAvailableItems.clear();
        for (PluginInfo info : plugins) {
            ExtAppListItem item = toItem(info);
            // Every available plug-in counts as the latest version.
            item.isLatest = true;
            service.allAvailableItems.add(item);
        }
        service.mainHandler.sendEmptyMessage(ExtAppsConstant.MSG_ALL_APPS_READY);
    }

    @Override
    public void onGetPluginDetail(PluginDetailDescription description) {
        service.mainHandler.obtainMessage(ExtAppsConstant.MSG_APP_DETAIL_READY, description).sendToTarget();
    }

    @Override
    public void onGetInstallPluginStatus(PluginStatus status) {
        service.mainHandler.obtainMessage(ExtAppsConstant.MSG_APP_INSTALL_STATUS_READY, status).sendToTarget();
    }
}
