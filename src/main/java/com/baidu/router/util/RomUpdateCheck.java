/*
 * Asks for the newest firmware of one router without blocking. The constructor looks the router up
 * by device id and gives it an async API client. startDetectLatestRomAsync then stores the
 * listener, registers this object's adapter with the router info and sends the version check with
 * the account token and request signature.
 */
package com.baidu.router.util;

import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.device.RouterBasicInfo;
import com.baidu.router.device.RouterBasicInfoAdapter;
import com.baidu.router.device.RouterBasicInfoManager;
import com.baidu.router.service.RequestResult;
import com.baidu.routerapi.AsyncBaiduRouterFactory;
import com.baidu.routerapi.model.LatestedHWVersionInfo;

public class RomUpdateCheck {
    public static final int ROM_FIND_UPDATE_CODE = 200;
    public static final int ROM_UP_TO_DATE_CODE = 304;
    RouterBasicInfo routerInfo;
    RouterBasicInfoAdapter adapter;
    CheckLatestRomListener listener;

    public RomUpdateCheck(String deviceId) {
        this.adapter = new RomUpdateCheckAdapter(this);
        this.routerInfo = (RouterBasicInfo) RouterBasicInfoManager.getInstance().forceGetDevice(deviceId);
        this.routerInfo.setAsyncBaiduRouter(
                AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance().getApplicationContext()));
    }

    /**
     * Calling again replaces the stored listener before the new request goes out.
     */
    public void startDetectLatestRomAsync(CheckLatestRomListener listener) {
        this.listener = listener;
        this.routerInfo.registeListener(this.adapter);
        this.routerInfo.checkHardwareVersion(
                AccountUtils.getInstance().getBduss(),
                RouterUtil.getSign());

    }

    public static interface CheckLatestRomListener {
        public void onCheckFinished(RequestResult requestResult, LatestedHWVersionInfo latestRomInfo);
    }

}
