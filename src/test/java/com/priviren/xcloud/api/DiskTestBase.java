/*
 * Base for router-disk tests. Before each test it points the disk at a fresh temporary folder,
 * marks the link reachable and makes Wi-Fi the active network, with no mobile network. It then
 * runs XCloudAPI's init, looks the router up and connects to it, asserting that each step
 * succeeds, so subclasses start connected. After each test the link is marked reachable again, so
 * a test that cut the link does not affect the next one. Subclasses use disk and app.
 */
package com.priviren.xcloud.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.priviren.xcloud.domain.Device;
import com.priviren.xcloud.domain.dtconnection.GetDeviceByDeviceIdAndBdussResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import standin.xcloud.DiskLink;

/**
 * Connects the router-disk library the way the file manager does (FileOperationXCloud): init,
 * look the router up by its device id, connect as root; the disk is the stand-in on a temporary
 * folder (xcloud.disk.root) and the router's id is xcloud.disk.id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class DiskTestBase {
    /**
     * JUnit creates the folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected File disk;
    protected Application app;

    @Before
    public void connect() throws Exception {
        disk = tmp.newFolder("disk");
        // Both properties are set before init, and the id must match the one passed to the lookup
        // below.
        System.setProperty("xcloud.disk.root", disk.getPath());
        System.setProperty("xcloud.disk.id", "router-1");
        // Subclasses may mark the link unreachable; this starts every test reachable.
        DiskLink.setReachable(true);
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile is removed and the active network is a connected Wi-Fi, which the lookup's device
        // is asserted to be on as a LAN device.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        XCloudAPI.init(app);
        XCloudAPI.configLocalRootSavePath("/XCloudDemo");
        // No reconnect dialog is shown when a test disconnects.
        XCloudAPI.configAutoShowReconnectDialogWhenDisconnected(false);
        XCloudAPI.configDebug(true);
        // The lookup uses "router-1", the same id as xcloud.disk.id, with literal bduss and sign
        // values.
        GetDeviceByDeviceIdAndBdussResponse found = XCloudAPI.getDeviceListByDeviceIdAndBdussRemoteForBaidu(app,
                "router-1", "bduss", "sign");
        assertTrue(found.isSuccess());
        Device router = found.getDeviceList().get(0);
        assertTrue(router.isLanDevice());
        // The password is passed through getEncryption, and the connect must report TYPE_SUCCESS.
        assertEquals(XCloudAPIConnectType.TYPE_SUCCESS,
                XCloudAPI.connectDeviceRemoteForBaidu(app, router, "root", XCloudAPI.getEncryption("54321")));
    }

    @After
    public void reachable() {
        // Runs after every test, even one that failed.
        DiskLink.setReachable(true);
    }
}
