/*
 * Exercises RouterService against RouterStandIn. Before the service is built, the login state
 * machine is set to direct mode and logged in as admin for the router's device id. Requests return
 * a Request, and await blocks on its future for up to twenty seconds. It then idles the main
 * looper so listener callbacks posted there have stored their values in AtomicReference boxes. The
 * status test instead starts periodic polling and advances the main looper one second at a time
 * until its listener has reported twice.
 */
package com.baidu.router.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.router.model.AdminData;
import com.baidu.router.ui.SettingsTestEnv;
import com.baidu.router.model.ConnectDevice;
import com.baidu.router.model.DeviceData;
import com.baidu.router.model.Status;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.routerapi.util.BaiduRouterUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.router.RouterStandIn;

/**
 * RouterService, the service the main screens use, against the router stand-in: the device list,
 * a rename, the status polling, and a refused admin sign reaching the listener as its result.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterServiceTest {

    private RouterStandIn standIn;
    private RouterService service;
    private String id;

    @Before
    public void setUp() throws Exception {
        standIn = RouterStandIn.start();
        SettingsTestEnv.onRouterWifi();
        id = standIn.deviceId();
        LoginStateMachine machine = LoginStateMachine.getInstance();
        machine.setDirect(true, new DeviceData.DeviceInfo(id, "HomeRouter"));
        // The sign is the md5 of the device id followed by the admin password;
        // refusedSignReachesTheListener changes that password afterwards, so this sign goes stale.
        String sign = BaiduRouterUtil.md5(id + standIn.state().get("adminPassword"));
        machine.adminHasLogin(new AdminData.AdminInfo(id, sign, "HomeRouter", sign, sign));
        service = Robolectric.buildService(RouterService.class).create().get();
    }

    @After
    public void tearDown() {
        // Stops any status polling a test started, before the router itself stops.
        service.stopSchedualStatus();
        standIn.stop();
    }

    /**
     * Returns the box's content, not the future's value; it stays null when the listener never
     * sets that box, as happens to list on a refused sign.
     */
    private static <T> T await(Request request, AtomicReference<T> box) throws Exception {
        request.getFuture().get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return box.get();
    }

    @Test
    public void deviceListAndRename() throws Exception {
        final AtomicReference<List<ConnectDevice>> list = new AtomicReference<List<ConnectDevice>>();
        final AtomicReference<RequestResult> result = new AtomicReference<RequestResult>();
        await(service.getDeviceList(new IRequestListener<List<ConnectDevice>>() {
            @Override
            public void onResponse(RequestResult r, List<ConnectDevice> data) {
                result.set(r);
                list.set(data);
            }
        }), list);
        assertEquals(RequestResult.SUCCESS, result.get());
        // The router's state lists two devices, and the second one is wired.
        assertEquals(2, list.get().size());
        ConnectDevice laptop = list.get().get(1);
        assertEquals("Wired", laptop.getDisplayLinkedType());

        await(service.changeDeviceName(laptop.getMac(), "work laptop", new IRequestListener<String>() {
            @Override
            public void onResponse(RequestResult r, String data) {
                result.set(r);
            }
        }), result);
        assertEquals(RequestResult.SUCCESS, result.get());
        // The rename is checked on the router's own devices list, in the nickName of that same
        // second entry.
        Map<String, Object> kept = standIn.<Map<String, Object>>list("devices").get(1);
        assertEquals("work laptop", kept.get("nickName"));
    }

    @Test
    public void refusedSignReachesTheListener() throws Exception {
        // Changing the password on the router makes the sign computed in setUp stale.
        standIn.state().put("adminPassword", "changed-elsewhere");
        final AtomicReference<RequestResult> result = new AtomicReference<RequestResult>();
        final AtomicReference<List<ConnectDevice>> list = new AtomicReference<List<ConnectDevice>>();
        await(service.getDeviceList(new IRequestListener<List<ConnectDevice>>() {
            @Override
            public void onResponse(RequestResult r, List<ConnectDevice> data) {
                result.set(r);
                list.set(data);
            }
        }), result);
        assertEquals(RequestResult.FAIL_INVALIDATE_ADMIN_SIGN, result.get());
        // On a refused sign, the listener receives null data.
        assertNull(list.get());
    }

    @Test
    public void statusPollingReportsAndRepeats() throws Exception {
        final AtomicReference<Status> status = new AtomicReference<Status>();
        // An array cell lets the anonymous listener count its calls; only SUCCESS reports are
        // counted and stored.
        final int[] calls = {0};
        service.addStatusListener(new RouterService.IStatusListener() {
            @Override
            public void onStatus(int code, Status s) {
                if (code == SUCCESS) {
                    status.set(s);
                    calls[0]++;
                }
            }
        });
        service.startSchedualStatus();
        // Runs at most 100 rounds of 50 ms real sleep plus one second of looper time, and stops
        // once two successful reports arrive, which shows the poll repeats.
        for (int i = 0; i < 100 && calls[0] < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        assertTrue(calls[0] >= 2);
        // The latest status carries the router's name and a device count of 2, matching the two
        // devices the router lists.
        assertEquals("HomeRouter", status.get().deviceName);
        assertEquals(2, status.get().device);
    }
}
