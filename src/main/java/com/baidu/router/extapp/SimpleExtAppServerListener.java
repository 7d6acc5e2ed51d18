package com.baidu.router.extapp;

import com.baidu.routerapi.PluginServerListener;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.PluginDetailDescription;
import com.baidu.routerapi.model.PluginInfo;
import com.baidu.routerapi.model.PluginStatus;
import com.baidu.routerapi.model.PluginUpdateInfo;

import java.util.List;

/**
 * A no-op base for PluginServerListener. Subclasses override only the callbacks they need, so any
 * callback they leave alone, onError included, is silently dropped.
 */
public class SimpleExtAppServerListener implements PluginServerListener {

    @Override
    public void onError(RouterError error) {
        // default do nothing
    }

    @Override
    public void onGetInstalledPlugins(List<PluginInfo> installedPlugins) {
        // default do nothing
    }

    @Override
    public void onGetPluginsList(List<PluginInfo> serverPlugins) {
        // default do nothing
    }

    @Override
    public void onGetPluginDetail(PluginDetailDescription description) {
        // default do nothing
    }

    @Override
    public void onInstallPlugin(boolean isInstalled) {
        // default do nothing
    }

    @Override
    public void onUpdatePlugin(boolean isUpdated) {
        // default do nothing
    }

    @Override
    public void onUninstallPlugin(boolean isUninstalled) {
        // default do nothing
    }

    @Override
    public void onGetInstallPluginStatus(PluginStatus status) {
        // default do nothing
    }

    @Override
    public void onGetPluginStatus(PluginStatus status) {
        // default do nothing
    }

    @Override
    public void onCheckPluginListUpdate(PluginUpdateInfo info) {
        // default do nothing
    }

    @Override
    public void onRecoverConfig(boolean success) {
        // default do nothing
    }

    @Override
    public void onStartPlugin(boolean success) {
        // default do nothing
    }

    @Override
    public void onStopPlugin(boolean success) {
        // default do nothing
    }
}
