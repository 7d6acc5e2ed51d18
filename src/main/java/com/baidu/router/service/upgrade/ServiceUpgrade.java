/*
 * Runs as an Android service that clients bind to locally, fetch through the binder, and call to
 * start upgrade and admin checks. Each request method reads the current device id from the login
 * state machine singleton. Most also add the admin sign, or an empty string when no admin is
 * logged in, and some add the account's BDUSS or the installed app's version. Everything then
 * goes, with the caller's listener, to the shared asynchronous router client. Nothing is returned:
 * results or errors reach the caller only through that listener, and the service keeps no state of
 * its own besides its binder.
 */
package com.baidu.router.service.upgrade;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;

import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.AdminData;
import com.baidu.router.model.developer.EnviromentConfig;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.ServiceBaiduRouterListener;
import com.baidu.router.util.upgrade.HardWareInfoChecker;
import com.baidu.routerapi.AsyncBaiduRouterFactory;
import com.baidu.routerapi.model.AppUpgradeInfo;
import com.baidu.routerapi.model.HardWareInfo;
import com.baidu.routerapi.model.LatestedHWVersionInfo;
import com.baidu.routerapi.model.UpgradeInfo;

public class ServiceUpgrade extends Service implements IServiceUpgrade {
    private static final String simpleName = ServiceUpgrade.class.getSimpleName();

    /**
     * One binder per service instance, holding this service so that a bound client can reach it
     * directly.
     */
    private final IBinder binder = new UpgradeBinder(this);

    @Override
    public void checkUpgrade(HardWareInfo hardWareInfo, ServiceOnUpgradeListener<UpgradeInfo> upgradeListener) {
        // getDeviceInfo() is dereferenced without a check, so device info must already be set in
        // the login state machine before any request.
        String deviceId = LoginStateMachine.getInstance().getDeviceInfo().getDeviceId();
        AdminData.AdminInfo adminInfo = LoginStateMachine.getInstance().getAdminInfo();
        // A missing admin login does not stop the request; the empty sign is sent instead.
        String adminToken = "";
        if (adminInfo != null) {
            adminToken = adminInfo.getSign();
        }

        Context context = getApplicationContext();
        // If the package lookup fails, the exception is only printed and version code 0 is
        // reported.
        int versionCode = 0;
        try {
            String appPackageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(appPackageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // hardWareInfo must be non-null. Its firmware, manager and hardware version fields are
        // forwarded as they are, while the firmware edition is first converted by
        // HardWareInfoChecker.
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).checkUpgrade(deviceId,
                adminToken, getApplicationContext().getPackageName(), versionCode, hardWareInfo.FW_version,
                hardWareInfo.Manager_version_code, hardWareInfo.hwv,
                EnviromentConfig.getAppType(getApplicationContext()), HardWareInfoChecker.convertRomVersionType(hardWareInfo.FW_edition), upgradeListener);
    }

    @Override
    public void updateRouterHardwareVersion(ServiceOnUpgradeListener<Boolean> upgradeListener) {
        String deviceId = LoginStateMachine.getInstance().getDeviceInfo().getDeviceId();
        AdminData.AdminInfo adminInfo = LoginStateMachine.getInstance().getAdminInfo();
        String adminToken = "";
        if (adminInfo != null) {
            adminToken = adminInfo.getSign();
        }

        // Unlike checkUpgrade, this request also carries the logged-in account's BDUSS.
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).updateRouterHardwareVersion(deviceId,
                AccountUtils.getInstance().getBduss(), adminToken, upgradeListener);
    }

    @Override
    public void getRouterVersion(ServiceOnUpgradeListener<HardWareInfo> upgradeListener) {
        String deviceId = LoginStateMachine.getInstance().getDeviceInfo().getDeviceId();
        AdminData.AdminInfo adminInfo = LoginStateMachine.getInstance().getAdminInfo();
        String adminToken = "";
        if (adminInfo != null) {
            adminToken = adminInfo.getSign();
        }

        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).getRouterHardwareVersion(deviceId,
                AccountUtils.getInstance().getBduss(), adminToken, upgradeListener);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Every bind, whatever the intent, gets the same binder.
        return binder;
    }

    @Override
    public void checkAdminLogin(ServiceBaiduRouterListener<AdminData.AdminInfo> routerListener) {
        LoginStateMachine machine = LoginStateMachine.getInstance();
        String deviceId = machine.getDeviceInfo().getDeviceId();
        AdminData.AdminInfo admin = machine.getAdminInfo();
        String adminToken = "";
        if (admin != null) {
            adminToken = admin.getSign();
        }
        // The user token is always sent empty, so only the device id and the admin sign identify
        // this check.
        String userToken = "";
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).checkAdminPwd(deviceId, adminToken,
                userToken, routerListener);
    }

    @Override
    public void checkRouterUpgrade(HardWareInfo hardWareInfo, ServiceOnUpgradeListener<LatestedHWVersionInfo> upgradeListener) {
        String deviceId = LoginStateMachine.getInstance().getDeviceInfo().getDeviceId();
        // Only the device id is sent here, with no admin sign or BDUSS, together with the hardware
        // name, hardware version and firmware version.
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).getLatestedVersion(deviceId,
                hardWareInfo.hwn, hardWareInfo.hwv, hardWareInfo.FW_version, upgradeListener);
    }

    @Override
    public void checkAppUpgrade(ServiceOnUpgradeListener<AppUpgradeInfo> upgradeListener) {
        String deviceId = LoginStateMachine.getInstance().getDeviceInfo().getDeviceId();
        int versionCode = 0;
        // This literal is replaced by the context's package name before the lookup. If the lookup
        // then fails, version code 0 and an empty version name are sent.
        String appPackageName = "com.baidu.router";
        String versionName = "";
        Context context = getApplicationContext();

        try {
            appPackageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(appPackageName, 0);
            versionCode = packageInfo.versionCode;
            versionName = context.getPackageManager().getPackageInfo(appPackageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).checkAppUpgrade(deviceId,
                appPackageName, versionName, versionCode, upgradeListener);
    }

    /**
     * Returned from onBind so that a client bound in the same process can cast the IBinder to this
     * type and call getService.
     */
    public static class UpgradeBinder
        extends Binder
    {
        final ServiceUpgrade service;
  
        public UpgradeBinder(ServiceUpgrade service)
        {
            this.service = service;
        }
  
        public ServiceUpgrade getService()
        {
            return this.service;
        }
    }
}
