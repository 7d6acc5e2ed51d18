/*
 * Holds one camera the router reported: name, IP, MAC, vendor, model and path, fixed at
 * construction. A profile info object can be attached later.
 */
package com.priviren.xcloud.domain.router.dragoneye;

import com.priviren.xcloud.domain.Domain;

/**
 * 路由器发现或已添加的摄像头
 */
public class RouterDragonEyeCamera extends Domain {
    private static final long serialVersionUID = 1L;
    private String name;
    private String ip;
    private String mac;
    private String vendor;
    private String model;
    private String path;
    /**
     * This is the only mutable field; its getter returns null until setRouterDragonEyeProfileInfo
     * is called.
     */
    private RouterDragonEyeProfileInfo routerDragonEyeProfileInfo;

    /**
     * Every argument is stored as given, with no null check, so any getter may return null.
     */
    public RouterDragonEyeCamera(String name, String ip, String mac, String vendor, String model, String path) {
        this.name = name;
        this.ip = ip;
        this.mac = mac;
        this.vendor = vendor;
        this.model = model;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getVendor() {
        return vendor;
    }

    public String getModel() {
        return model;
    }

    public String getPath() {
        return path;
    }

    public RouterDragonEyeProfileInfo getRouterDragonEyeProfileInfo() {
        return routerDragonEyeProfileInfo;
    }

    public void setRouterDragonEyeProfileInfo(RouterDragonEyeProfileInfo routerDragonEyeProfileInfo) {
        this.routerDragonEyeProfileInfo = routerDragonEyeProfileInfo;
    }
}
