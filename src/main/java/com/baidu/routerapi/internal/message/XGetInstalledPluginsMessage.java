/*
 * Message for installed plugins, where body.description is an array of PluginInfo entries
 * alongside the common status fields.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.PluginInfo;

/**
 * 获取插件管理中的已安装插件列表
 * 
 * 
 */
public class XGetInstalledPluginsMessage extends XBaseMessage {

    public Body body;

    /**
     * 获取插件管理中的已安装插件列表 BODY實體类
     * 
     */
    public static class Body extends XBaseBody {

        public PluginInfo[] description;

    }

}
