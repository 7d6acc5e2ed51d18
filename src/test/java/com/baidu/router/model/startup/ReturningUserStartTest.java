package com.baidu.router.model.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.router.R;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.AdminData;
import com.baidu.router.ui.RouterActivity;
import com.baidu.router.ui.SettingsTestEnv;
import com.baidu.router.ui.StartupActivity;
import com.baidu.router.ui.component.startup.CheckingFragment;
import com.baidu.router.ui.startup.StartupTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.router.RouterStandIn;

/**
 * A returning user's start in a new process of the app: the admin login the app saved comes back,
 * so a user signed in and bound reaches the main screen away from home with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturningUserStartTest {

    @Test
    public void aSignedInBoundUserAwayFromHomeStartsWithTheSavedAdminLogin() throws Exception {
        RouterStandIn router = RouterStandIn.start();
        SettingsTestEnv.onRouterWifi();
        try {
            StartupTestSupport.serveStartupService();

            // at home: the admin password typed on the start's login form
            StartupTestSupport.adminLogsInOnTheStartForm(startVerified(), router);
            // signed in, the router bound to the account: the next start records the bound state
            StartupTestSupport.signIn("erin");
            router.state().put("bindUid", AccountUtils.getInstance().getBduss());
            StartupTestSupport.waitForNextActivity(startVerified());
            SharedPreferences prefs = RuntimeEnvironment.getApplication()
                    .getSharedPreferences("LoginStateMachine", Context.MODE_PRIVATE);
            assertEquals(AdminBaiduBindRouterReady.NAME, prefs.getString("state_name", ""));
            String saved = prefs.getString("admin_sign", "");
            assertEquals(RouterStandIn.md5(router.deviceId() + router.state().get("adminPassword")), saved);

            // a new process, the phone on mobile data
            AdminData.getInstance().logout();
            new LoginStateMachine();
            shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                            ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            assertEquals(RouterActivity.class.getName(),
                    StartupTestSupport.waitForNextActivity(startVerified()).getComponent().getClassName());
            assertEquals(saved, AdminData.getInstance().getAdminInfo().getSign());
            assertTrue(LoginStateMachine.getInstance().isAdminLogin());
        } finally {
            router.stop();
        }
    }

    /** The screen the certificate check's OK path opens on a later start: the check in the start screen. */
    private static StartupActivity startVerified() {
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.startup_container, CheckingFragment.newInstance(), "CheckingFragment").commit();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
