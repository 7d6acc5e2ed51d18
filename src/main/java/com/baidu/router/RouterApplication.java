/*
 * Application entry point that wires up the app's services and keeps process-wide router state.
 * onCreate runs a fixed sequence of initialisers, then starts an asynchronous device-id lookup
 * whose result DeviceIdCallback writes back into deviceId and deviceIdReady. Router online checks
 * are answered by RouterOnLineCallback into routerOnLineMap, and a countdown driven by
 * QosDelayTimer on the shared handler runs between StartTimer and StopTimer. Other code reaches
 * the single instance through getInstance.
 */
package com.baidu.router;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.cyberplayer.dlna.NetworkDetector;
import com.baidu.frontia.FrontiaApplication;
import com.baidu.mobstat.StatService;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.crashlog.CrashHandler;
import com.baidu.router.dlna.DLNAServiceManager;
import com.baidu.router.filemanager.fileoperation.FileOperationFactory;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.model.developer.EnviromentConfig;
import com.baidu.router.util.CheckUpdateUtil;
import com.baidu.router.util.Common;
import com.baidu.router.util.ConvertAppVersionTypeToSdkVersionType;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.config.GlobalConfig;
import com.baidu.router.util.imageloader.ImageLoaderHelper;
import com.baidu.routerapi.AsyncBaiduRouter;
import com.baidu.routerapi.AsyncBaiduRouterFactory;
import com.baidu.routerapi.BaiduRouterAdapter;
import com.baidu.routerapi.HWInfoChecker;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.smarthome.devicemanager.DeviceManagerService;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.Future;

import org.apache.http.util.EncodingUtils;

public class RouterApplication extends FrontiaApplication {

    /**
     * Action of the broadcast AccountReceivedListener sends when the account SDK reports an
     * account on first launch.
     */
    public static final String ACTION_RECEIVED_ACCOUNT = "com.baidu.intent.action.RECEIVED_ACCOUNT";

    /**
     * Written by DeviceIdCallback and cleared by clearCurrentDeviceId; null when no lookup has
     * returned a device.
     */
    String deviceId;
    /**
     * Future of the latest device-id lookup, kept so the next call can cancel it before starting
     * another.
     */
    private Future<?> deviceIdRequest;

    /**
     * Remaining ticks of the countdown: StartTimer sets 30 and each QosDelayTimer run subtracts
     * one.
     */
    public int mQosDelayCount = 0;

    int qosDelayInterval = 1000;

    boolean deviceIdReady = false;

    /**
     * Last online answer per router id; ids never checked are absent and read as offline by
     * isRouterOnLine.
     */
    HashMap<String, Boolean> routerOnLineMap = new HashMap<String, Boolean>();

    /**
     * Created with the application, so it posts to the looper of the thread that constructs it;
     * the countdown runnable runs there.
     */
    Handler handler = new Handler();

    /**
     * One shared runnable instance, so StopTimer can remove it by identity.
     */
    Runnable qosDelayRunnable = new QosDelayTimer(this);

    private static RouterApplication sInstance;
    private boolean mediaBackupRunning;

