/*
 * Declares the upgrade operations the bound service offers. Each call takes a listener and returns
 * nothing, so results for version checks, router firmware updates, app upgrade checks and admin
 * login checks arrive later through that listener.
 */
package com.baidu.router.service.upgrade;

import com.baidu.router.model.AdminData;
import com.baidu.router.service.ServiceBaiduRouterListener;
import com.baidu.routerapi.model.AppUpgradeInfo;
import com.baidu.routerapi.model.HardWareInfo;
import com.baidu.routerapi.model.LatestedHWVersionInfo;
import com.baidu.routerapi.model.UpgradeInfo;

/**
 * Every method returns at once without a result, and the generic type of each listener names the
 * result it will later receive.
 */
public interface IServiceUpgrade {

    public void checkUpgrade(HardWareInfo hardWareInfo, ServiceOnUpgradeListener<UpgradeInfo> upgradeListener);
    public void updateRouterHardwareVersion(ServiceOnUpgradeListener<Boolean> upgradeListener);
    public void getRouterVersion(ServiceOnUpgradeListener<HardWareInfo> upgradeListener);
    public void checkAdminLogin(ServiceBaiduRouterListener<AdminData.AdminInfo> routerListener);
    public void checkRouterUpgrade(HardWareInfo hardWareInfo, ServiceOnUpgradeListener<LatestedHWVersionInfo> upgradeListener);
    public void checkAppUpgrade(ServiceOnUpgradeListener<AppUpgradeInfo> upgradeListener);
}
