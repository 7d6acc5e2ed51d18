/*
 * Exposes three router wifi-setting calls to clients bound in the same process: read the wifi
 * list, update it, and hide the SSID. Each call reads the current router id and admin sign from
 * LoginStateMachine and the BDUSS from AccountUtils, then starts the matching asynchronous
 * AsyncBaiduRouterFactory request. The SDK later answers through a fresh WifiSettingCallback,
 * which reposts the outcome to the main looper.
 */
package com.baidu.router.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.AdminData;
import com.baidu.router.model.WifiSettingInfo;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.routerapi.AsyncBaiduRouterFactory;
import com.baidu.routerapi.IWifiSettingListener;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.WifiInfo;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Bound service for the wifi settings of the current router, built like CloudSecurityService.
 * Each call returns a Request and answers its listener on the main thread.
 */
public class WifiSettingService extends Service implements IWifiSettingService {

    /**
     * Hands in-process clients the service object itself.
     */
    public class WifiSettingBinder extends Binder {
        public WifiSettingService getService() {
            return WifiSettingService.this;
        }
    }

    private final IBinder binder = new WifiSettingBinder();

    /**
     * The router id comes from the device info of the login state, so LoginStateMachine must hold
     * device info before any request is made.
     */
    private String routerId() {
        return LoginStateMachine.getInstance().getDeviceInfo().getDeviceId();
    }

    /**
     * With no admin logged in, the sign falls back to an empty string and the request is still
     * sent.
     */
    private String getSign() {
        AdminData.AdminInfo adminInfo = LoginStateMachine.getInstance().getAdminInfo();
        return adminInfo != null ? adminInfo.getSign() : "";
    }

    @Override
    public Request setSSIDHide(WifiSettingInfo info, AbstractRequestListener<Boolean> listener) {
        // Argument order differs between SDK methods: here the sign comes before the converted
        // WifiInfo, while updateWifiInfo takes the converted array before the sign.
        Future future = AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance())
                .setSSIDHide(routerId(), AccountUtils.getInstance().getBduss(), getSign(),
                        WifiSettingInfo.convertToWifiInfo(info), new WifiSettingCallback(listener));
        // Pairs the listener's sequence number with the SDK Future so the caller can keep track of
        // this request.
        return new Request(listener.getSeqNumber(), future);
    }

    @Override
    public Request setWifiInfo(WifiSettingInfo info, AbstractRequestListener<Boolean> listener) {
        Future future = AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance())
                .updateWifiInfo(routerId(), AccountUtils.getInstance().getBduss(),
                        WifiSettingInfo.convertToWifiInfoArray(info), getSign(),
                        new WifiSettingCallback(listener));
        return new Request(listener.getSeqNumber(), future);
    }

    /**
     * The listener receives a List<WifiSettingInfo>, which the callback converts from the SDK's
     * WifiInfo list.
     */
    @Override
    public Request getWifiInfo(AbstractRequestListener<List<WifiSettingInfo>> listener) {
        Future future = AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance())
                .getWifiInfo(routerId(), AccountUtils.getInstance().getBduss(), getSign(),
                        new WifiSettingCallback(listener));
        return new Request(listener.getSeqNumber(), future);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Passes the router's answer to the listener on the main thread: the wifi list for a read,
     * the success flag for a change, the converted error otherwise.
     */
    private static class WifiSettingCallback implements IWifiSettingListener {
        /**
         * This is a raw IRequestListener, so one callback class serves both Boolean and List
         * listeners; the data posted must match the type each listener expects.
         */
        private final IRequestListener listener;
        /**
         * This handler is bound to the main looper, so onResponse runs on the UI thread whichever
         * thread the SDK answers on.
         */
        private final Handler uiHandler = new Handler(Looper.getMainLooper());

        WifiSettingCallback(IRequestListener listener) {
            this.listener = listener;
        }

        private void post(final RequestResult result, final Object data) {
            uiHandler.post(new Runnable() {
                @Override
                @SuppressWarnings("unchecked")
                public void run() {
                    listener.onResponse(result, data);
                }
            });
        }

        @Override
        public void onGetWifiInfo(List<WifiInfo> list) {
            post(RequestResult.SUCCESS, WifiSettingInfo.getFromWifiInfoList(list));
        }

        @Override
        public void onSetWifiInfo(boolean suc) {
            // The result is SUCCESS even when suc is false; the Boolean data tells the listener
            // whether the change was applied.
            post(RequestResult.SUCCESS, suc);
        }

        @Override
        public void onSetSSIDHide(boolean suc) {
            post(RequestResult.SUCCESS, suc);
        }

        @Override
        public void onError(RouterError error) {
            // Errors carry null data, and CommonConvertSdkError maps the SDK error to a
            // RequestResult.
            post(new CommonConvertSdkError().convert(error), null);
        }
    }
}
