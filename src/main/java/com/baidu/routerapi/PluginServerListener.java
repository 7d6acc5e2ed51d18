package com.baidu.routerapi;

import com.baidu.routerapi.model.PluginDetailDescription;
import com.baidu.routerapi.model.PluginInfo;
import com.baidu.routerapi.model.PluginStatus;
import com.baidu.routerapi.model.PluginUpdateInfo;

import java.util.List;

/**
 * Callback set for plugin requests. None of the methods has a default body, so an implementer must
 * provide every one, even for requests it never issues.
 */
public interface PluginServerListener {
    void onError(RouterError error);

    /**
     * get plugins
     *
     * @param pluginInfoList
     */
    void onGetPluginsList(List<PluginInfo> pluginInfoList);

    void onGetInstalledPlugins(List<PluginInfo> pluginInfoList);

    /**
     * install plugin.
     *
     * @param result
     */
    void onInstallPlugin(boolean result);

    /**
     * check plugin list need to update
     */
    void onCheckPluginListUpdate(PluginUpdateInfo updateInfo);

    /**
     * start plugin
     *
     * @param result
     */
    void onStartPlugin(boolean result);

    /**
     * stop plugin
     *
     * @param result
     */
    void onStopPlugin(boolean result);

    /**
     * recover config back to default
     *
     * @param result
     */
    void onRecoverConfig(boolean result);

    /**
     * get plugin detail
     *
     * @param res
     */
    void onGetPluginDetail(PluginDetailDescription res);

    /**
     * update plugin
     *
     * @param result
     */
    void onUpdatePlugin(boolean result);

    /**
     * uninstall plugin
     *
     * @param result
     */
    void onUninstallPlugin(boolean result);

    /**
     * get install plugin status
     *
     * @param res
     */
    void onGetInstallPluginStatus(PluginStatus res);

    /**
     * Both this method and onGetInstallPluginStatus take a PluginStatus, so each must be wired to
     * its own request.
     */
    void onGetPluginStatus(PluginStatus res);

}
