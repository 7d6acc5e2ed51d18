/*
 * Drives the app's settings screens under Robolectric against the router that SettingsTestEnv
 * provides, and checks both what each screen shows and what ends up in the router's state map.
 * Each test builds a new environment in setUp and stops it in tearDown. Screens are built either
 * directly with the device id extra (open) or by clicking a row of the main screen and building
 * the activity from the intent that row sent (openFromMain), so the rows' intents are exercised
 * too. Replies from the router arrive asynchronously and are awaited with SettingsTestEnv.runUntil
 * polling a condition. Confirmations in the "newdialog" fragment are pressed through clickDialog,
 * and services are bound with env.bind before the screens that use them are built.
 */
package com.baidu.router.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.model.developer.EnviromentConfig;
import com.baidu.router.model.startup.StartupData;
import com.baidu.router.qos.QoSModeAdapter;
import com.baidu.router.service.RouterService;
import com.baidu.router.service.StartupService;
import com.baidu.router.service.WifiSettingService;
import com.baidu.router.ui.component.network.SettingNetTypeChooseActivity;
import com.baidu.router.ui.component.network.SettingSetPPPOEActivity;
import com.baidu.router.ui.component.network.SettingSetStaticIPActvity;
import com.baidu.router.ui.component.switcher.RouterSwitcher;
import com.baidu.router.ui.setting.SettingAccountBindActivity;
import com.baidu.router.ui.setting.SettingDeveloperSetActivity;
import com.baidu.router.ui.startup.NetConfigProcessActivity;
import com.baidu.router.ui.startup.NetTypeChooseActivity;
import com.baidu.router.ui.startup.StartupTestSupport;
import com.baidu.routerapi.util.Configuration;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.xcloud.DiskLink;

