package com.baidu.router.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.AdminData;
import com.baidu.router.model.startup.StartupData;
import com.baidu.router.ui.component.dialog.AbstractRouterDialogFragment;
import com.baidu.router.ui.startup.AskBindRouterActivity;
import com.baidu.router.ui.startup.NetTypeChooseActivity;
import com.baidu.router.ui.startup.StartupTestSupport;
import com.baidu.router.util.config.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.router.RouterStandIn;

/**
 * The app's start: the application's set-up, the start screen and its certificate check. The
 * host here installs the app without a signing certificate, and the check refuses it, as it
 * refuses a signed one.
 * Run alone it prints what the first screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    @Test
    public void appStartRunsSetUpAndTheCertificateCheckRefusesAnUnsignedInstall() {
        RouterApplication app = (RouterApplication) RuntimeEnvironment.getApplication();
        assertSame(app, RouterApplication.getInstance());
        // the channel fallback of initCommonConfig: no "channel" asset, nothing stored
        assertEquals("13579", com.baidu.router.util.Common.CHANNEL_NUM);
        assertEquals(false, GlobalConfig.hasKey("channel_copy"));

        ActivityController<StartupActivity> controller = Robolectric.buildActivity(StartupActivity.class).setup();
        ShadowLooper.idleMainLooper();
        StartupActivity activity = controller.get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the certificate check shows its refusal", dialog);
        printFirstScreen(activity, dialog);
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertEquals(app.getString(com.baidu.router.R.string.verify_failed_dialog_text), message.getText().toString());
        // no screen of the app is shown behind a refused check
        ViewGroup container = (ViewGroup) activity.findViewById(com.baidu.router.R.id.startup_container);
        assertEquals(0, container.getChildCount());
        assertNull(activity.getSupportFragmentManager().findFragmentById(com.baidu.router.R.id.startup_container));

        // its only button leaves the app
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(true, activity.isFinishing());
    }

    /** The host's package info given a signing certificate: the check refuses that install too. */
    @Test
    public void theCertificateCheckRefusesASignedInstallToo() {
        RouterApplication app = (RouterApplication) RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        Robolectric.buildActivity(StartupActivity.class).setup();
        ShadowLooper.idleMainLooper();
        TextView message = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.verify_failed_dialog_text), message.getText().toString());
    }

    /**
     * Behind the check's OK path (the host's unsigned install takes the fail path, so the test
     * calls the OK one), on the router's network: each login state leads to its screen.
     */
    @Test
    public void behindThePassedCheckEachLoginStateLeadsToItsScreen() throws Exception {
        RouterStandIn router = RouterStandIn.start();
        SettingsTestEnv.onRouterWifi();
        try {
            StartupTestSupport.serveStartupService();
            StartupData.getInstance().setNotFirstStartup(); // the introduction was seen before

            // not signed in: the start screen asks for the router's admin password, and its login saves it
            assertEquals("admin logged in", RouterActivity.class.getName(),
                    StartupTestSupport.adminLogsInOnTheStartForm(startVerified(), router).getComponent().getClassName());

            router.state().put("configStatus", 1);
            assertEquals("router not set up", NetTypeChooseActivity.class.getName(), nextScreen());
            router.state().put("configStatus", 0);

            StartupTestSupport.signIn("erin");
            assertEquals("signed in, not bound", AskBindRouterActivity.class.getName(), nextScreen());

            router.state().put("bindUid", AccountUtils.getInstance().getBduss());
            assertEquals("bound", RouterActivity.class.getName(), nextScreen());
        } finally {
            router.stop();
        }
    }

    /**
     * Away from home (the host's phone on mobile data, Robolectric's default network;
     * the router's home address does not answer) and without an account, the start shows the
     * admin login form: in a new install's process, and again after an admin login at home and
     * the sign-out from the main screen's settings in the same process.
     */
    @Test
    public void awayFromHomeWithoutAnAccountTheStartShowsTheLoginForm() throws Exception {
        RouterStandIn router = RouterStandIn.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getActiveNetworkInfo();
        try {
            StartupTestSupport.serveStartupService();
            StartupData.getInstance().setNotFirstStartup(); // the introduction was seen before
            AdminData.getInstance().logout(); // what a new process holds: no admin login yet
            View away = startVerified().findViewById(R.id.admin_login_view);
            StartupTestSupport.waitUntil(away::isShown);

            // at home the admin logs in on the start's form, then signs out in the main screen's settings
            SettingsTestEnv.onRouterWifi();
            RouterActivity main = Robolectric.buildActivity(RouterActivity.class,
                    StartupTestSupport.adminLogsInOnTheStartForm(startVerified(), router)).setup().get();
            new RouterVerifyResultListener(main).onVerifyOK(); // the main screen's own certificate check
            main.findViewById(12).performClick(); // the sign-out row, whose id SettingFragment sets to 12
            ShadowLooper.idleMainLooper();
            DialogFragment confirm = (DialogFragment) main.getSupportFragmentManager()
                    .findFragmentByTag(AbstractRouterDialogFragment.TAG_DIALOG);
            confirm.getDialog().findViewById(R.id.dialog_right_btn).performClick();

            shadowOf(cm).setActiveNetworkInfo(mobile);
            View again = startVerified().findViewById(R.id.admin_login_view);
            StartupTestSupport.waitUntil(again::isShown);
        } finally {
            router.stop();
        }
    }

    private static StartupActivity startVerified() {
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        new StartupVerifyCallback(activity, null).onVerifyOK();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String nextScreen() throws Exception {
        return StartupTestSupport.waitForNextActivity(startVerified()).getComponent().getClassName();
    }

    /** Prints the first screen: the activity's views and the dialog on top of it. */
    static void printFirstScreen(StartupActivity activity, AlertDialog dialog) {
        StringBuilder out = new StringBuilder("First screen: ").append(activity.getClass().getName()).append('\n');
        dump(activity.getWindow().getDecorView(), "  ", out);
        if (dialog != null) {
            out.append("Dialog: ").append(shadowOf(dialog).getTitle()).append('\n');
            dump(dialog.getWindow().getDecorView(), "  ", out);
        }
        System.out.println(out);
    }

    private static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(view.getClass().getSimpleName()).append(": ")
                    .append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent, out);
            }
        }
    }
}
