/*
 * Drives the settings update screen under Robolectric, from the update check to the app, firmware
 * and mismatch screens. setUp starts a RouterStandIn and an UpgradeStandIn, fixes the app's
 * endpoints, stores a session in shared preferences, records an admin login and registers a
 * created ServiceUpgrade for binding. Each test then builds SettingUpgradeActivity, waits for its
 * fragment, and follows the started intents into the next screens. Results are checked on the
 * views and in router.state(). Waiting goes through runUntil, which alternately advances the main
 * looper's clock and sleeps in real time.
 */
package com.baidu.router.ui.component.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.model.developer.EnviromentConfig;
import com.baidu.router.service.upgrade.ServiceUpgrade;
import com.baidu.router.ui.AppNotMatchRomActivity;
import com.baidu.router.ui.AppUpgradeActivity;
import com.baidu.router.ui.RomUpgradeActivity;
import com.baidu.router.ui.component.dialog.AbstractRouterDialogFragment;
import com.baidu.router.ui.startup.StartupTestSupport;
import com.baidu.router.util.AppAndRomUpdateStatusManager;
import com.baidu.routerapi.util.Configuration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.router.RouterStandIn;
import standin.upgrade.UpgradeStandIn;

/**
 * Updates from the settings' update screen: the update check against the update-check
 * stand-in, the app update screen, the firmware update against the router stand-in, and the
 * screen for an app that does not fit the router's firmware.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /**
     * The Robolectric application, used for shared preferences, string lookups and for catching
     * activity starts made from the application rather than from a screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private RouterStandIn router;
    private UpgradeStandIn updates;

    @Before
    public void setUp() throws Exception {
        router = RouterStandIn.start();
        // Puts all four endpoints on fixed online.example URLs before UpgradeStandIn starts;
        // tearDown writes the same values back, so every test ends with the endpoint settings it
        // began with.
        Configuration.setEnviroment("http://online.example/", "http://online.example/blink/update",
                "http://online.example/", "http://online.example/myrouter/");
        updates = UpgradeStandIn.start();
        // Turns on the app-versus-firmware setting through EnviromentConfig; the fwEdition test
        // expects SettingUpgradeActivity to start AppNotMatchRomActivity without any click.
        EnviromentConfig.getInstance().setAppVsRomEnable(EnviromentConfig.APP_VS_ROM_ENABLE);
        // commit() writes synchronously, so uid and bduss are stored before any activity built
        // later in the test reads this preference file.
        app.getSharedPreferences("sapi_stand_in_session", Context.MODE_PRIVATE).edit()
                .putString("uid", "7007").putString("bduss", "bduss-upgrade-test").commit();
        // Records an admin login whose sign is md5(deviceId + adminPassword) for the password at
        // this moment; the refusal test changes the password only after this, so the stored sign
        // no longer matches.
        StartupTestSupport.adminLoggedIn(router);
        // Creates the service and registers its binder under ServiceUpgrade's ComponentName, so a
        // bindService call for that component receives this instance's binder.
        ServiceUpgrade service = Robolectric.buildService(ServiceUpgrade.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, ServiceUpgrade.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        // Stops the update-check object before the router, the reverse of the start order.
        updates.stop();
        router.stop();
        Configuration.setEnviroment("http://online.example/", "http://online.example/blink/update",
                "http://online.example/", "http://online.example/myrouter/");
    }

    /**
     * Polls the condition against a 15 s wall-clock deadline and throws AssertionError when it
     * passes. Each round advances the main looper's clock by 50 ms, running any tasks that fall
     * due, then sleeps 20 ms so work on other threads can finish.
     */
    private static void runUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Waits until fragment_container holds a fragment and casts it to FragmentUpgradeBoth; any
     * other fragment type in that container ends the test with a ClassCastException.
     */
    private FragmentUpgradeBoth check(final SettingUpgradeActivity activity) throws Exception {
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null;
            }
        });
        return (FragmentUpgradeBoth) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void appUpdateIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        SettingUpgradeActivity activity = Robolectric.buildActivity(SettingUpgradeActivity.class).setup().get();
        View root = check(activity).getView();
        // Expects "1.1", the app version the update check offers when the test leaves
        // UpgradeStandIn's fields unchanged.
        assertEquals("1.1", ((TextView) root.findViewById(R.id.upgrade_app_version)).getText().toString());
        root.findViewById(R.id.upgrade_app_btn).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each start is read
        // only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppUpgradeActivity.class.getName(), next.getComponent().getClassName());
        // Building the screen from the captured intent carries its extras into AppUpgradeActivity,
        // as a real start would.
        AppUpgradeActivity screen = Robolectric.buildActivity(AppUpgradeActivity.class, next).setup().get();
        assertEquals("1.1", ((TextView) screen.findViewById(R.id.upgrade_title_version)).getText().toString());
        assertEquals("Faster wifi settings", ((TextView) screen.findViewById(R.id.upgrade_msg)).getText().toString());

        // the host's part: the phone's storage, where the app keeps the download, is there
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        screen.findViewById(R.id.upgrade_btn).performClick();
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued; it is taken on the next line. The application is
                // watched here, not the screen, because that is where the test expects the
                // installer start to be recorded.
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        // An ACTION_VIEW intent with the APK MIME type is how the finished download is handed to
        // the package installer.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Runs the main-thread tasks still queued, so the progress kept by
        // AppAndRomUpdateStatusManager is up to date before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(100, AppAndRomUpdateStatusManager.getInstance().getDownProgress());
        // after the finished download the screen offers the update again
        Button again = (Button) Robolectric.buildActivity(AppUpgradeActivity.class, next).setup().get()
                .findViewById(R.id.upgrade_btn);
        assertEquals(app.getString(R.string.update_now), again.getText().toString());
        assertTrue(again.isClickable());
    }

    @Test
    public void upToDateAppAndFirmwareAreSaidSo() throws Exception {
        // Makes the update check offer app version code 1 and firmware 1.2.0; the test expects
        // both to count as no update, with both offer layouts gone.
        updates.appVersionCode = 1;
        updates.firmwareVersion = "1.2.0";
        SettingUpgradeActivity activity = Robolectric.buildActivity(SettingUpgradeActivity.class).setup().get();
        View root = check(activity).getView();
        assertEquals(app.getString(R.string.tip_no_push_available),
                ((TextView) root.findViewById(R.id.upgrade_mode_note)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.upgrade_app_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.upgrade_router_layout).getVisibility());
    }

    @Test
    public void firmwareUpdateRunsAndEndsUpToDate() throws Exception {
        SettingUpgradeActivity activity = Robolectric.buildActivity(SettingUpgradeActivity.class).setup().get();
        check(activity).getView().findViewById(R.id.upgrade_router_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // "1.3.0" is the firmware the update check offers by default; it reaches
        // RomUpgradeActivity as the latestedversion extra.
        assertEquals("1.3.0", next.getStringExtra("latestedversion"));
        final RomUpgradeActivity rom = Robolectric.buildActivity(RomUpgradeActivity.class, next).setup().get();
        rom.findViewById(R.id.button_upgrade).performClick();
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The router counts update requests under fwUpdates; a count of 1 shows that
                // exactly one request arrived.
                return Integer.valueOf(1).equals(router.state().get("fwUpdates"));
            }
        });
        // the app looks at the router's firmware again a minute after the update started
        TextView title = (TextView) rom.findViewById(R.id.rom_upgrade_title);
        String newest = app.getString(R.string.rom_upgrade_already_newest_notification_title);
        long end = System.currentTimeMillis() + 15000;
        while (!newest.equals(title.getText().toString())) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // This loop steps 61 s per round instead of using runUntil, because a one-minute
            // recheck at runUntil's 50 ms per round needs 60000 / 50 = 1200 rounds, at least 1200
            // × 20 ms = 24 s of real sleep, which is more than the 15 s deadline.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            Thread.sleep(50);
        }
        // The router's own state confirms the firmware version changed, not just the screen title.
        assertEquals("1.3.0", router.state().get("fwVersion"));
    }

    @Test
    public void firmwareUpdateRefusedByTheRouterShowsItsFailure() throws Exception {
        // the admin password was changed elsewhere: the app's admin sign is no longer valid
        router.state().put("adminPassword", "changed-elsewhere");
        SettingUpgradeActivity activity = Robolectric.buildActivity(SettingUpgradeActivity.class).setup().get();
        check(activity).getView().findViewById(R.id.upgrade_router_btn).performClick();
        final RomUpgradeActivity rom = Robolectric.buildActivity(RomUpgradeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        rom.findViewById(R.id.button_upgrade).performClick();
        final String failed = app.getString(R.string.rom_upgrade_result_fail_title);
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The dialog's view is null until the fragment has been laid out, so both null
                // checks must pass before its tv_title is compared with the failure title.
                Fragment dialog = rom.getSupportFragmentManager().findFragmentByTag(AbstractRouterDialogFragment.TAG_DIALOG);
                return dialog != null && dialog.getView() != null
                        && failed.equals(((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
            }
        });
        // The count stays 0 because the router refused the request, so the failure dialog cannot
        // come from an update that actually ran.
        assertEquals(0, router.state().get("fwUpdates"));
    }

    @Test
    public void appForAnotherFirmwareEditionLeadsToTheMismatchScreen() throws Exception {
        // Sets a firmware edition that differs from the default, so that the app counts as not
        // fitting the router.
        router.state().put("fwEdition", "beta");
        final SettingUpgradeActivity activity = Robolectric.buildActivity(SettingUpgradeActivity.class).setup().get();
        // No click is made; the mismatch screen is expected to start from SettingUpgradeActivity
        // on its own once the check answers.
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppNotMatchRomActivity.class.getName(), next.getComponent().getClassName());
        AppNotMatchRomActivity screen = Robolectric.buildActivity(AppNotMatchRomActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.upgrade_layout).getVisibility());
        // The back arrow is expected to finish the mismatch screen rather than start another.
        screen.findViewById(R.id.btn_arrow_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