/**
 * What the settings screens do against the router stand-in, each from the screen the settings list
 * opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Gives the disk format test a folder that JUnit creates fresh and deletes after each test;
     * its path reaches the disk code through a system property.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Rebuilt before every test; its router holds the state map the assertions read, and its app
     * is the context that intents and strings come from.
     */
    private SettingsTestEnv env;
    /**
     * The router's own id, sent as the "deviceid" extra so that screens opened with open() address
     * the same router whose state is checked.
     */
    private String deviceId;

    @Before
    public void setUp() throws Exception {
        env = new SettingsTestEnv();
        deviceId = env.router.deviceId();
    }

    @After
    public void tearDown() {
        // Runs after every test, also after a failed one, so whatever the environment started is
        // released before the next test builds its own.
        env.stop();
    }

    /**
     * Presses one button of the confirmation dialog the screens add under the tag "newdialog". The
     * looper is idled first because the fragment transaction that adds the dialog is committed
     * asynchronously, so findFragmentByTag would still return null right after the triggering
     * click. It is idled again afterwards so the handlers the button posts to the main thread have
     * run before the caller checks anything.
     */
    private static void clickDialog(FragmentActivity activity, int buttonId) {
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("newdialog");
        assertNotNull("a dialog is shown", dialog);
        dialog.getDialog().findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds a screen directly, skipping the settings list, with only the "deviceid" extra set;
     * setup() takes it through create, start and resume, so its own loading has already begun when
     * it returns.
     */
    private <T extends FragmentActivity> T open(Class<T> type) {
        Intent intent = new Intent(env.app, type).putExtra("deviceid", deviceId);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The main screen as the start opens it, past its certificate check's OK path. */
    private RouterActivity openMain() {
        RouterActivity main = Robolectric.buildActivity(RouterActivity.class).setup().get();
        // The verify listener is driven by hand instead of waiting for a real check; the idle that
        // follows lets the work this path posts to the main thread run before the screen is used.
        new RouterVerifyResultListener(main).onVerifyOK();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The screen that a settings row of the main screen opens, with the intent the row sends. */
    private <T extends FragmentActivity> T openFromMain(int row, Class<T> type) {
        RouterActivity main = openMain();
        // getNextStartedActivity returns and removes the intent the row sent, so each row click is
        // read once; the class check fails early if the row opened some other screen.
        main.findViewById(row).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the row's own intent means the screen sees exactly the extras the row put
        // in, not ones chosen here.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The main screen's two parts: the router's figures, and the entries that open the others. */
    @Test
    public void mainScreenShowsOnlineDevicesAndOpensTheOtherScreens() throws Exception {
        final RouterActivity main = openMain();
        final TextView devices = (TextView) main.findViewById(R.id.connected_device_manager_info);
        // The device figure arrives from the router asynchronously, so the wait ends on the first
        // non-empty text rather than reading it at once.
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return devices.getText().length() > 0;
            }
        });
        // Compared through the same format string the screen uses, with 2 as the number of devices
        // the router reports online.
        assertEquals(env.app.getString(R.string.connected_device_count_format, 2), devices.getText().toString());

        // Each row click is checked only by the class of the activity it asks to start; those
        // activities are not built in this test.
        main.findViewById(R.id.connected_device_manager_container).performClick();
        assertEquals(ConnectedDeviceManagerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(0).performClick(); // the wifi row, whose id SettingFragment sets to 0
        Intent wifi = shadowOf(main).getNextStartedActivity();
        assertEquals(WifiSettingActivity.class.getName(), wifi.getComponent().getClassName());
        // The wifi row has to forward the device id itself, since no open() call supplies it on
        // this path.
        assertEquals(deviceId, wifi.getStringExtra("deviceid"));

        // The admin password row starts its screen only after an admin login check through this
        // service, so the service is bound first and the start is awaited instead of read at once.
        env.bind(RouterService.class);
        main.findViewById(1).performClick(); // the admin password row: the admin login is checked first
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Peeks rather than takes, so the intent is still queued for the assertion below
                // to consume.
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        assertEquals(AdminpwdSettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The tiles: the app's own plug-ins and the router's, its downloads and disk, as they change. */
    @Test
    @SuppressWarnings("unchecked")
    public void mainScreenTilesCountPlugInsDownloadsAndDisk() throws Exception {
        ((Map<Integer, Integer>) env.router.state().get("pluginsInstalled")).put(101, 3);
        // The router already lists plug-in 101 with count 3 before the screen opens, so its first
        // load includes it; the seven apps awaited below combine the app's own plug-ins with the
        // router's.
        RouterActivity main = openMain();
        final TextView apps = (TextView) main.findViewById(R.id.ext_apps_info);
        final TextView transfers = (TextView) main.findViewById(R.id.file_transfer_info);
        final TextView disk = (TextView) main.findViewById(R.id.file_manager_info);
        // Formatted from the screen's own string resource, so the wait compares the exact text the
        // tile will show.
        final String sevenApps = env.app.getString(R.string.ext_apps_count_format, 7);
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sevenApps.equals(apps.getText().toString());
            }
        });
        // With no downloads yet the transfer tile reads zero; the disk tile shows used over total
        // space as the router reports them.
        assertEquals(env.app.getString(R.string.file_transfer_format, 0), transfers.getText().toString());
        assertEquals("16.0GB/64.0GB", disk.getText().toString());

        // Changes made after the screen has loaded show only once the screen asks the router
        // again, which is why the looper is advanced next.
        env.router.list("downloads").add( // a paused download
                env.router.gson().fromJson("{\"id\":\"7\",\"state\":2}", JsonElement.class));
        ((Map<String, Object>) env.router.state().get("disk")).put("readonly", 1);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // the screen asks the router again every 5 s
        // Compared as literal text, unlike the tiles checked through format strings, so this holds
        // only while the transfer format reads this way.
        final String oneTransfer = "Transfers: 1";
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return oneTransfer.equals(transfers.getText().toString());
            }
        });
        // Once the router marks the disk read-only, the tile drops the used/total figure and shows
        // the read-only text instead.
        assertEquals(env.app.getString(R.string.file_manager_ro), disk.getText().toString());
    }

    /** Wifi: read both networks, then rename the 2.4G one. */
    /** Waits until the Wi-Fi screen has loaded the 2.4G network, then opens its settings. */
    private static void open24(WifiSettingActivity activity) throws Exception {
        final View to24 = activity.findViewById(R.id.to24);
        final RouterSwitcher on24 = (RouterSwitcher) activity.findViewById(R.id.on_off_wifi_settory24);
        // Waiting on both the 2.4G switch and the entry keeps the click after the load, so the
        // fields the callers read hold the router's values.
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return on24.isChecked() && to24.isEnabled();
            }
        });
        to24.performClick();
        // Runs the page change the click posts before the caller reads the page's fields.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void wifiSettingsReadAndRenameTheNetwork() throws Exception {
        // The Wi-Fi screen reaches the router through this service, so it is bound before the
        // screen is built.
        env.bind(WifiSettingService.class);
        final WifiSettingActivity activity = open(WifiSettingActivity.class);
        open24(activity);
        EditText ssid = (EditText) activity.findViewById(R.id.wifisetting_ssid_edit);
        // HomeRouter is the 2.4G name the router starts with.
        assertEquals("HomeRouter", ssid.getText().toString());
        ssid.setText("Attic");
        // Saving does not send at once; it first shows a confirmation whose right button goes
        // ahead.
        activity.findViewById(R.id.wifisetting_op_btn_layout).performClick();
        clickDialog(activity, R.id.dialog_right_btn);
        final String changed = env.app.getString(R.string.wifi_modify_wifi24_success_toast);
        // The wait ends on the success toast for the 2.4G network; the router's entry is read only
        // after that.
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return changed.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // band(0) is the router's entry with wifiType 0, which this rename on the 2.4G page
        // changes.
        assertEquals("Attic", band(0).get("ssid"));
    }

    /** Wifi: the name and password page, opened before the screen has loaded, stays open once it has. */
    @Test
    public void wifiNamePageOpenedBeforeTheLoadSurvivesIt() throws Exception {
        env.bind(WifiSettingService.class);
        final WifiSettingActivity activity = open(WifiSettingActivity.class);
        // Clicked with no wait, so the page opens while the screen's load from the router is still
        // in flight.
        activity.findViewById(R.id.to24).performClick();
        // mInfo24 is filled when the 2.4G data arrives; the field still showing afterwards means
        // the load did not close the page already open.
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getAdapter().mInfo24 != null;
            }
        });
        assertTrue(activity.findViewById(R.id.wifisetting_ssid_edit).isShown());
    }

    /** First setup from the start, then the start's admin login: the Wi-Fi screen shows what was set. */
    @Test
    public void afterFirstSetupTheWifiScreenShowsTheNameAndPasswordSet() throws Exception {
        // With configStatus 1 the start goes into first setup: its next screen is the network type
        // chooser built below.
        env.router.state().put("configStatus", 1);
        com.baidu.sapi2.SapiAccountManager.getInstance().logout(); // a new user: no account signed in
        env.bind(StartupService.class);
        StartupData.getInstance().setNotFirstStartup(); // the introduction was seen before
        StartupActivity start = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // As in openMain, the verify callback's OK path is called by hand instead of running a
        // real check.
        new StartupVerifyCallback(start, null).onVerifyOK();
        // waitForNextActivity hands back the intent each screen starts, so the chain follows the
        // app's own navigation from screen to screen.
        NetTypeChooseActivity choose = Robolectric.buildActivity(NetTypeChooseActivity.class,
                StartupTestSupport.waitForNextActivity(start)).setup().get();
        // Choosing DHCP leads to the setup screen where the Wi-Fi name and password are typed.
        choose.findViewById(R.id.dhcp_view).performClick();
        NetConfigProcessActivity setup = Robolectric.buildActivity(NetConfigProcessActivity.class,
                StartupTestSupport.waitForNextActivity(choose)).setup().get();
        ((EditText) setup.findViewById(R.id.wifi_name_input)).setText("MyHome");
        ((EditText) setup.findViewById(R.id.wifi_password_input)).setText("pasta-2024x");
        // The setup screen's login button sends what was typed and then starts the start screen
        // again, built from that intent next.
        setup.findViewById(R.id.admin_login_btn).performClick();
        final StartupActivity restart = Robolectric.buildActivity(StartupActivity.class,
                StartupTestSupport.waitForNextActivity(setup)).setup().get();
        // The second start finds the router set up, so after the verify OK it shows the admin
        // login instead of the chooser.
        new StartupVerifyCallback(restart, null).onVerifyOK();
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return restart.findViewById(R.id.admin_login_view).isShown();
            }
        });
        ((EditText) restart.findViewById(R.id.admin_login_password)).setText("pasta-2024x");
        // The admin login accepts the password that setup set for Wi-Fi; this click submits it,
        // and the assertion checks that it leads to the main screen.
        restart.findViewById(R.id.admin_login_show_password_backgroud).performClick();
        assertEquals(RouterActivity.class.getName(),
                StartupTestSupport.waitForNextActivity(restart).getComponent().getClassName());

        // The Wi-Fi screen is reached through the main screen's wifi row and must show the name
        // and password typed during setup.
        env.bind(WifiSettingService.class);
        final WifiSettingActivity wifi = openFromMain(0, WifiSettingActivity.class); // the wifi row
        open24(wifi);
        assertEquals("MyHome", ((EditText) wifi.findViewById(R.id.wifisetting_ssid_edit)).getText().toString());
        assertEquals("pasta-2024x", ((EditText) wifi.findViewById(R.id.wifisetting_password_edit)).getText().toString());
    }

    /**
     * Looks up one network in the router's "wifi" list by its wifiType; returns null when no entry
     * has that type, so a caller's get on the result then throws a NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> band(int type) {
        for (Map<String, Object> band : env.router.<Map<String, Object>>list("wifi")) {
            // The cast and unboxing expect every entry to carry an Integer wifiType; an entry
            // without one would throw here.
            if (((Integer) band.get("wifiType")) == type) {
                return band;
            }
        }
        return null;
    }

    /** Admin password: the checks refuse a repeat of the old one; a new one reaches the router. */
    @Test
    public void adminPasswordChangeChecksInputAndSetsTheNewPassword() throws Exception {
        final AdminpwdSettingActivity activity = open(AdminpwdSettingActivity.class);
        ((EditText) activity.findViewById(R.id.old_password_edittext)).setText("admin123");
        EditText newPwd = (EditText) activity.findViewById(R.id.new_password_edittext);
        // The button follows the new password as it is typed: "short" leaves it off, while a
        // repeat of the old password passes this check and is caught only on click.
        newPwd.setText("short");
        assertFalse("a too short password leaves the button off", activity.mBtnLayout.isEnabled());
        newPwd.setText("admin123");
        assertTrue(activity.mBtnLayout.isEnabled());
        // The refusal appears as a "newdialog" fragment once the looper runs, and nothing reaches
        // the router: the old password is still stored.
        activity.mBtnLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull("the same password is refused in a dialog",
                activity.getSupportFragmentManager().findFragmentByTag("newdialog"));
        assertEquals("admin123", env.router.state().get("adminPassword"));

        // A different password passes both checks; the screen finishes after the change, so
        // isFinishing marks when the router state can be read.
        newPwd.setText("new-secret-9");
        activity.mBtnLayout.performClick();
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("new-secret-9", env.router.state().get("adminPassword"));

        env.bind(WifiSettingService.class); // the new password's admin sign opens the Wi-Fi screen
        // Nothing is asserted after the wait: the 2.4G switch reaching its checked state on a
        // screen opened through the main screen is the check.
        final RouterSwitcher on24 = (RouterSwitcher) openFromMain(0, WifiSettingActivity.class) // the wifi row
                .findViewById(R.id.on_off_wifi_settory24);
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return on24.isChecked();
            }
        });
    }

    /** QoS: the status loads, QoS is switched on and measured, and another mode is chosen. */
    @Test
    @SuppressWarnings("unchecked")
    public void qosModeIsReadAndChanged() throws Exception {
        final QosModeActivity activity = open(QosModeActivity.class);
        // The router's live QoS map, read again in each wait below so the values the screen sends
        // show up there.
        final Map<String, Object> qos = (Map<String, Object>) env.router.state().get("qos");
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the router's status has arrived: QoS is off, so its mode shows greyed out
                return activity.mQoSModeList.get(0).getItemStatus() == QoSModeAdapter.QoSItemStatus.DISABLED;
            }
        });
        // Switching on needs both the router's on_off at 1 and the mode list enabled, the screen's
        // sign that the switch went through.
        activity.mBoxQosSwitcher.performClick();
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(1).equals(qos.get("on_off")) && activity.mQosModesListView.isEnabled();
            }
        });
        ListView modes = activity.mQosModesListView;
        // performItemClick needs a view, so the adapter builds one for position 2; the two numbers
        // after it are the position and the id.
        modes.performItemClick(modes.getAdapter().getView(2, null, modes), 2, 2);
        clickDialog(activity, R.id.dialog_left_btn); // "continue"
        // The router stores list position 2 as mode 4; mSwitchingInProgress must also have cleared
        // so the selection checked below is final.
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(4).equals(qos.get("mode")) && !activity.mSwitchingInProgress;
            }
        });
        // The screen's selection stays the list position, 2, not the router's mode number, 4.
        assertEquals(2, activity.mDisplayedSelectedMode);
    }

    /**
     * QoS bandwidth by hand after a mode switch: out-of-range values keep Save off; saved values
     * reach the router, which keeps the new mode.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void qosBandwidthIsCheckedAndSaved() throws Exception {
        final Map<String, Object> state = (Map<String, Object>) env.router.state().get("qos");
        // QoS is already on before the screen opens, so the mode list enables without using the
        // switch.
        state.put("on_off", 1);
        final QosModeActivity qos = openFromMain(16, QosModeActivity.class); // the QoS row
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return qos.mQosModesListView.isEnabled();
            }
        });
        ListView modes = qos.mQosModesListView;
        // The same mode change as in the test above, so the bandwidth is saved under mode 4.
        modes.performItemClick(modes.getAdapter().getView(2, null, modes), 2, 2);
        clickDialog(qos, R.id.dialog_left_btn); // "continue"
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(4).equals(state.get("mode")) && !qos.mSwitchingInProgress;
            }
        });
        // The measure entry starts QosBandModify, which is built from that intent so it receives
        // what the QoS screen put in.
        qos.mMeasureBandView.performClick();
        Intent intent = shadowOf(qos).getNextStartedActivity();
        assertEquals(QosBandModify.class.getName(), intent.getComponent().getClassName());
        final QosBandModify band = Robolectric.buildActivity(QosBandModify.class, intent).setup().get();
        View save = band.findViewById(R.id.btn_save);
        ((EditText) band.findViewById(R.id.input_up)).setText("0.01");
        ((EditText) band.findViewById(R.id.input_down)).setText("8");
        assertFalse("an upload below 0.05 Mbps is refused", save.isEnabled());
        ((EditText) band.findViewById(R.id.input_up)).setText("2");
        // With an upload of 2 and a download of 8 both values are in range, so Save turns on.
        assertTrue(save.isEnabled());
        save.performClick();
        // Save asks for confirmation first; the right button sends the values, and the screen
        // finishes once it is done.
        clickDialog(band, R.id.dialog_right_btn);
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return band.isFinishing();
            }
        });
        // The typed Mbps figures reach the router multiplied by 1024: 2 becomes 2048 and 8 becomes
        // 8192.
        assertEquals(2048, state.get("up_bandwith"));
        assertEquals(8192, state.get("down_bandwith"));
        // Saving the bandwidth leaves the mode chosen before in place.
        assertEquals(4, state.get("mode"));
        // The result code the bandwidth screen sets for the QoS screen that started it.
        assertEquals(10, shadowOf(band).getResultCode());
    }

    /** Reboot: confirmed, the router restarts and the app waits for it. */
    @Test
    public void rebootRestartsTheRouter() throws Exception {
        RouterRebootActivity activity = open(RouterRebootActivity.class);
        activity.findViewById(R.id.reboot_button).performClick();
        clickDialog(activity, R.id.dialog_right_btn);
        // The wait ends when the router has counted one restart after the confirmation.
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(1).equals(env.router.state().get("restarts"));
            }
        });
    }

    /** Factory reset: confirmed, the router forgets its set-up and the app says so. */
    @Test
    public void resetRestoresFactorySettings() throws Exception {
        RouterResetActivity activity = open(RouterResetActivity.class);
        activity.findViewById(R.id.reset_button).performClick();
        clickDialog(activity, R.id.dialog_right_btn);
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must hold: configStatus back at 1, the value that sends the start into
                // first setup, and the success toast shown.
                return Integer.valueOf(1).equals(env.router.state().get("configStatus"))
                        && activity.getString(R.string.setting_reset_successful)
                                .equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Shut down, from the settings list: a refusal is shown; confirmed, the router turns off. */
    @Test
    public void shutDownShowsARefusalAndTurnsTheRouterOff() throws Exception {
        RouterActivity main = Robolectric.buildActivity(RouterActivity.class).setup().get();
        new RouterVerifyResultListener(main).onVerifyOK(); // the certificate check's OK path
        main.findViewById(3).performClick(); // the shut-down row, whose id SettingFragment sets to 3
        // Built from the intent the shut-down row sent, so it carries that row's extras.
        final RouterShutDownActivity activity = Robolectric.buildActivity(RouterShutDownActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        env.router.state().put("adminPassword", "changed-elsewhere"); // the app's admin sign is stale
        activity.findViewById(R.id.shutdown_button).performClick();
        // The screen asks first in its own alert, separate from the "newdialog" fragment it uses
        // to report the outcome.
        assertTrue(activity.mAlertDialog.isShowing());
        // The right button confirms; the alert closes at once, before the router has answered.
        activity.mAlertDialog.findViewById(R.id.dongle_alert_rgh_btn).performClick();
        assertFalse(activity.mAlertDialog.isShowing());
        // With a stale admin sign the router refuses, and the screen reports it in a "newdialog"
        // fragment that arrives asynchronously, hence the wait.
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentByTag("newdialog") != null;
            }
        });
        DialogFragment refusal = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("newdialog");
        assertEquals(env.app.getString(R.string.setting_shutdown_failed),
                ((TextView) refusal.getDialog().findViewById(R.id.tv_message)).getText().toString());
        // The refusal left the router switched on.
        assertEquals(true, env.router.state().get("poweredOn"));

        // Putting back the password the app signs with lets the second attempt through.
        env.router.state().put("adminPassword", "admin123");
        activity.findViewById(R.id.shutdown_button).performClick();
        activity.mAlertDialog.findViewById(R.id.dongle_alert_rgh_btn).performClick();
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Boolean.FALSE.equals(env.router.state().get("poweredOn"));
            }
        });
    }

    /**
     * Disk format: Cancel in the alert sends nothing; Confirm formats once, the screen closes, the
     * disk is empty and the main screen's disk tile shows nothing used.
     */
    @Test
    public void formatDiskFormatsTheRouterDisk() throws Exception {
        // The disk code works in this temporary folder; one file is placed there so that the
        // format can be seen emptying it.
        System.setProperty("xcloud.disk.root", tmp.newFolder("disk").getPath());
        tmp.newFile("disk/song.mp3");
        final RouterFormatActivity activity = openFromMain(2, RouterFormatActivity.class); // the disk row
        activity.findViewById(R.id.format_button).performClick();
        // The left button cancels; the alert closes and no request should go out.
        activity.mAlertDialog.findViewById(R.id.dongle_alert_lft_btn).performClick();
        assertFalse(activity.mAlertDialog.isShowing());
        Thread.sleep(500); // long enough for a format request to reach the router, had one been sent
        // Still zero formats after the cancel.
        assertEquals(0, env.router.state().get("diskFormats"));
        activity.findViewById(R.id.format_button).performClick();
        // The right button confirms; the screen finishes once the format is done.
        activity.mAlertDialog.findViewById(R.id.dongle_alert_rgh_btn).performClick();
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // Exactly one format after one cancel and one confirm.
        assertEquals(1, env.router.state().get("diskFormats"));
        assertEquals(0, DiskLink.root().list().length);
        // A fresh main screen reads the disk again; its tile must show nothing used against the
        // same 64.0GB total.
        final TextView disk = (TextView) openMain().findViewById(R.id.file_manager_info);
        SettingsTestEnv.runUntil(() -> "0B/64.0GB".equals(disk.getText().toString()));
    }

    /** Network: the chooser marks the router's type; PPPoE is entered and set. */
    @Test
    public void networkSettingsSwitchToPppoe() throws Exception {
        // Bound before the chooser is built so that its load of the router's current network type
        // can run.
        env.bind(StartupService.class);
        final SettingNetTypeChooseActivity chooser = open(SettingNetTypeChooseActivity.class);
        final View dhcpMark = chooser.findViewById(R.id.net_type_dhcp_current);
        // The DHCP mark turns visible once the router reports DHCP, the type it has before this
        // change.
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dhcpMark.getVisibility() == View.VISIBLE;
            }
        });
        chooser.findViewById(R.id.net_type_pppoe_row).performClick();
        Intent intent = shadowOf(chooser).getNextStartedActivity();
        assertEquals(SettingSetPPPOEActivity.class.getName(), intent.getComponent().getClassName());
        final SettingSetPPPOEActivity pppoe = Robolectric.buildActivity(SettingSetPPPOEActivity.class, intent)
                .setup().get();
        // Runs what the PPPoE screen posts on start before its fields are filled.
        ShadowLooper.idleMainLooper();
        ((EditText) pppoe.findViewById(R.id.pppoe_user_name)).setText("isp-user");
        ((EditText) pppoe.findViewById(R.id.pppoe_password)).setText("isp-pass");
        pppoe.findViewById(R.id.pppoe_next_button).performClick();
        // The next button asks for confirmation; the right button sends the account and password
        // to the router.
        clickDialog(pppoe, R.id.dialog_right_btn);
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pppoe.isFinishing();
            }
        });
        // The router's network type is PPPOE once the screen has finished.
        assertEquals("PPPOE", env.router.state().get("netType"));
    }

    /** Network, static IP: a malformed address is refused; four good ones set the type. */
    @Test
    public void networkSettingsSwitchToStaticIp() throws Exception {
        // Built directly rather than through the chooser, with the BUNDLE_NET_TYPE extra set as
        // the screen expects it.
        Intent intent = new Intent(env.app, SettingSetStaticIPActvity.class).putExtra("BUNDLE_NET_TYPE", 2);
        final SettingSetStaticIPActvity activity = Robolectric.buildActivity(SettingSetStaticIPActvity.class, intent)
                .setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.static_ip_address)).setText("192.168.0.300");
        ((EditText) activity.findViewById(R.id.static_ip_netmask)).setText("255.255.255.0");
        ((EditText) activity.findViewById(R.id.static_ip_gateway)).setText("192.168.0.1");
        ((EditText) activity.findViewById(R.id.static_ip_dns)).setText("192.168.0.1");
        activity.findViewById(R.id.static_ip_next).performClick();
        // A last part of 300 is out of range for an IPv4 address, so the format error toast is
        // shown instead of a confirmation.
        assertEquals(env.app.getString(R.string.static_ip_error_formate_error), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.static_ip_address)).setText("192.168.0.30");
        // Only the address changes; the other three fields were already well formed.
        activity.findViewById(R.id.static_ip_next).performClick();
        clickDialog(activity, R.id.dialog_right_btn);
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The router's network type is STATIC once the screen has finished.
        assertEquals("STATIC", env.router.state().get("netType"));
    }

    /** Account and about: the account entry leads to the account page, which signs out. */
    @Test
    public void accountPageShowsTheUserAndSignsOut() {
        // The account entry starts the account page as soon as it is created; only that intent is
        // checked, and the page is built fresh below.
        SettingAccountBindActivity entry = Robolectric.buildActivity(SettingAccountBindActivity.class).setup().get();
        assertEquals(AccountMgrActivity.class.getName(),
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        AccountMgrActivity account = Robolectric.buildActivity(AccountMgrActivity.class).setup().get();
        // tester is the user the environment has signed in.
        assertEquals("tester", ((TextView) account.findViewById(R.id.userName)).getText().toString());
        account.findViewById(R.id.logout_button).performClick();
        // Signing out asks in a plain Dialog rather than a fragment, so it is found through
        // ShadowDialog.
        android.app.Dialog alert = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.dongle_alert_rgh_btn).performClick();
        assertEquals(IntroLoginRegisterActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        // After signing out the app shows the intro login page and no account is signed in.
        assertFalse(com.baidu.sapi2.SapiAccountManager.getInstance().isLogin());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The about page shows the version name of this build, 1.0.
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version_code)).getText().toString());
    }

    /** Developer settings: a tap makes another environment the current one. */
    @Test
    public void developerSettingsChooseTheEnvironment() {
        SettingDeveloperSetActivity activity = Robolectric.buildActivity(SettingDeveloperSetActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.developer_config_list);
        // Tapping position 1 makes the second entry of the list the current environment.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(1, EnviromentConfig.getInstance().getCurrentConfig());
        // Choosing an environment also sets Configuration.CURRENT_REMOTE to that entry's remote
        // URL.
        assertEquals(EnviromentConfig.getInstance().getConfigs()[1].getRemoteUrl(), Configuration.CURRENT_REMOTE);
    }
}
