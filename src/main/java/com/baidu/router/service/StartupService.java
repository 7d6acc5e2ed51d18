/*
 * Runs each startup request through the async router client from AsyncBaiduRouterFactory and
 * returns a Request holding the listener's sequence number and the client's Future. Each call
 * builds a Reply subclass that overrides only the callback it expects. Errors fall to
 * Reply.onError, and every outcome is posted to the main looper. Router id, bduss and sign are
 * read fresh from LoginStateMachine, AccountUtils and RouterUtil at each call, so they reflect the
 * state at the moment of the request.
 */
package com.baidu.router.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.baidu.router.RouterApplication;
import com.baidu.router.model.AdminData;
import com.baidu.router.model.DeviceData;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.model.startup.NetInitStatus;
import com.baidu.router.model.startup.PPPOEInfo;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.network.ConnectivityState;
import com.baidu.routerapi.AsyncBaiduRouter;
import com.baidu.routerapi.AsyncBaiduRouterFactory;
import com.baidu.routerapi.BaiduRouterAdapter;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.BindedBaiduUidInfo;
import com.baidu.routerapi.model.InitializedStatus;
import com.baidu.routerapi.model.RouterID;
import com.baidu.routerapi.model.RouterInfo;
import com.baidu.routerapi.model.WifiInfo;
import com.baidu.routerapi.util.BaiduRouterUtil;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Bound service for the first steps: is the phone on a router's network, is that router set up,
 * admin login, account binding, and the first network and wifi setup. Every result reaches its
 * listener on the UI thread.
 */
public class StartupService extends Service {

    /**
     * Handed to every client that binds; it holds this service, so callers use its methods
     * directly.
     */
    private final IBinder binder = new StatupBinder(this);
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /** Hands clients a direct reference to the service (same process only). */
    public static final class StatupBinder extends Binder {
        final StartupService service;

        public StatupBinder(StartupService service) {
            this.service = service;
        }

        public StartupService getService() {
            return service;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Fetched on each call rather than kept in a field, using the application context.
     */
    private static AsyncBaiduRouter router() {
        return AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance());
    }

    /**
     * With no router chosen yet, the id is an empty string and requests go out with it.
     */
    private static String routerId() {
        DeviceData.DeviceInfo info = LoginStateMachine.getInstance().getDeviceInfo();
        return info == null ? "" : info.getDeviceId();
    }

    private static String bduss() {
        return com.baidu.router.account.AccountUtils.getInstance().getBduss();
    }

    /** The admin sign of the router in use: md5 of its id followed by the admin password. */
    static String makeSign(String deviceId, String password) {
        // Plain concatenation with no separator: id "r1" and password "pw" hash the string "r1pw".
        return BaiduRouterUtil.md5(deviceId + password);
    }

