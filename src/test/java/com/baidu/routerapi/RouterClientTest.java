/*
 * Calls BaiduRouterImpl and AsyncBaiduRouterImpl against a RouterStandIn that is started fresh for
 * each test, on the router's WiFi, with Configuration pointed at online.example addresses. Most
 * calls carry the device id and a sign. The sign is the MD5 of the device id followed by the
 * current admin password, which setUp computes from the RouterStandIn's state. Tests change that
 * state or the password and check the error code that comes back. The async test waits on the
 * returned future before reading what its listener received.
 */
package com.baidu.routerapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.routerapi.model.DeviceInfo;
import com.baidu.router.ui.SettingsTestEnv;
import com.baidu.routerapi.model.RouterInfo;
import com.baidu.routerapi.model.RouterStatInfo;
import com.baidu.routerapi.model.WifiInfo;
import com.baidu.routerapi.util.BaiduRouterUtil;
import com.baidu.routerapi.util.Configuration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.router.RouterStandIn;

/**
 * The router client (BaiduRouterImpl, and AsyncBaiduRouterImpl's tasks) against the router
 * stand-in, by call family, with the rules the calls rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterClientTest {

    private RouterStandIn standIn;
    private BaiduRouter router;
    /**
     * Worked out once in setUp, so a test that changes the admin password leaves sign made with
     * the old one.
     */
    private String id;
    private String sign;

    @Before
    public void setUp() throws Exception {
        standIn = RouterStandIn.start();
        SettingsTestEnv.onRouterWifi();
        Configuration.setEnviroment("http://online.example/", "http://online.example/blink/update",
                "http://online.example/", "http://online.example/myrouter/");
        router = new BaiduRouterImpl(RuntimeEnvironment.getApplication());
        id = standIn.deviceId();
        // The device id and password are joined with no separator before hashing, for example id
        // followed directly by admin123.
        sign = BaiduRouterUtil.md5(id + standIn.state().get("adminPassword"));
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void adminLoginChecksTheSign() {
        // getDeviceId must match the RouterStandIn's id for the calls below to be treated as
        // local.
        assertEquals(id, BaiduRouterUtil.getDeviceId().deviceId);
        assertEquals(id, ((RouterInfo) router.checkAdminPwd(id, sign, "").result).deviceId);
        // A sign made with the wrong password gives -5, and an empty sign gives -6.
        assertEquals(-5, router.checkAdminPwd(id, BaiduRouterUtil.md5(id + "wrong"), "").error.errorCode);
        assertEquals(-6, router.checkAdminPwd(id, "", "").error.errorCode);

        // Changing the password from admin123 to newpass99 makes the old sign fail with -5, while
        // a sign over newpass99 passes.
        assertNull(router.updateRouterAdminPWD(id, "", "newpass99", "admin123", sign).error);
        assertEquals(-5, router.checkAdminPwd(id, sign, "").error.errorCode);
        assertNull(router.checkAdminPwd(id, BaiduRouterUtil.md5(id + "newpass99"), "").error);
    }

    @Test
    public void callsThroughTheCloudNeedTheAccount() {
        String other = "0123456789ab";
        standIn.state().put("deviceId", other);
        // not the router on this network: the call goes through the cloud, which wants a session
        BaiduResponse<?> rsp = router.getRouterStatus(id, "", "");
        // Without a session the call through the cloud gives -4. With session-1 it returns a
        // status marked not local.
        assertEquals(-4, rsp.error.errorCode);
        rsp = router.getRouterStatus(id, "session-1", "");
        assertFalse(((RouterStatInfo) rsp.result).isLocal);
    }

    @Test
    public void statusOnTheRoutersNetwork() {
        RouterStatInfo info = (RouterStatInfo) router.getRouterStatus(id, "", "").result;
        assertTrue(info.isLocal);
        // Two devices, the same count getDevList returns in devicesListRenameAndBlock.
        assertEquals(2, info.deviceNum);
        assertEquals(1, info.wan);
    }

    @Test
    public void devicesListRenameAndBlock() {
        List<?> devices = (List<?>) router.getDevList(id, "", sign).result;
        assertEquals(2, devices.size());
        DeviceInfo first = (DeviceInfo) devices.get(0);

        assertNull(router.updateDevName(id, "", first.mac, sign, "kitchen tablet").error);
        first.accessRouter = 0;
        // accessRouter is set on the object as well as passed as 0, and the detail read back shows
        // both changes were stored.
        assertNull(router.updateDevRouterAccessable(id, "", first, sign, 0).error);

        DeviceInfo detail = (DeviceInfo) router.getDevDetail(id, "", sign, first.mac).result;
        assertEquals("kitchen tablet", detail.nickName);
        assertEquals(0, detail.accessRouter);
        // A MAC that matches no device gives -1.
        assertEquals(-1, router.getDevDetail(id, "", sign, "00:00:00:00:00:00").error.errorCode);
    }

    @Test
    public void wifiChangeIsKept() {
        WifiInfo band = new WifiInfo();
        band.ssid = "Attic";
        band.wifiType = 0;
        band.password = "longenough";
        band.status = 1;
        // Only one band is sent, and the list read back keeps the other band's SSID,
        // HomeRouter-5G.
        assertTrue((Boolean) router.updateWifiInfo(id, "", new WifiInfo[] {band}, sign).result);
        List<?> wifi = (List<?>) router.getWifiInfo(id, "", sign).result;
        assertEquals("Attic", ((WifiInfo) wifi.get(0)).ssid);
        assertEquals("HomeRouter-5G", ((WifiInfo) wifi.get(1)).ssid);
    }

    @Test
    public void bindingToOneAccountOnly() {
        assertTrue((Boolean) router.doBindingRouter(id, "session-1", sign).result);
        List<?> bound = (List<?>) router.getBindedRouterList("session-1").result;
        assertEquals(id, ((RouterInfo) bound.get(0)).deviceId);
        assertTrue(((List<?>) router.getBindedRouterList("session-2").result).isEmpty());
        // error 2 of the cloud aside, another account's bind is refused as it comes
        assertEquals(-9, router.doBindingRouter(id, "session-2", sign).error.errorCode);
        assertTrue((Boolean) router.doUnBindingRouter(id, "session-1").result);
        assertTrue(((List<?>) router.getBindedRouterList("session-1").result).isEmpty());
    }

    @Test
    public void routerErrorReachesOnError() throws Exception {
        AsyncBaiduRouterImpl async = new AsyncBaiduRouterImpl(RuntimeEnvironment.getApplication());
        final AtomicReference<RouterError> error = new AtomicReference<RouterError>();
        final AtomicReference<List<DeviceInfo>> list = new AtomicReference<List<DeviceInfo>>();
        BaiduRouterAdapter listener = new BaiduRouterAdapter() {
            @Override
            public void onError(RouterError e) {
                error.set(e);
            }

            @Override
            public void onGetDevList(List<DeviceInfo> l) {
                list.set(l);
            }
        };
        // The future is waited on for up to 20 seconds before the checks. A bad sign reaches
        // onError with -5, and onGetDevList never runs.
        async.getDevList(id, "", "bad-sign", listener).get(20, TimeUnit.SECONDS);
        assertEquals(-5, error.get().errorCode);
        assertNull(list.get());

        // With the router stopped the request cannot connect, and either -51 or -52 is accepted as
        // the error.
        standIn.stop();
        error.set(null);
        async.getDevList(id, "", sign, listener).get(30, TimeUnit.SECONDS);
        assertNotNull(error.get());
        assertTrue(error.get().errorCode == -51 || error.get().errorCode == -52);
        // shutDown(true) ends the client's workers after the last call.
        async.shutDown(true);
    }
}
