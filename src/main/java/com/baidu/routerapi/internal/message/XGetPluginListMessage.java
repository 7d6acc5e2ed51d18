/*
 * Message for the plugin list, where body.description is an array of PluginInfo, shaped like the
 * installed-plugins message.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.PluginInfo;

/**
 * 获取插件管理的插件列表
 * 
 * 
 */
public class XGetPluginListMessage extends XBaseMessage {

    public Body body;

    /**
     * 获取插件管理的插件列表 BODY实体类
     * 
     * 
     */
    public static class Body extends XBaseBody {

        public PluginInfo[] description;

    }

}