    /**
     * Every reply in this class goes through here, so listeners run on the main looper in the
     * order the replies are posted.
     */
    final <T> void post(final IRequestListener<T> listener, final RequestResult result, final T data) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(result, data);
            }
        });
    }

    /** Router-client callbacks that report errors to one listener; subclasses report the success. */
    private class Reply<T> extends BaiduRouterAdapter {
        final IRequestListener<T> listener;

        Reply(IRequestListener<T> listener) {
            this.listener = listener;
        }

        @Override
        public void onError(RouterError error) {
            // Errors are converted to a RequestResult and always carry null data.
            post(listener, new CommonConvertSdkError().convert(error), null);
        }
    }

    /** SUCCESS with the router when a router answers on the phone's network, otherwise FAIL. */
    public Request isDirectStatus(final AbstractRequestListener<DeviceData.DeviceInfo> listener) {
        Future<?> future = router().getDeviceId(new Reply<DeviceData.DeviceInfo>(listener) {
            @Override
            public void onGetDeviceId(RouterID id) {
                // A reply with no device id is reported as FAIL rather than as an error.
                if (id == null || id.deviceId == null) {
                    post(listener, RequestResult.FAIL, null);
                } else {
                    post(listener, RequestResult.SUCCESS, new DeviceData.DeviceInfo(id.deviceId, id.deviceName));
                }
            }
        });
        // The Request pairs the listener's sequence number with the client's Future; the reply
        // itself comes later through the listener.
        return new Request(listener.getSeqNumber(), future);
    }

    /** Whether the router in use has been set up, and its network type. */
    public Request isConfigStatus(final AbstractRequestListener<NetInitStatus> listener) {
        Future<?> future = router().getConfigStatus(routerId(), bduss(), RouterUtil.getSign(),
                new Reply<NetInitStatus>(listener) {
                    @Override
                    public void onGetConfigStatus(InitializedStatus status) {
                        // A null status is passed as SUCCESS with null data, so listeners must
                        // check the data as well.
                        post(listener, RequestResult.SUCCESS, status == null ? null : new NetInitStatus(status));
                    }
                });
        return new Request(listener.getSeqNumber(), future);
    }

    /** Checks the stored admin login against the router; SUCCESS hands it back. */
    public Request checkAdminLogin(final AbstractRequestListener<AdminData.AdminInfo> listener) {
        // The stored login is read once here, and the same object is handed back on success.
        final AdminData.AdminInfo adminInfo = AdminData.getInstance().getAdminInfo();
        // With no stored login an empty sign is sent, and the router's answer decides the outcome.
        String sign = adminInfo == null ? "" : adminInfo.getSign();
        Future<?> future = router().checkAdminPwd(routerId(), sign, bduss(), new Reply<AdminData.AdminInfo>(listener) {
            @Override
            public void onCheckAdminPwd(RouterInfo info) {
                // The RouterInfo in the reply is not used; success returns the stored login
                // unchanged.
                post(listener, RequestResult.SUCCESS, adminInfo);
            }
        });
        return new Request(listener.getSeqNumber(), future);
    }

    /** Logs in to the router in use with its admin password; SUCCESS hands back the login. */
    public Request adminLogin(String password, final AbstractRequestListener<AdminData.AdminInfo> listener) {
        DeviceData.DeviceInfo device = LoginStateMachine.getInstance().getDeviceInfo();
        final String deviceId = device == null ? "" : device.getDeviceId();
        final String deviceName = device == null ? "" : device.getDeviceName();
        // The sign is built from the router now in use; with no router chosen, the id part is
        // empty and the sign is the md5 of the password alone.
        final String sign = makeSign(deviceId, password);
        Future<?> future = router().checkAdminPwd(deviceId, sign, bduss(), new Reply<AdminData.AdminInfo>(listener) {
            @Override
            public void onCheckAdminPwd(RouterInfo info) {
                // The same sign fills three fields of the new AdminInfo, along with the device id
                // and name captured before the request.
                post(listener, RequestResult.SUCCESS, new AdminData.AdminInfo(deviceId, sign, deviceName, sign, sign));
            }
        });
        return new Request(listener.getSeqNumber(), future);
    }

    /** SUCCESS with the router when the account (bduss) has routerId bound, otherwise FAIL. */
    public Request isBindRouter(String bduss, String routerId, AbstractRequestListener<DeviceData.DeviceInfo> listener) {
        // BindedRouterListener does the matching against routerId.
        Future<?> future = router().getBindedRouterList(bduss, new BindedRouterListener(routerId, listener));
        return new Request(listener.getSeqNumber(), future);
    }

    /** SUCCESS with the first router the account has bound, FAIL when it has none. */
    public Request getDefaultBindDeviceForAdminNotLoginRequest(String bduss,
            final AbstractRequestListener<DeviceData.DeviceInfo> listener) {
        Future<?> future = router().getBindedRouterList(bduss, new Reply<DeviceData.DeviceInfo>(listener) {
            @Override
            public void onGetBindedRouterList(List<RouterInfo> list) {
                // A null list and an empty list are treated alike, as FAIL.
                if (list == null || list.isEmpty()) {
                    post(listener, RequestResult.FAIL, null);
                } else {
                    // The first entry, in the order the router returns them, is taken as the
                    // default.
                    RouterInfo info = list.get(0);
                    post(listener, RequestResult.SUCCESS, new DeviceData.DeviceInfo(info.deviceId, info.deviceName));
                }
            }
        });
        return new Request(listener.getSeqNumber(), future);
    }

    /** Which account the router in use is bound to. */
    public Request getBindedBaiduAccount(final AbstractRequestListener<BindedBaiduUidInfo> listener) {
        Future<?> future = router().getBindedBaiduUid(routerId(), bduss(), RouterUtil.getSign(),
                new Reply<BindedBaiduUidInfo>(listener) {
                    @Override
                    public void onGetBindedBaiduUid(BindedBaiduUidInfo info) {
                        post(listener, RequestResult.SUCCESS, info);
                    }
                });
        return new Request(listener.getSeqNumber(), future);
    }

    /** Binds the router of the admin login to the account; SUCCESS hands back that router. */
    public Request bindRouter(String bduss, AdminData.AdminInfo adminInfo,
            final AbstractRequestListener<DeviceData.DeviceInfo> listener) {
        // Built before the request, so the listener gets the router even on a FAIL reply.
        final DeviceData.DeviceInfo device = new DeviceData.DeviceInfo(adminInfo.getDeviceId(), adminInfo.getDeviceName());
        Future<?> future = router().doBindingRouter(adminInfo.getDeviceId(), bduss, adminInfo.getSign(),
                new Reply<DeviceData.DeviceInfo>(listener) {
                    @Override
                    public void onDoBindingRouter(boolean result) {
                        post(listener, result ? RequestResult.SUCCESS : RequestResult.FAIL, device);
                    }
                });
        return new Request(listener.getSeqNumber(), future);
    }

    /** SUCCESS with whether the phone has a network connection. */
    public Request isInternet(AbstractRequestListener<Boolean> listener) {
        // Answered locally from ConnectivityState with no router call, so the Request has no
        // Future.
        post(listener, RequestResult.SUCCESS, ConnectivityState.isConnected());
        return new Request(listener.getSeqNumber(), null);
    }

    /** First setup: names both wifi bands and sets their password, which becomes the admin password too. */
    public Request setWifiInfo(String name, final String password, final AbstractRequestListener<Void> listener) {
        // Two entries, wifiType 0 and 1, one per band, each with the same name, password and
        // WIFI_OPEN status.
        WifiInfo[] bands = new WifiInfo[2];
        for (int i = 0; i < bands.length; i++) {
            bands[i] = new WifiInfo();
            bands[i].ssid = name;
            bands[i].wifiType = i;
            // The password is Base64-encoded for the wifi call but passed as given to the admin
            // password update below.
            bands[i].password = com.baidu.router.util.encryption.Base64.encode(password);
            bands[i].status = WifiInfo.WIFI_OPEN;
        }
        // Id and sign are captured once, so both chained calls use the same values.
        final String deviceId = routerId();
        final String sign = RouterUtil.getSign();
        Future<?> future = router().updateWifiInfo(deviceId, bduss(), bands, sign, new Reply<Void>(listener) {
            @Override
            public void onSetWifiInfo(boolean suc) {
                // When the wifi update fails, the admin password is left as it was and the
                // listener gets FAIL.
                if (!suc) {
                    post(listener, RequestResult.FAIL, null);
                    return;
                }
                // The second call starts only after the wifi update succeeded. Its Future is not
                // kept, so the returned Request covers only the first call.
                router().updateRouterAdminPWD(deviceId, bduss(), password, "", sign, new Reply<Void>(listener) {
                    @Override
                    public void onUpdateRouterAdminPWD(boolean result) {
                        // The listener hears once, after the admin password step, not after the
                        // wifi step.
                        post(listener, result ? RequestResult.SUCCESS : RequestResult.FAIL, null);
                    }
                });
            }
        });
        return new Request(listener.getSeqNumber(), future);
    }

    /**
     * Switches the router in use to DHCP addressing; SUCCESS or FAIL follows the router's reply.
     */
    public Request setDHCP(final AbstractRequestListener<Void> listener) {
        Future<?> future = router().setDHCP(routerId(), bduss(), RouterUtil.getSign(), new Reply<Void>(listener) {
            @Override
            public void onSetDHCP(boolean result) {
                post(listener, result ? RequestResult.SUCCESS : RequestResult.FAIL, null);
            }
        });
        return new Request(listener.getSeqNumber(), future);
    }

    /**
     * Sets the router in use to PPPoE dial-up with the given account name and password; SUCCESS or
     * FAIL follows the router's reply.
     */
    public Request setPPOE(PPPOEInfo info, final AbstractRequestListener<Void> listener) {
        Future<?> future = router().setPPPOE(routerId(), bduss(), RouterUtil.getSign(), info.getOperaterName(),
                info.getPassword(), new Reply<Void>(listener) {
                    @Override
                    public void onSetPPPOE(boolean result) {
                        post(listener, result ? RequestResult.SUCCESS : RequestResult.FAIL, null);
                    }
                });
        return new Request(listener.getSeqNumber(), future);
    }
}