    /**
     * Returns an empty string rather than null when the version name is missing or empty, or when
     * the lookup throws.
     */
    private String getAppVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (versionName == null || versionName.length() <= 0) {
                versionName = "";
            }
        } catch (Exception e) {
            RouterLog.e("VersionInfo", "Exception", e);
        }

        return versionName;
    }

    private void initEnviromentConfig() {
        EnviromentConfig.getInstance().initConfig();
    }

    private void initHWInfo() {
        HWInfoChecker hwInfoChecker = HWInfoChecker.getInstance();
        hwInfoChecker.setVersionType(RouterUtil.getVersionCode(), new ConvertAppVersionTypeToSdkVersionType());
    }

    private void initCrashHandler() {
        if (RouterLog.isDebug()) {
            CrashHandler crashHandler = CrashHandler.getInstanceHandler();
            crashHandler.init(getApplicationContext());
        }
    }

    private static void setInstance(RouterApplication routerApplication) {
        sInstance = routerApplication;
    }

    /**
     * Selects operation type 1 first, because the factory call reads the type back through
     * getFileOperationType.
     */
    private void initFileOperation() {
        RouterFileHelper.setFileOperationType(1);
        FileOperationFactory.creatFileOperation(RouterFileHelper.getFileOperationType()).initialize();
    }

    /**
     * Resolves the channel id: a value cached in GlobalConfig under channel_copy wins; otherwise
     * the bundled channel asset is read, decoded as UTF-8 and trimmed, and a non-empty result is
     * cached for later launches. Any exception yields an empty string.
     */
    private String loadChannelNum() {
        String packageName = "";
        if (GlobalConfig.hasKey("channel_copy"))
            packageName = GlobalConfig.getString("channel_copy");
        else {
            InputStream inputStream = null;
            try {
                Resources resources = getResources();
                inputStream = resources.getAssets().open("channel");
                if (inputStream != null) {
                    // The buffer is sized from available() and filled by a single read; a zero
                    // length skips decoding and leaves the result empty.
                    int length = inputStream.available();
                    if (length > 0) {
                        byte[] buffer = new byte[length];
                        inputStream.read(buffer);
                        packageName = EncodingUtils.getString(buffer, "UTF-8");
                        packageName = packageName.trim();
                        if (!TextUtils.isEmpty(packageName)) {
                            GlobalConfig.putString("channel_copy", packageName);
                            GlobalConfig.commit();
                        }
                    }
                }
            } catch (Exception e) {
                RouterLog.e("RouterApplication", e.getMessage(), e);
                packageName = "";
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        RouterLog.e("RouterApplication", e.getMessage(), e);
                    }
                }
            }
        }
        return packageName;
    }

    /**
     * Enables DLNA before starting the NetworkDetector service; stopDlnaService undoes the two
     * steps in reverse order.
     */
    private void startDlnaService() {
        DLNAServiceManager.getInstance().enableDlna(null);
        Intent intent = new Intent();
        intent.setClass(this, NetworkDetector.class);
        startService(intent);
    }

    private void stopDlnaService() {
        Intent intent = new Intent();
        intent.setClass(this, NetworkDetector.class);
        stopService(intent);
        DLNAServiceManager.getInstance().disableDlna(null);
    }

    public static RouterApplication getInstance() {
        return sInstance;
    }

    /**
     * Fills static Common fields read elsewhere; an empty channel is logged first and only then
     * replaced by the fixed default.
     */
    private void initCommonConfig() {
        Common.PACKAGE_NAME = getPackageName();
        Common.VERSION_DEFINED = getAppVersionName(this);
        Common.CHANNEL_NUM = loadChannelNum();
        RouterLog.i("RouterApplication", "CHANNEL_NUM = " + Common.CHANNEL_NUM);
        if (TextUtils.isEmpty(Common.CHANNEL_NUM))
            Common.CHANNEL_NUM = "13579";
    }

    private void initSapiAccount() {
        SapiConfiguration sapiConfiguration = new SapiConfiguration.Builder(this).
                setProductLineInfo("bdrouter", "1", "YOUR_SAPI_APP_SIGN_KEY").
                fastLoginSupport(FastLoginFeature.SINA_WEIBO_WEBVIEW, FastLoginFeature.TX_QQ_WEBVIEW, FastLoginFeature.RENREN_WEBVIEW, FastLoginFeature.TX_WEIBO_WEBVIEW).
                setRuntimeEnvironment(Domain.DOMAIN_ONLINE).
                setSocialBindType(BindType.IMPLICIT).
                loginShareStrategy(LoginShareStrategy.DISABLED).
                setFirstLaunchListener(new AccountReceivedListener(this)).
                skin("file:///android_asset/sapi_theme/style.css").
                debug(true).
                build();

        SapiAccountManager.getInstance().init(sapiConfiguration);
    }

    @Override
    public void onCreate() {
        // Set before any initialiser runs, so code called during startup can already use
        // getInstance.
        setInstance(this);
        super.onCreate();
        initHWInfo();
        initEnviromentConfig();
        // Must run before StatService.setAppChannel below, which reads Common.CHANNEL_NUM.
        initCommonConfig();
        initSapiAccount();
        startDlnaService();
        initCrashHandler();
        initFileOperation();
        ImageLoaderHelper.getInstance().initImageLoader(this);

        CheckUpdateUtil.startLibCheckTask();
        StatService.setAppChannel(this, Common.CHANNEL_NUM, true);
        getCurrentDeviceId();
        StatService.onEvent(getInstance().getApplicationContext(), "router_app_launched", "app launched");

        // start devicemanager service after app start
        startService(new Intent(this, DeviceManagerService.class));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        stopDlnaService();
        RouterLog.d("RouterApplication", "-----------------------------app terminate-------------------------------");
    }

    /**
     * Restarts the countdown at 30 ticks with the first tick after qosDelayInterval; at 1000 ms
     * the last tick lands about 30 seconds later and leaves the count at 0.
     */
    public void StartTimer() {
        mQosDelayCount = 30;
        handler.postDelayed(qosDelayRunnable, qosDelayInterval);
    }

    /**
     * Removes pending ticks but leaves mQosDelayCount at its current value.
     */
    public void StopTimer() {
        handler.removeCallbacks(qosDelayRunnable);
    }

    public int getDelayCount() {
        return mQosDelayCount;
    }

    public void clearCurrentDeviceId() {
        deviceIdReady = false;
        deviceId = null;
    }

    /**
     * Cancels any lookup still tracked, then issues a new one whose DeviceIdCallback updates
     * deviceId and deviceIdReady.
     */
    public void getCurrentDeviceId() {
        RouterLog.d("RouterApplication", "entering getCurrentDeviceId");
        AsyncBaiduRouter router = AsyncBaiduRouterFactory.getInstance(getApplicationContext());
        BaiduRouterAdapter callback;

        if (deviceIdRequest != null) {
            deviceIdRequest.cancel(true);
        }

        callback = new DeviceIdCallback(this);

        deviceIdRequest = router.getDeviceId(callback);
    }

    /**
     * Asks the router service whether devId is online, passing the current account's bduss and the
     * app sign; RouterOnLineCallback stores the answer for devId, and errors leave the map
     * unchanged.
     */
    public void getRouterHeartBeat(String devId) {
        RouterLog.d("RouterApplication", "entering getCurrentDeviceId");
        AsyncBaiduRouter router = AsyncBaiduRouterFactory.getInstance(getApplicationContext());
        BaiduRouterAdapter callback;
        callback = new RouterOnLineCallback(this, devId);

        router.isRouterOnLine(
                devId,
                AccountUtils.getInstance().getBduss(),
                RouterUtil.getSign(),
                callback);
    }


    /**
     * A null from the map means no answer is stored for devid, reported as offline instead of
     * unboxing null.
     */
    public boolean isRouterOnLine(String devid) {
        if (routerOnLineMap.get(devid) == null) {
            return false;
        } else {
            return routerOnLineMap.get(devid);
        }
    }

    public void clearRouterOnLineMap() {
        routerOnLineMap.clear();
    }

    /**
     * Starts a fresh lookup but compares against the deviceId already stored, since the new result
     * arrives later through the callback; devid must be non-null, and a null stored id gives
     * false.
     */
    public boolean isLan(String devid) {
        getCurrentDeviceId();
        return devid.equals(deviceId);
    }

    public void setMediaBackupServiceStatus(boolean running) {
        mediaBackupRunning = running;
    }

    public boolean isMediaBackupServiceAlive() {
        return mediaBackupRunning;
    }
}
