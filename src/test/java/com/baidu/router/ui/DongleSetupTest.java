package com.baidu.router.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.router.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.dongle.DongleStandIn;

/** Dongle setup against the dongle stand-in: search, select, configure and connect it. */
@RunWith(RobolectricTestRunner.class)
public class DongleSetupTest {
    /**
     * Started fresh in setUp and stopped in tearDown; tests read what it recorded (screen,
     * linkedSsid, linkedKey, reboots) and may move its ip.
     */
    private DongleStandIn dongle;
    private WifiManager wifi;
    /**
     * One shadowed WifiInfo is kept so a test can change the SSID the phone reports, as the first
     * test does once the phone has joined the dongle.
     */
    private WifiInfo info;

    @Before
    public void setUp() throws Exception {
        dongle = DongleStandIn.start("BaiduTV_1234", "10.0.0.8");
        // HomeNet is the network the dongle will be told to join; the first test checks that
        // linkedSsid ends up as this name.
        dongle.networks.put("HomeNet", 3);
        Context app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("10.0.0.2"));
        shadowOf(info).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("BaiduTV_1234", "00:11:22:33:44:55", "[WPA2-PSK]", -40, 2412),
                ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:66", "[WPA2-PSK]", -50, 2437)));
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo keeps an address as an int whose low byte is the first octet: 8<<24 puts 8 in
        // the high byte and |10 puts 10 in the low one, so 134217738 reads back as 10.0.0.8.
        dhcp.gateway = (8 << 24) | 10;   // 10.0.0.8, the dongle once the phone is on its wifi
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    @After
    public void tearDown() {
        dongle.stop();
    }

    @Test
    public void searchSelectConfigureAndConnectTheDongle() throws Exception {
        // the plug-ins screen's dongle entry starts the search with a plain intent
        DongleSearchActivity search = Robolectric.buildActivity(DongleSearchActivity.class).setup().get();
        // The search finishes asynchronously, so the next screen's intent is polled for rather
        // than read at once.
        Intent next = waitStarted(search);
        assertEquals(DongleSelectActivity.class.getName(), next.getComponent().getClassName());

        DongleSelectActivity select = Robolectric.buildActivity(DongleSelectActivity.class, next).setup().get();
        ListView list = (ListView) select.findViewById(R.id.dongle_listview);
        // Builds row 0 straight from the adapter so its text can be checked, then clicks that same
        // row at position 0.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("BaiduTV_1234", ((TextView) row.findViewById(R.id.dongleSelectTV)).getText().toString());
        list.performItemClick(row, 0, 0);
        next = shadowOf(select).getNextStartedActivity();
        assertEquals(DongleToNetActivity.class.getName(), next.getComponent().getClassName());

        final DongleToNetActivity toNet = Robolectric.buildActivity(DongleToNetActivity.class, next).setup().get();
        shadowOf(info).setSSID("BaiduTV_1234");   // the phone has joined the dongle's wifi
        shadowOf(wifi).setConnectionInfo(info);
        // The network form is attached only after the screen has seen the phone on the dongle's
        // Wi-Fi, which takes several looper rounds.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return toNet.setNetworkLayout.getParent() != null;
            }
        });
        assertEquals("prompt_user.png", dongle.screen);
        ((EditText) toNet.setNetworkLayout.findViewById(R.id.network_pwd)).setText("homepass1");
        // Wi-Fi is marked connected before the submit click, so any connectivity check made after
        // the click finds a live Wi-Fi link.
        NetworkInfo wifiUp = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) toNet.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiUp);
        toNet.setNetworkLayout.findViewById(R.id.network_set_new).performClick();
        // The link ends when the title switches to the success string, after the dongle has
        // received the network.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return toNet.getString(R.string.dongle_link_succ_title).equals(toNet.titleTextView.getText().toString());
            }
        });
        // The dongle received the SSID from setUp and the password typed into the form.
        assertEquals("HomeNet", dongle.linkedSsid);
        assertEquals("homepass1", dongle.linkedKey);
        // Advances the main looper by 3 seconds so the screen's delayed finish comes due.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(toNet.isFinishing());
    }

    @Test
    public void searchScreenRotatedAwayWhileWaitingForWifiStartsAndFinishesNothing() throws Exception {
        // An empty scan list and a moved dongle address mean the search finds nothing.
        shadowOf(wifi).setScanResults(Arrays.<android.net.wifi.ScanResult>asList());
        dongle.ip = "10.0.1.8";   // nothing answers the search
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo n : cm.getAllNetworkInfo()) {   // the names a device reports
            // The type names are set through reflection to "WIFI" or "MOBILE", so code that
            // compares names sees what a device reports.
            ReflectionHelpers.setField(n, "mTypeName", n.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        ActivityController<DongleSearchActivity> controller = Robolectric.buildActivity(DongleSearchActivity.class).setup();
        DongleSearchActivity search = controller.get();
        shadowOf(search).receiveResult(waitStarted(search), Activity.RESULT_OK, null);   // not found: retry
        controller.pause().stop().destroy();   // rotation while the Wi-Fi wait runs
        // Wi-Fi comes up only after the activity is destroyed, so any wait still running would now
        // go on.
        shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)).setConnectionStatus(NetworkInfo.State.CONNECTED);
        // Real time, not looper time, so a background wait has the chance to act.
        Thread.sleep(2500);
        // The destroyed screen must neither finish itself nor start another screen.
        assertFalse(search.isFinishing());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void configScreenShowsADongleThatDoesNotAnswerAsUnlinked() throws Exception {
        final DongleConfigActivity config = Robolectric.buildActivity(DongleConfigActivity.class, new Intent()
                .putExtra("tv_name", "BaiduTV_1234").putExtra("tv_ip", "10.0.1.8")).setup().get();
        final TextView status = (TextView) config.findViewById(R.id.link_status);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return config.getString(R.string.link_off).equals(status.getText().toString());
            }
        });
        // An unlinked dongle leaves the reboot row unclickable, and no reboot request reached the
        // dongle.
        assertFalse(config.mRebootLayout.isClickable());
        assertEquals(0, dongle.reboots);
    }

    /**
     * Polls up to 100 rounds; each round idles the main looper, checks for a started activity and
     * sleeps 50 ms, so it gives up after about 5 seconds with an AssertionError.
     */
    private static Intent waitStarted(Activity activity) throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no screen started");
    }

    /**
     * Polls up to 200 rounds; each round advances the main looper by 100 ms so delayed posts come
     * due, checks done and sleeps 50 ms, which is about 10 seconds of real time and 20 of looper
     * time.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
