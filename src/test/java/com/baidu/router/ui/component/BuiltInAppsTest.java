/*
 * Opens the plug-in list on the router's Wi-Fi with the admin logged in, waits until its installed
 * tab holds at least six entries, and taps every entry marked local. The test then checks that
 * those taps together start exactly the six built-in screens. setUp and tearDown start and stop a
 * fresh RouterStandIn around each test, and the Configuration set in setUp points the plug-in
 * catalogue at the plugin paths.
 */
package com.baidu.router.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.baidu.router.model.ExtAppListItem;
import com.baidu.router.ui.SettingsTestEnv;
import com.baidu.router.ui.CloudTVActivity;
import com.baidu.router.ui.DongleSearchActivity;
import com.baidu.router.ui.ExtAppsActivity;
import com.baidu.router.ui.MediaBackupControlActivity;
import com.baidu.router.ui.MyNetdiskActivity;
import com.baidu.router.ui.RemoteDownloadActivity;
import com.baidu.router.ui.startup.StartupTestSupport;
import com.baidu.smarthome.virtualDevice.ui.VirtualDeviceListActivity;
import com.baidu.routerapi.util.Configuration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import standin.router.RouterStandIn;

/** The screens that ship with the app open from the plug-ins' installed tab, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class BuiltInAppsTest {
    private RouterStandIn router;

    @Before
    public void setUp() throws Exception {
        router = RouterStandIn.start();
        // The phone goes on the router's Wi-Fi before the admin login, in the same order
        // SettingsTestEnv uses.
        SettingsTestEnv.onRouterWifi();
        Configuration.setEnviroment("http://online.example/", "http://online.example/blink/update",
                "http://online.example/plugin/", "http://online.example/plugin/content/");
        StartupTestSupport.adminLoggedIn(router);
    }

    @After
    public void tearDown() {
        router.stop();
    }

    @Test
    public void eachBuiltInScreenOpensFromTheInstalledTab() throws Exception {
        ExtAppsActivity list = Robolectric.buildActivity(ExtAppsActivity.class).setup().get();
        ExtAppsInstalledFragment installed = list.mInstalledAppsFragment;
        long end = System.currentTimeMillis() + 15000;
        // Each pass checks the 15-second deadline, advances the main looper 100 ms so results
        // posted from worker threads are delivered, and sleeps 20 ms of real time so those threads
        // can run; six is the number of screens expected below.
        while (installed.mAdatper.getCount() < 6) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        Set<String> opened = new HashSet<String>();
        for (int i = 0; i < installed.mAdatper.getCount(); i++) {
            // Entries not marked isLocal are skipped, so only local entries are tapped.
            if (((ExtAppListItem) installed.mAdatper.getItem(i)).isLocal) {
                installed.mAppsGridView.performItemClick(null, i, i);
                // getNextStartedActivity removes the intent it returns, so each click's intent is
                // read exactly once.
                opened.add(shadowOf(list).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // Comparing sets ignores order; two taps that open the same screen collapse into one name
        // and make the check fail.
        assertEquals(new HashSet<String>(Arrays.asList(RemoteDownloadActivity.class.getName(),
                MyNetdiskActivity.class.getName(), MediaBackupControlActivity.class.getName(),
                CloudTVActivity.class.getName(), DongleSearchActivity.class.getName(),
                VirtualDeviceListActivity.class.getName())), opened);
    }
}
