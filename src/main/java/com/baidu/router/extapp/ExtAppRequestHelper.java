/*
 * Sends each plugin-server request for extension apps through the async router SDK with the
 * caller's listener. Every method reads the current device id from LoginStateMachine, uses the
 * admin sign when an admin is logged in (otherwise an empty string), and adds the BDUSS from
 * AccountUtils before calling the matching SDK method. Results arrive later on the listener, not
 * as return values. A device must already be set in the login state, because every method calls
 * getDeviceInfo().getDeviceId() without a null check.
 */
package com.baidu.router.extapp;

import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.routerapi.AsyncBaiduRouterFactory;

/**
 * Holds no state; the single instance exists only to give callers one shared entry point.
 */
public class ExtAppRequestHelper {
    public static final String TAG = "ExtAppDetailActivity";

    /**
     * Package-private, so callers use getInstance, which returns the instance held by
     * ExtAppRequestHelperHolder.
     */
    ExtAppRequestHelper() {
    }

    public static ExtAppRequestHelper getInstance() {
        return ExtAppRequestHelperHolder.requestHelper;
    }

    public void doAppInstall(int appId, SimpleExtAppServerListener listener) {
        LoginStateMachine loginState = LoginStateMachine.getInstance();
        String deviceId = loginState.getDeviceInfo().getDeviceId();
        // Admin requests are signed; for a non-admin session an empty sign is sent.
        String sign = loginState.isAdminLogin() ? loginState.getAdminInfo().getSign() : "";
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).installPlugin(
                deviceId, AccountUtils.getInstance().getBduss(), sign, appId, listener);
    }

    public void doAppStart(int appId, SimpleExtAppServerListener listener) {
        LoginStateMachine loginState = LoginStateMachine.getInstance();
        String deviceId = loginState.getDeviceInfo().getDeviceId();
        String sign = loginState.isAdminLogin() ? loginState.getAdminInfo().getSign() : "";
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).startPlugin(
                deviceId, AccountUtils.getInstance().getBduss(), sign, appId, listener);
    }

    public void doAppUpdate(int appId, SimpleExtAppServerListener listener) {
        LoginStateMachine loginState = LoginStateMachine.getInstance();
        String deviceId = loginState.getDeviceInfo().getDeviceId();
        String sign = loginState.isAdminLogin() ? loginState.getAdminInfo().getSign() : "";
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).updatePlugin(
                deviceId, AccountUtils.getInstance().getBduss(), sign, appId, listener);
    }

    public void fetchAppInstallStatus(int appId, SimpleExtAppServerListener listener) {
        LoginStateMachine loginState = LoginStateMachine.getInstance();
        String deviceId = loginState.getDeviceInfo().getDeviceId();
        String sign = loginState.isAdminLogin() ? loginState.getAdminInfo().getSign() : "";
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).getInstallStatus(
                deviceId, AccountUtils.getInstance().getBduss(), sign, appId, listener);
    }

    public void fetchAppStatus(int appId, SimpleExtAppServerListener listener) {
        LoginStateMachine loginState = LoginStateMachine.getInstance();
        String deviceId = loginState.getDeviceInfo().getDeviceId();
        String sign = loginState.isAdminLogin() ? loginState.getAdminInfo().getSign() : "";
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).getPluginStatus(
                deviceId, AccountUtils.getInstance().getBduss(), sign, appId, listener);
    }

    public void loadExtAppDetail(int appId, SimpleExtAppServerListener listener) {
        LoginStateMachine loginState = LoginStateMachine.getInstance();
        String deviceId = loginState.getDeviceInfo().getDeviceId();
        String sign = loginState.isAdminLogin() ? loginState.getAdminInfo().getSign() : "";
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).getPluginDetail(
                deviceId, AccountUtils.getInstance().getBduss(), sign, appId, listener);
    }

    public void loadRouterInstalledExtApps(SimpleExtAppServerListener listener) {
        LoginStateMachine loginState = LoginStateMachine.getInstance();
        String deviceId = loginState.getDeviceInfo().getDeviceId();
        String sign = loginState.isAdminLogin() ? loginState.getAdminInfo().getSign() : "";
        // This request covers the whole device, so no appId is passed.
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).getInstalledPlugins(
                deviceId, AccountUtils.getInstance().getBduss(), sign, listener);
    }

    public void loadServerAvaliableExtApps(SimpleExtAppServerListener listener) {
        LoginStateMachine loginState = LoginStateMachine.getInstance();
        String deviceId = loginState.getDeviceInfo().getDeviceId();
        String sign = loginState.isAdminLogin() ? loginState.getAdminInfo().getSign() : "";
        // The arguments 0 and 50 are fixed here and cannot be set by the caller.
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).getPluginList(
                deviceId, AccountUtils.getInstance().getBduss(), sign,
                0, 50, listener);
    }

    public void uninstallApp(int appId, SimpleExtAppServerListener listener) {
        LoginStateMachine loginState = LoginStateMachine.getInstance();
        String deviceId = loginState.getDeviceInfo().getDeviceId();
        String sign = loginState.isAdminLogin() ? loginState.getAdminInfo().getSign() : "";
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).uninstallPlugin(
                deviceId, AccountUtils.getInstance().getBduss(), sign, appId, listener);
    }

}
