/*
 * Drives CloudSecurityActivity end to end against a RouterStandIn started for each test. setUp
 * logs the admin in, puts the phone on the router's Wi-Fi and binds a real CloudSecurityService,
 * so the screen's requests reach the router. The test waits for the hold fragment's counters,
 * opens the detail screen from the recorded intent, then toggles the switch three times. After
 * each toggle it checks both the UI and the router's cloudSafe.flagSafeEnable value. Requests
 * finish off the main thread, so waitUntil polls each condition while idling the main looper.
 */
package com.baidu.router.ui.component.cloudsec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.ui.SettingsTestEnv;
import com.baidu.router.service.CloudSecurityService;
import com.baidu.router.ui.CloudSecurityActivity;
import com.baidu.router.ui.CloudSecurityDetailActivity;
import com.baidu.router.ui.component.dialog.AbstractRouterDialogFragment;
import com.baidu.router.ui.component.switcher.RouterSwitcher;
import com.baidu.router.ui.startup.StartupTestSupport;
import com.baidu.routerapi.util.Configuration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.router.RouterStandIn;

/**
 * Cloud security as the user reaches it from the settings screen: what it blocked, the blocked
 * visits by category, and switching it off (after confirming) and on, against the router stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSecurityTest {
    private RouterStandIn router;

    @Before
    public void setUp() throws Exception {
        // The router has to be running before adminLoggedIn records a login against it; tearDown
        // stops it again after every test.
        router = RouterStandIn.start();
        SettingsTestEnv.onRouterWifi();
        Configuration.setEnviroment("http://online.example/", "http://online.example/blink/update",
                "http://online.example/plugin/", "http://online.example/plugin/content/");
        StartupTestSupport.adminLoggedIn(router);
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not bind services by itself. Registering the binder of a set-up
        // CloudSecurityService for that component makes the activity's bindService hand it back.
        CloudSecurityService service = Robolectric.setupService(CloudSecurityService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CloudSecurityService.class),
                service.onBind(new Intent()));
    }

    @After
    public void tearDown() {
        router.stop();
    }

    /**
     * Polls the condition until it is true and fails after 15 seconds. Each round runs main-looper
     * tasks due within the next 100 ms, then sleeps 20 ms so background threads can deliver
     * results. For example, a condition that first holds on its third call returns after two
     * idle-and-sleep rounds.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    private Object routerFlag() {
        // Reads the switch value straight from the router's state map rather than from the UI. The
        // cast assumes cloudSafe holds a map, and callers compare the result with Integer 1 or 0.
        return ((Map<String, Object>) router.state().get("cloudSafe")).get("flagSafeEnable");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void itShowsWhatItBlockedByCategoryAndSwitchesOffAndOn() throws Exception {
        final CloudSecurityActivity activity = Robolectric.buildActivity(CloudSecurityActivity.class).setup().get();
        final CloudSecurityHoldFragment hold = (CloudSecurityHoldFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.cloud_security_hold_framelayout);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for mRectNum to read 15 marks the end of the first load. After that, the
                // other two counters are read without waiting.
                return "15".equals(hold.mRectNum.getText().toString());
            }
        });
        assertEquals("12", text(hold.getView(), R.id.security_newweb_cnt));
        assertEquals("34567", text(hold.getView(), R.id.security_total_cnt));

        // Robolectric only records the started activity, so the test builds
        // CloudSecurityDetailActivity itself from that intent.
        hold.getView().findViewById(R.id.dnsforward_offs_btn).performClick();
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        CloudSecurityDetailActivity detail = Robolectric.buildActivity(CloudSecurityDetailActivity.class, detailIntent)
                .setup().get();
        // The six category counts 4, 3, 2, 1, 0 and 5 add up to 15, the same total the hold
        // fragment showed.
        View counts = detail.findViewById(R.id.mac_security_detail);
        assertEquals("4", text(counts, R.id.phishing_cnt));
        assertEquals("3", text(counts, R.id.trojan_cnt));
        assertEquals("2", text(counts, R.id.malware_cnt));
        assertEquals("1", text(counts, R.id.lottery_cnt));
        assertEquals("0", text(counts, R.id.modify_cnt));
        assertEquals("5", text(counts, R.id.illegal_cnt));

        // switching off asks first; cancelling keeps it on
        hold.mBox.performClick();
        // The confirmation dialog arrives through a fragment transaction, so the looper must run
        // before it can be looked up by TAG_DIALOG.
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AbstractRouterDialogFragment.TAG_DIALOG);
        // btn1 is the cancelling choice here. Both the switch and the router flag are asserted so
        // that neither the UI nor the router has changed.
        confirm.getView().findViewById(R.id.btn1).performClick();
        assertTrue(hold.mBox.isChecked());
        assertEquals(1, routerFlag());

        hold.mBox.performClick();
        ShadowLooper.idleMainLooper();
        confirm = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AbstractRouterDialogFragment.TAG_DIALOG);
        // btn2 confirms. The wait covers both the router storing 0 and the switch reaching
        // STATE_OFF, because the request and the UI update complete at different times.
        confirm.getView().findViewById(R.id.btn2).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(0).equals(routerFlag())
                        && hold.mBox.getStateNumber() == RouterSwitcher.STATE_OFF;
            }
        });
        // With the feature off, the fragment shows the layout that suggests turning it back on.
        assertEquals(View.VISIBLE, hold.getView().findViewById(R.id.hold_suggestopen_layout).getVisibility());

        // Switching back on needs no confirmation: no dialog is handled here, so the click alone
        // must bring the flag to 1 and the box to checked.
        hold.mBox.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(1).equals(routerFlag()) && hold.mBox.isChecked();
            }
        });
    }
}
