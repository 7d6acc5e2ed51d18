/*
 * Holds one router's cached Wi-Fi, password and firmware values and sends router requests through
 * the AsyncBaiduRouter given to setAsyncBaiduRouter. Each request hands the API a callback object;
 * when the answer arrives, the callback updates the public cache fields where relevant and then
 * notifies every registered IRouterBasicInfoListener. The hardware check chains two requests: the
 * current version first, then the latest available one. Listeners sit in a CopyOnWriteArrayList,
 * so notifications iterate a snapshot and a listener may unregister itself while being called.
 */
package com.baidu.router.device;

import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RouterLog;
import com.baidu.routerapi.AsyncBaiduRouter;
import com.baidu.routerapi.AsyncCallback;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.HardWareInfo;
import com.baidu.routerapi.model.LatestedHWVersionInfo;
import com.baidu.routerapi.model.WifiInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public class RouterBasicInfo implements IRouterBasicInfo {

    /**
     * First network as last reported; stat1 stays -1 until a response sets it.
     */
    public String ssid1;

    public String pwd1 = "";

    public int stat1 = -1;

    /**
     * Second network; after a single-network update, ssid2 and pwd2 are null and stat2 is -1.
     */
    public String ssid2;

    public String pwd2 = "";

    public int stat2 = -1;

    /**
     * FW_version from the last successful hardware check.
     */
    public String curHardWareVersion;

    /**
     * Version from the latest-version lookup that follows a successful check.
     */
    public String latestHardWareVersion;

    public String adminPwd;

    /**
     * Status values UpdateWifiCallback writes into stat1 and stat2.
     */
    public final static int WIFI_CLOSE = 0;

    public final static int WIFI_OPEN = 1;

    public boolean cachedAdminPwd = false;

    /**
     * Set on any successful hardware check response, even when its result is null.
     */
    public boolean cachedHardWareVersion = false;

    /**
     * Only a status equal to WIFI_OPEN counts; -1 and any other value give false.
     */
    public boolean isWifiOpen(int stat) {
        return stat == WIFI_OPEN ? true : false;
    }

    private String deviceId;

    /**
     * Needed by every request; getWifiInfo, updateWifiInfo, checkHardwareVersion and the follow-up
     * version lookup use it with no null check, while the other request methods skip silently when
     * it is null.
     */
    private AsyncBaiduRouter routerApi;

    private CopyOnWriteArrayList<IRouterBasicInfoListener> listeners;

    public RouterBasicInfo(String deviceId) {
        this.deviceId = deviceId;
        listeners = new CopyOnWriteArrayList<IRouterBasicInfoListener>();
    }

    public void setAsyncBaiduRouter(AsyncBaiduRouter api) {
        routerApi = api;
    }

    /**
     * Maps restart success and failure to onRestartRouter; the RouterError itself is dropped.
     */
    private class RestartRouterCallback implements AsyncCallback<Void, RouterError> {

        @Override
        public void onFail(RouterError error) {
            notifyRestartRouter(RequestResult.FAIL, false);
        }

        @Override
        public void onSuccess(Void result) {
            notifyRestartRouter(RequestResult.SUCCESS, true);
        }

    }

    @Override
    public void restartRouter(String bduss, String sign) {
        // With no router API set, no request is sent and no listener is called.
        if (routerApi != null) {
            routerApi.restartRouter(deviceId, bduss, sign,
                    new RouterApiCallback(new RestartRouterCallback()));
        }
    }

    /**
     * Listeners are called in registration order.
     */
    protected void notifyRestartRouter(RequestResult requestResult, boolean isSuccess) {
        for (IRouterBasicInfoListener listener : listeners) {
            listener.onRestartRouter(requestResult, isSuccess);
        }
    }

    /**
     * Firmware update result; no cached version field changes.
     */
    private class HardwareVersionUpdateCallback implements AsyncCallback<Void, RouterError> {

        @Override
        public void onFail(RouterError error) {
            notifyUpdateHWVersion(RequestResult.FAIL, false);
        }

        @Override
        public void onSuccess(Void result) {
            notifyUpdateHWVersion(RequestResult.SUCCESS,
                    true);
        }

    }

    @Override
    public void updateHardwareVersion(String bduss, String sign) {
        if (routerApi != null) {
            routerApi.updateRouterHardwareVersion(deviceId, bduss, sign,
                    new RouterApiCallback(new HardwareVersionUpdateCallback()));
        }
    }

    protected void notifyUpdateHWVersion(RequestResult requestResult, boolean isSuccess) {
        for (IRouterBasicInfoListener listener : listeners) {
            listener.onUpdateHardwareVersion(requestResult, isSuccess);
        }
    }

    private class ResetRouterCallback implements AsyncCallback<Void, RouterError> {

        @Override
        public void onFail(RouterError error) {
            notifyResetRouter(RequestResult.FAIL, false);
        }

        @Override
        public void onSuccess(Void result) {
            notifyResetRouter(RequestResult.SUCCESS, true);
        }

    }

    /**
     * Second step of the hardware check, called from HardwareVersionCheckCallback with the hwn,
     * hwv and FW_version of its result.
     */
    protected void doGetLatestedVersion(final HardWareInfo hwInfo) {
        routerApi.getLatestedVersion(deviceId, hwInfo.hwn, hwInfo.hwv, hwInfo.FW_version,
                new RouterApiCallback(new LatestVersionCallback()));
    }

    @Override
    public void resetRouter(String bduss, String sign) {
        if (routerApi != null) {
            routerApi.resetRouter(deviceId, bduss, sign, new RouterApiCallback(new ResetRouterCallback()));
        }
    }

    protected void notifyResetRouter(RequestResult requestResult, boolean isSuccess) {
        for (IRouterBasicInfoListener listener : listeners) {
            listener.onResetRouter(requestResult, isSuccess);
        }
    }

    /**
     * Reports only a success flag, with no RequestResult.
     */
    private class FormatDiskCallback implements AsyncCallback<Void, RouterError> {

        @Override
        public void onFail(RouterError error) {
            notifyFormatDisk(false);
        }

        @Override
        public void onSuccess(Void result) {
            notifyFormatDisk(true);
        }

    }

    @Override
    public void formatDisk(String bduss, String sign, String diskPath) {
        if (routerApi != null) {
            routerApi.formatDisk(deviceId, bduss, sign, diskPath,
                    new RouterApiCallback(new FormatDiskCallback()));
        }
    }

    protected void notifyFormatDisk(boolean isSuccess) {
        for (IRouterBasicInfoListener listener : listeners) {
            listener.onFormatDisk(isSuccess);
        }
    }

    /**
     * The only callback here that forwards the RouterError: listeners get it on failure and null
     * on success.
     */
    private class AdminPasswordCallback implements AsyncCallback<Void, RouterError> {

        @Override
        public void onFail(RouterError error) {
            notifyUpdateRouterAdminPWD(false, error);
        }

        @Override
        public void onSuccess(Void result) {
            notifyUpdateRouterAdminPWD(true, null);
        }

    }

    @Override
    public void updateAdinPwd(String bduss, String newPwd, String oldPwd, String sign) {
        if (routerApi != null) {
            routerApi.updateRouterAdminPWD(deviceId, bduss, newPwd, oldPwd, sign,
                    new RouterApiCallback(new AdminPasswordCallback()));
        }
    }

    protected void notifyUpdateRouterAdminPWD(boolean isSuccess, RouterError routerError) {
        for (IRouterBasicInfoListener listener : listeners) {
            listener.onUpdateRouterAdminPWD(isSuccess, routerError);
        }
    }

    protected void notifyUpdateWifi(RequestResult requestResult, boolean isSuccess) {
        for (IRouterBasicInfoListener listener : listeners) {
            listener.onUpdateWifiInfo(requestResult, isSuccess);
        }
    }

    /**
     * Keeps the array sent with the request, so success caches those values without a new fetch.
     */
    private class UpdateWifiCallback implements AsyncCallback<Void, RouterError> {

        private WifiInfo[] infos;

        public UpdateWifiCallback(WifiInfo[] infos) {
            this.infos = infos;
        }

        @Override
        public void onFail(RouterError error) {
            notifyUpdateWifi(RequestResult.FAIL, false);
        }

        @Override
        public void onSuccess(Void result) {
            // Listeners are notified after the cached fields change, so a listener reading ssid1
            // or stat1 during the callback sees the new values.

            if (infos.length == 2) {
                ssid1 = infos[0].ssid;
                pwd1 = infos[0].password;

                ssid2 = infos[1].ssid;
                pwd2 = infos[1].password;
            } else if (infos.length == 1) {
                ssid1 = infos[0].ssid;
                pwd1 = infos[0].password;

                ssid2 = null;
                pwd2 = null;
            }

            // Statuses are normalised: WifiInfo.WIFI_CLOSE becomes WIFI_CLOSE and any other value
            // WIFI_OPEN. Example: two networks, the first with any other status and the second
            // closed, give stat1 = 1 and stat2 = 0.
            int wifi1Stat = 0;
            int wifi2Stat = 0;

            // Arrays of any other length, such as 0 or 3, leave every cached field unchanged but
            // still report success.
            if (infos.length == 2) {
                wifi1Stat = infos[0].status == WifiInfo.WIFI_CLOSE ? WIFI_CLOSE : WIFI_OPEN;
                wifi2Stat = infos[1].status == WifiInfo.WIFI_CLOSE ? WIFI_CLOSE : WIFI_OPEN;
                RouterBasicInfo.this.stat2 = wifi2Stat;
                RouterBasicInfo.this.stat1 = wifi1Stat;
            } else if (infos.length == 1) {
                wifi1Stat = infos[0].status == WifiInfo.WIFI_CLOSE ? WIFI_CLOSE : WIFI_OPEN;
                RouterBasicInfo.this.stat1 = wifi1Stat;
                RouterBasicInfo.this.stat2 = -1;
            }
            notifyUpdateWifi(RequestResult.SUCCESS, true);
        }

    }

    @Override
    public void updateWifiInfo(String bduss, WifiInfo[] wifis, String sign) {
        // A null array is only logged; no request is sent and no listener is told.
        if (wifis == null) {
            RouterLog.e("RouterBasicInfo", "parameter invalidate: infos could not be null");
        } else {
            routerApi.updateWifiInfo(deviceId, bduss, wifis, sign,
                    new RouterApiCallback(new UpdateWifiCallback(wifis)));
        }
    }

    @Override
    public void closeRouter() {

    }

    /**
     * First step of the hardware check.
     */
    private class HardwareVersionCheckCallback implements AsyncCallback<HardWareInfo, RouterError> {

        @Override
        public void onFail(RouterError error) {
            notifyHWVersionCheck(RequestResult.FAIL, null);
        }

        @Override
        public void onSuccess(HardWareInfo hardWareInfo) {
            // Set before the null check, so it is true even when a null result is then reported as
            // failure.
            cachedHardWareVersion = true;

            RequestResult requestRet = null;
            if (hardWareInfo == null) {
                requestRet = RequestResult.FAIL;
                RouterBasicInfo.this.notifyHWVersionCheck(requestRet, null);
            } else {
                RouterBasicInfo.this.curHardWareVersion = hardWareInfo.FW_version;

                requestRet = RequestResult.SUCCESS;

                // On this path listeners get onCheckHardwareVersion twice: now with SUCCESS and
                // null info, then again when the latest-version lookup ends, with (SUCCESS, info)
                // or (FAIL, null).
                RouterBasicInfo.this.notifyHWVersionCheck(requestRet, null);
                doGetLatestedVersion(hardWareInfo);
            }
        }

    }

    /**
     * Starts the two-step hardware check; every result arrives through onCheckHardwareVersion.
     */
    @Override
    public void checkHardwareVersion(String bduss, String sign) {
        routerApi.getRouterHardwareVersion(deviceId, bduss, sign,
                new RouterApiCallback(new HardwareVersionCheckCallback()));
    }

    protected void notifyHWVersionCheck(RequestResult requestResult, LatestedHWVersionInfo info) {
        for (IRouterBasicInfoListener listener : listeners) {
            listener.onCheckHardwareVersion(requestResult, info);
        }
    }

    /**
     * Second step: fills latestHardWareVersion and passes the full info to listeners; a null
     * answer counts as failure.
     */
    private class LatestVersionCallback implements AsyncCallback<LatestedHWVersionInfo, RouterError> {

        @Override
        public void onFail(RouterError error) {
            notifyHWVersionCheck(RequestResult.FAIL, null);
        }

        @Override
        public void onSuccess(LatestedHWVersionInfo hardWareInfo) {
            if (hardWareInfo == null) {
                notifyHWVersionCheck(RequestResult.FAIL, null);
            } else {
                LatestedHWVersionInfo hwInfo = hardWareInfo;
                RouterBasicInfo.this.latestHardWareVersion = hwInfo.version;

                notifyHWVersionCheck(RequestResult.SUCCESS, hwInfo);
            }
        }

    }

    private class WifiInfoCallback implements AsyncCallback<WifiInfo[], RouterError> {

        @Override
        public void onFail(RouterError error) {
            notifyWifiChanged(RequestResult.FAIL);
        }

        @Override
        public void onSuccess(WifiInfo[] wifis) {
            if (wifis == null) {
                notifyWifiChanged(RequestResult.FAIL);
            } else {
                // Listeners are told after the cache changes. Raw stat values are stored
                // unnormalised here. A single network leaves the second network's cached fields as
                // they were.
                if (wifis.length == 2) {
                    ssid1 = wifis[0].ssid;
                    pwd1 = wifis[0].password;
                    stat1 = wifis[0].status;

                    ssid2 = wifis[1].ssid;
                    pwd2 = wifis[1].password;
                    stat2 = wifis[1].status;
                } else if (wifis.length == 1) {
                    ssid1 = wifis[0].ssid;
                    pwd1 = wifis[0].password;
                    stat1 = wifis[0].status;
                }
                // Reached for any non-null array, so an empty or longer one still reports SUCCESS
                // without touching the cache.
                notifyWifiChanged(RequestResult.SUCCESS);
            }
        }

    }

    protected void notifyWifiChanged(RequestResult requestResult) {
        for (IRouterBasicInfoListener listener : listeners) {
            listener.onGetWifiInfo(requestResult);
        }
    }

    @Override
    public void getWifiInfo(String bduss, String sign) {
        // onGetWifiInfo carries no data, so listeners read ssid1, stat1 and the other fields after
        // it fires.
        routerApi.getWifiInfo(deviceId, bduss, sign, new RouterApiCallback(new WifiInfoCallback()));
    }

    @Override
    public void registeListener(IRouterBasicInfoListener listener) {
        // addIfAbsent keeps each listener registered once, so it hears each event once.
        listeners.addIfAbsent(listener);
    }

    @Override
    public void unregisteListener(IRouterBasicInfoListener listener) {
        listeners.remove(listener);
    }

}
