/*
 * Android bound service that turns UI requests about the paired router into asynchronous router
 * API calls, and returns each call as a Request that pairs a sequence number with the call's
 * Future. Most calls read the router id from the LoginStateMachine singleton, plus the admin sign
 * when the admin is logged in and the account BDUSS. They then pass a callback wrapper that
 * reports to the caller's listener. A few checks make no network call and only post a delayed
 * runnable on the main-thread handler. A separate polling loop fetches router status;
 * schedualStatus re-posts a status runnable three seconds later until stopSchedualStatus sets the
 * stopped flag, and results reach registered status listeners through dispatchStatus.
 */
package com.baidu.router.service;

import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.devicemanager.DeviceVendorManger;
import com.baidu.router.model.AdminData;
import com.baidu.router.model.ConnectDevice;
import com.baidu.router.model.DeviceData;
import com.baidu.router.model.Status;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.stub.AccessDiskCallable;
import com.baidu.router.util.SeqNumberGenerator;
import com.baidu.routerapi.AsyncBaiduRouterFactory;
import com.baidu.routerapi.log.AndroidLog;
import com.baidu.routerapi.model.DeviceInfo;
import com.baidu.routerapi.util.BaiduRouterUtil;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

public class RouterService extends MultiThreadService implements IConnectDeviceService {
    /**
     * Delay in milliseconds (2000) before the runnables posted by checkConnectInternet, checkDisk
     * and checkRouterSpeed run on the UI thread.
     */
    public static final int CHECK_STATUS_TIME_OUT = 2 * 1000;
    static Status lastStatus;

    private final IBinder binder = new RouterBinder(this);
    private final SeqNumberGenerator seqNumberGenerator = new SeqNumberGenerator();
    /**
     * Copy-on-write, so dispatchStatus can iterate while other threads add or remove listeners;
     * each loop walks the snapshot taken when it started.
     */
    private final CopyOnWriteArrayList<IStatusListener> statusListeners
            = new CopyOnWriteArrayList<IStatusListener>();
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread whichever
     * thread posted it.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so that a start or stop written on one thread is seen by a later schedualStatus
     * check on another.
     */
    private volatile boolean stopped;
    /**
     * A single reused instance, so removeCallbacks in schedualStatus and stopSchedualStatus can
     * cancel the pending post by identity.
     */
    private Runnable statusRunnable = new StatusRunnable(this);

    /**
     * Calls each registered listener in registration order on the calling thread; a listener added
     * during the loop is first called on the next dispatch.
     */
    final void dispatchStatus(int code, Status status) {
        for (IStatusListener statusListener : statusListeners) {
            statusListener.onStatus(code, status);
        }
    }

    private boolean isStopped() {
        return stopped;
    }

    private void markStopped() {
        stopped = true;
    }

    private void markStarted() {
        stopped = false;
    }

    /**
     * addIfAbsent keeps a listener from being registered twice, so it is never notified twice per
     * dispatch.
     */
    public void addStatusListener(IStatusListener statusListener) {
        statusListeners.addIfAbsent(statusListener);
    }

    /**
     * Expects device info to be present already, since getDeviceInfo() is dereferenced without a
     * check. The sign stays empty unless the admin is logged in, and the Request is numbered from
     * the service's own generator.
     */
    @Override
    public Request changeDeviceName(String deviceId, String newDeviceName, IRequestListener<String> listener) {
        Future future;
        LoginStateMachine machine = LoginStateMachine.getInstance();
        String routerId = machine.getDeviceInfo().getDeviceId();
        boolean login = machine.isAdminLogin();
        String sign = "";
        if (login) {
            AdminData.AdminInfo adminInfo = machine.getAdminInfo();
            sign = adminInfo.getSign();
        }
        future = AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).updateDevName(
                routerId, AccountUtils.getInstance().getBduss(), deviceId, sign, newDeviceName,
                new HeadUpRunnable(listener));

