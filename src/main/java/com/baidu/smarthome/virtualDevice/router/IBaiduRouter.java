/*
 * Declares LAN token access for a virtual router: fetched synchronously or through a listener, and
 * cleared or stored in the local cache.
 */
package com.baidu.smarthome.virtualDevice.router;

/**
 * 虚拟的百度路由器
 * 
 */
public interface IBaiduRouter {

    /**
     * 异步获取LAN口token，适合主线程调用
     */
    public void asyncGetLanToken(IOnGetLanTokenListener l);

    /**
     * 清除LAN口token
     */
    public void clearLanToken();

    /**
     * 同步获取LAN口token
     */
    public String getLanToken(boolean refresh);

    public void storeLanToken(String lanToken);
}
