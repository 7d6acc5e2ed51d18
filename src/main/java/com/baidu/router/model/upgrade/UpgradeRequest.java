/*
 * Describes what to upgrade, the app, the router or both, plus app upgrade details that may be
 * given at construction or attached later.
 */
package com.baidu.router.model.upgrade;

import com.baidu.routerapi.model.AppUpgradeInfo;

public class UpgradeRequest {
    private Type mType;
    private AppUpgradeInfo mAppInfo;

    public enum Type {
        APP, ROUTER, BOTH;
    }

    public UpgradeRequest(Type type) {
        mType = type;
    }

    public UpgradeRequest(Type type, AppUpgradeInfo appInfo) {
        mType = type;
        mAppInfo = appInfo;
    }

    public Type getType() {
        return mType;
    }

    public boolean isAppRequest() {
        // BOTH counts as both app and router, and a null type as neither: BOTH gives true here and
        // in isRouterRequest, ROUTER gives false here.
        return (mType != null && mType != Type.ROUTER);
    }

    public boolean isRouterRequest() {
        return (mType != null && mType != Type.APP);
    }

    public AppUpgradeInfo getAppUpgradeInfo() {
        return mAppInfo;
    }

    public void setAppInfo(AppUpgradeInfo appInfo) {
        mAppInfo = appInfo;
    }
}
