/*
 * Router upgrade check result whose body description is typed as an array of WifiInfo entries.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.WifiInfo;

/**
 * 路由器检测路由器更新描述
 * 
 */
public class XCheckUpgradeMessage extends XBaseMessage {

    public Body body;

    /**
     * 路由器管理端Message BODY实体对象
     * 
     * 
     */
    public static class Body extends XBaseBody {
        public WifiInfo[] description;
    }
}
