/*
 * Checks router wifi, restart and disk calls made through the device-info objects, against a local
 * router service started for each test. Each test registers a listener, starts an asynchronous
 * call and waits on a CountDownLatch for the callback. It then checks the result, the names stored
 * on the object and the router's own state. setUp builds the sign that the calls need from the
 * device id and admin password.
 */
package com.baidu.router.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.SettingsTestEnv;
import com.baidu.routerapi.AsyncBaiduRouter;
import com.baidu.routerapi.AsyncBaiduRouterFactory;
import com.baidu.routerapi.model.WifiInfo;
import com.baidu.routerapi.util.BaiduRouterUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.router.RouterStandIn;

/**
 * The router's basic information (wifi, restart) and disk information as the settings screens
 * read them through com.baidu.router.device, against the router stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterBasicInfoTest {
    private RouterStandIn router;
    private AsyncBaiduRouter api;
    private String sign;

    @Before
    public void setUp() throws Exception {
        router = RouterStandIn.start();
        SettingsTestEnv.onRouterWifi();
        api = AsyncBaiduRouterFactory.getInstance(RuntimeEnvironment.getApplication());
        // MD5 of the device id followed by the admin password. A call given any other sign is
        // expected to fail, as the restart with "wrong-sign" shows.
        sign = BaiduRouterUtil.md5(router.deviceId() + router.state().get("adminPassword"));
    }

    @After
    public void tearDown() {
        router.stop();
    }

    @Test
    public void wifiRestartAndFailuresReachTheListeners() throws Exception {
        // forceGetDevice creates or fetches the entry, and getDevice must return that same
        // instance.
        RouterBasicInfo info = (RouterBasicInfo) RouterBasicInfoManager.getInstance().forceGetDevice(router.deviceId());
        assertTrue(info == RouterBasicInfoManager.getInstance().getDevice(router.deviceId()));
        info.setAsyncBaiduRouter(api);
        // Two slots and a count of two, one for the wifi answer and one for the restart answer, in
        // whatever order they come.
        final RequestResult[] results = new RequestResult[2];
        final CountDownLatch done = new CountDownLatch(2);
        info.registeListener(new RouterBasicInfoAdapter() {
            @Override
            public void onGetWifiInfo(RequestResult requestResult) {
                results[0] = requestResult;
                done.countDown();
            }

            @Override
            public void onRestartRouter(RequestResult requestResult, boolean isSuccess) {
                results[1] = requestResult;
                done.countDown();
            }
        });
        // Both requests run at once; the restart carries a bad sign.
        info.getWifiInfo("", sign);
        info.restartRouter("", "wrong-sign");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(RequestResult.SUCCESS, results[0]);
        // the names are kept by the time the listeners hear of the answer
        for (int i = 0; i < 100 && info.ssid2 == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("HomeRouter", info.ssid1);
        assertEquals("HomeRouter-5G", info.ssid2);
        assertEquals(RequestResult.FAIL, results[1]);
        // The router counted no restarts, so the bad sign was refused before anything was done.
        assertEquals(0, router.state().get("restarts"));
    }

    @Test
    public void aListenerToldOfTheWifiReadsTheNewNames() throws Exception {
        // Removing the entry first makes forceGetDevice build a fresh object, so names left by
        // another test cannot satisfy the check.
        RouterBasicInfoManager.getInstance().removeDevice(router.deviceId());
        final RouterBasicInfo info = (RouterBasicInfo) RouterBasicInfoManager.getInstance().forceGetDevice(router.deviceId());
        info.setAsyncBaiduRouter(api);
        final String[] seen = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        info.registeListener(new RouterBasicInfoAdapter() {
            @Override
            public void onGetWifiInfo(RequestResult requestResult) {
                // Read inside the callback, so the name must already be stored when listeners are
                // told.
                seen[0] = info.ssid2;
                done.countDown();
            }
        });
        info.getWifiInfo("", sign);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("HomeRouter-5G", seen[0]);
    }

    @Test
    public void aListenerToldOfAWifiUpdateReadsTheNewName() throws Exception {
        RouterBasicInfoManager.getInstance().removeDevice(router.deviceId());
        final RouterBasicInfo info = (RouterBasicInfo) RouterBasicInfoManager.getInstance().forceGetDevice(router.deviceId());
        info.setAsyncBaiduRouter(api);
        // A single wifi entry with a new name, password and open status.
        WifiInfo wifi = new WifiInfo();
        wifi.ssid = "Attic";
        wifi.password = "wifipass2";
        wifi.status = WifiInfo.WIFI_OPEN;
        final String[] seen = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        info.registeListener(new RouterBasicInfoAdapter() {
            @Override
            public void onUpdateWifiInfo(RequestResult requestResult, boolean isSuccess) {
                // Read inside the callback, so the updated name must already be stored.
                seen[0] = info.ssid1;
                done.countDown();
            }
        });
        info.updateWifiInfo("", new WifiInfo[] {wifi}, sign);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("Attic", seen[0]);
    }

    @Test
    public void diskInfoIsReadForItsListeners() throws Exception {
        final WifiDiskInfo disk = WifiDiskManager.getInstance().forceGetDiskInfo(router.deviceId());
        final CountDownLatch arrived = new CountDownLatch(1);
        disk.registListenner(new IDiskListenner() {
            @Override
            public void onDiskInfoArrive(IVirtualWifi wifi, WifiDiskInfo diskInfo, boolean isCached) {
                arrived.countDown();
            }
        });
        // The test expects this call to lead to onDiskInfoArrive within 10 seconds.
        disk.diskMayDirty(api, "", sign);
        assertTrue(arrived.await(10, TimeUnit.SECONDS));
        // 64 GiB total and 16 GiB used, in bytes. The L keeps the product as a long, because 64 ×
        // 1024³ = 68,719,476,736 does not fit in an int.
        assertEquals(64L * 1024 * 1024 * 1024, disk.getDiskInfo().totalSize);
        assertEquals(16L * 1024 * 1024 * 1024, disk.getDiskInfo().usedSize);
    }
}