        return new Request(seqNumberGenerator.generate(), future);
    }

    /**
     * Unlike the other calls, takes the sign from any cached admin info instead of checking
     * isAdminLogin, passes an empty password, and reuses the listener's own sequence number for
     * the Request.
     */
    public Request checkAdminLogin(AbstractRequestListener<AdminData.AdminInfo> listener) {
        Future future = null;
        LoginStateMachine machine = LoginStateMachine.getInstance();
        String deviceId = machine.getDeviceInfo().getDeviceId();
        AdminData.AdminInfo adminInfo = machine.getAdminInfo();
        String sign = "";
        if (adminInfo != null) {
            sign = adminInfo.getSign();
        }

        future = AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).checkAdminPwd(
                deviceId, sign, "", new CheckAdminPwdListener(adminInfo, listener));

        return new Request(listener.getSeqNumber(), future);
    }

    public Request checkConnectInternet(AbstractRequestListener<Status> listener) {
        AndroidLog.d("RouterSerivce", "checkConnectInternet: begin");
        // No network call: the Request carries a null Future, and the runnable reaches the
        // listener on the UI thread 2000 ms later.
        uiHandler.postDelayed(new HeadDownOffsetAnimation(this, listener), CHECK_STATUS_TIME_OUT);
        return new Request(listener.getSeqNumber(), null);
    }

    /**
     * The only query that handles missing device info: then no API call is made, the Future stays
     * null, and HeadUpOffsetAnimation is posted to the main thread at once.
     */
    public Request checkConnectRouter(AbstractRequestListener<Status> listener) {
        Future future = null;
        LoginStateMachine machine = LoginStateMachine.getInstance();
        DeviceData.DeviceInfo deviceInfo = machine.getDeviceInfo();
        if (deviceInfo != null) {
            String deviceId = deviceInfo.getDeviceId();
            String sign = "";

            boolean login = machine.isAdminLogin();
            if (login) {
                AdminData.AdminInfo adminInfo = machine.getAdminInfo();
                sign = adminInfo.getSign();
            }

            AndroidLog.d("RouterSerivce", "checkConnectRouter begin");
            future = AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).getRouterStatus(
                    deviceId, AccountUtils.getInstance().getBduss(), sign, new RouterStatusListener(listener));
        } else {
            new Handler(Looper.getMainLooper()).post(new HeadUpOffsetAnimation(this, listener));
        }
        return new Request(listener.getSeqNumber(), future);
    }

    public Request checkDisk(AbstractRequestListener<Status> listener) {
        AndroidLog.d("RouterSerivce", "checkDisk: begin");
        // Same delayed, network-free pattern as checkConnectInternet.
        uiHandler.postDelayed(new HeadDownAnimationListener(this, listener), CHECK_STATUS_TIME_OUT);
        return new Request(listener.getSeqNumber(), null);
    }

    public Request checkRouterSpeed(AbstractRequestListener<Status> listener) {
        // Same delayed, network-free pattern, with no log line.
        uiHandler.postDelayed(new HeadUpAnimationListener(this, listener), CHECK_STATUS_TIME_OUT);
        return new Request(listener.getSeqNumber(), null);
    }

    /**
     * Same sign rule as changeDeviceName; the MAC is passed both to the detail query and to
     * DevDetailListener.
     */
    @Override
    public Request getDeviceDetail(String mac, IRequestListener<ConnectDevice> listener) {
        Future future = null;

        LoginStateMachine machine = LoginStateMachine.getInstance();
        String routerId = machine.getDeviceInfo().getDeviceId();
        String sign = "";
        boolean login = machine.isAdminLogin();
        if (login) {
            AdminData.AdminInfo adminInfo = machine.getAdminInfo();
            sign = adminInfo.getSign();
        }

        future = AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).getDevDetail(
                routerId, AccountUtils.getInstance().getBduss(), sign, mac, new DevDetailListener(mac, listener));

        return new Request(seqNumberGenerator.generate(), future);
    }

    @Override
    public Request getDeviceList(IRequestListener<List<ConnectDevice>> listener) {
        Future future = null;
        LoginStateMachine machine = LoginStateMachine.getInstance();
        String routerId = machine.getDeviceInfo().getDeviceId();
        String sign = "";

        boolean login = machine.isAdminLogin();
        if (login) {
            AdminData.AdminInfo adminInfo = machine.getAdminInfo();
            sign = adminInfo.getSign();
        }

        future = AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).getDevList(
                routerId, AccountUtils.getInstance().getBduss(), sign, new DevListListener(listener));

        return new Request(seqNumberGenerator.generate(), future);
    }

    public Request getDeviceVendor(IRequestListener<Boolean> listener) {
        Future future = null;
        LoginStateMachine machine = LoginStateMachine.getInstance();
        String routerId = machine.getDeviceInfo().getDeviceId();
        // When the admin is not logged in, the default sign is the MD5 of the router id rather
        // than an empty string as elsewhere; a logged-in admin's sign replaces it.
        String sign = BaiduRouterUtil.md5(routerId);

        boolean login = machine.isAdminLogin();
        if (login) {
            AdminData.AdminInfo adminInfo = machine.getAdminInfo();
            sign = adminInfo.getSign();
        }

        // only get the device vendors that are not fetched yet.
        Set<String> macPrefix = DeviceVendorManger.getInstance().getUnFetchedMacPrefix();

        future = AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).getDeviceVendorInfo(
                routerId,
                sign,
                macPrefix,
                new DeviceVendorListener(listener));
        return new Request(seqNumberGenerator.generate(), future);
    }

    /**
     * Ignores the login state machine: it queries the bound-router list with the BDUSS given, and
     * BindedRouterListener receives qid alongside the caller's listener.
     */
    public Request isBindRouter(String bduss, String qid,
                                AbstractRequestListener<DeviceData.DeviceInfo> listener) {
        Future future = null;

        future = AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).getBindedRouterList(
                bduss, new BindedRouterListener(qid, listener));
        return new Request(listener.getSeqNumber(), future);
    }

    /**
     * Returns the same binder on every bind; clients reach this instance through
     * RouterBinder.getService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void removeStatusListener(IStatusListener statusListener) {
        statusListeners.remove(statusListener);
    }

    /**
     * Removing first leaves at most one pending status run. The new post is skipped once stopped
     * is set, which ends the polling loop.
     */
    protected void schedualStatus() {
        uiHandler.removeCallbacks(statusRunnable);
        if (!isStopped()) {
            uiHandler.postDelayed(statusRunnable, 3000L);
        }
    }

    /**
     * Clears the stopped flag before the first fetch so that schedualStatus may re-post. With no
     * device info it stops instead of fetching.
     */
    public void startSchedualStatus() {
        markStarted();
        LoginStateMachine machine = LoginStateMachine.getInstance();
        if (machine.getDeviceInfo() != null) {
            String deviceId = machine.getDeviceInfo().getDeviceId();

            boolean login = machine.isAdminLogin();

            String sign = "";
            if (login) {
                AdminData.AdminInfo adminInfo = machine.getAdminInfo();
                sign = adminInfo.getSign();
            }

            AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).getRouterStatus(
                    deviceId, AccountUtils.getInstance().getBduss(), sign, new SchedualStatusListener(this));
        } else {
            stopSchedualStatus();
        }
    }

    /**
     * Setting the flag as well as removing callbacks also blocks any schedualStatus call that
     * arrives afterwards, which would otherwise post again.
     */
    public void stopSchedualStatus() {
        markStopped();
        uiHandler.removeCallbacks(statusRunnable);
    }

    /**
     * Copies the connected device's fields into the API's DeviceInfo model and encodes the flag as
     * 1 for true and 0 for false.
     */
    @Override
    public Request updateDevRouterAccessable(ConnectDevice device,
                                             boolean accessable,
                                             IRequestListener<Boolean> listener) {
        Future future = null;
        LoginStateMachine machine = LoginStateMachine.getInstance();
        String routerId = machine.getDeviceInfo().getDeviceId();

        String sign = "";
        boolean login = machine.isAdminLogin();
        if (login) {
            AdminData.AdminInfo adminInfo = machine.getAdminInfo();
            sign = adminInfo.getSign();
        }
        final DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.deviceName = device.getDeviceName();
        deviceInfo.nickName = device.getNickName();
        deviceInfo.mac = device.getMac();
        deviceInfo.vendor = device.getVendor();
        deviceInfo.type = device.getLinkedType();

        future = AsyncBaiduRouterFactory.getInstance(
                RouterApplication.getInstance()).updateDevRouterAccessable(
                routerId, AccountUtils.getInstance().getBduss(), deviceInfo,
                sign, accessable == true ? 1 : 0,
                new RouterAccessableListener(listener));
        return new Request(seqNumberGenerator.generate(), future);
    }

    @Override
    public RequestT<Boolean> updateDiskAccessable(String mac, boolean accessable,
                                                  IRequestListener<Boolean> listener) {
        // Runs on the executor inherited from MultiThreadService rather than through the router
        // API factory; its Future is wrapped in a typed RequestT.
        Future future = getExecutorService().submit(new AccessDiskCallable(mac, accessable, listener));

        return new RequestT<Boolean>(seqNumberGenerator.generate(), future);
    }

    /**
     * Codes passed to onStatus: 0 for success, negative values for the failure kinds.
     */
    public interface IStatusListener {
        final static public int ERROR = -1;
        final static public int ERROR_BDUSS_INVALIDATE = -3;
        final static public int ERROR_BIND_INVALIDATE = -4;
        final static public int ERROR_HTTP_ERROR = -2;
        final static public int SUCCESS = 0;

        public void onStatus(int code, Status status);
    }

    /**
     * Lets a bound client reach the service object itself; the binder keeps a strong reference to
     * it.
     */
    public static final class RouterBinder extends Binder {
        final RouterService service;

        public RouterBinder(RouterService service) {
            this.service = service;
        }

        public RouterService getService() {
            return service;
        }
    }
}
