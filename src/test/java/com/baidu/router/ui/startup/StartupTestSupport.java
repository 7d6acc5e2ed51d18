package com.baidu.router.ui.startup;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.baidu.router.R;
import com.baidu.router.model.AdminData;
import com.baidu.router.model.DeviceData;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.StartupService;
import com.baidu.router.ui.IntroLoginRegisterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.router.RouterStandIn;

/**
 * What the startup tests share: the started startup service (the host binds it for the app), a
 * wait for the router's answers, and the user's sign-in and admin login as the app records them.
 */
public final class StartupTestSupport {

    private StartupTestSupport() {
    }

    /** Lets bindService(StartupService) reach a started service, as the host would. */
    public static void serveStartupService() {
        Application app = RuntimeEnvironment.getApplication();
        StartupService service = Robolectric.setupService(StartupService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, StartupService.class), service.onBind(new Intent()));
    }

    /** Runs the main looper (and its clock) until the condition holds; answers come from other threads. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The next activity the given one started, waiting for it. */
    public static Intent waitForNextActivity(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Signs in on the sign-in page, as a user does. */
    public static void signIn(String account) {
        IntroLoginRegisterActivity page = Robolectric.buildActivity(IntroLoginRegisterActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        ((EditText) root.findViewWithTag("sapi_account")).setText(account);
        ((EditText) root.findViewWithTag("sapi_password")).setText("password");
        root.findViewWithTag("sapi_submit").performClick();
        ShadowLooper.idleMainLooper();
        // the sign-in page goes on to the main screen; that start is not what the caller waits for
        shadowOf(page).getNextStartedActivity();
    }

    /** Types the router's admin password on the start's login form and logs in; the screen that login opens. */
    public static Intent adminLogsInOnTheStartForm(Activity start, RouterStandIn router) throws Exception {
        final View form = start.findViewById(R.id.admin_login_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isShown();
            }
        });
        ((EditText) start.findViewById(R.id.admin_login_password)).setText((String) router.state().get("adminPassword"));
        start.findViewById(R.id.admin_login_show_password_backgroud).performClick();
        return waitForNextActivity(start);
    }

    /** The phone is on the router's network and logged in as its admin (the login state the app keeps). */
    public static void adminLoggedIn(RouterStandIn router) {
        LoginStateMachine machine = LoginStateMachine.getInstance();
        machine.reset();
        String deviceId = router.deviceId();
        String sign = RouterStandIn.md5(deviceId + router.state().get("adminPassword"));
        machine.setDirect(true, new DeviceData.DeviceInfo(deviceId, (String) router.state().get("deviceName")));
        machine.adminHasLogin(new AdminData.AdminInfo(deviceId, sign, (String) router.state().get("deviceName"), sign, sign));
    }
}
