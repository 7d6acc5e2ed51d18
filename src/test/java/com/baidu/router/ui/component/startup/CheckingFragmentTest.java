/*
 * Hosts CheckingFragment in a bare FragmentActivity and checks where the startup check sends the
 * user in four router situations. Each situation is set by editing RouterStandIn's state or the
 * phone's network before the check starts. Each test reads the next activity's intent from
 * waitForNextActivity and the outcome flags of the LoginStateMachine singleton. Because that
 * singleton and AdminData outlive a single test, the password test clears the saved admin first.
 * setUp starts the router, puts the phone on its Wi-Fi and serves the startup service; tearDown
 * stops the router.
 */
package com.baidu.router.ui.component.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.baidu.router.R;
import com.baidu.router.ui.SettingsTestEnv;
import com.baidu.router.model.AdminData;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.model.startup.NetInitStatus.NetConfigType;
import com.baidu.router.ui.RouterActivity;
import com.baidu.router.ui.StartupActivity;
import com.baidu.router.ui.startup.NetTypeChooseActivity;
import com.baidu.router.ui.startup.StartupTestSupport;
import com.baidu.router.ui.startup.UnDirectAndNoInternectPromptActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.router.RouterStandIn;

/**
 * The check behind the start screen (which the certificate check keeps closed here, so the check
 * runs in a plain host): the login state machine leads to the screen that fits the router.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckingFragmentTest {

    private RouterStandIn router;

    @Before
    public void setUp() throws Exception {
        router = RouterStandIn.start();
        SettingsTestEnv.onRouterWifi();
        StartupTestSupport.serveStartupService();
    }

    @After
    public void tearDown() {
        router.stop();
    }

    /**
     * executePendingTransactions attaches the fragment at once, so it is created and running
     * before the caller starts waiting.
     */
    private FragmentActivity startCheck() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CheckingFragment.newInstance()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return host;
    }

    @Test
    public void aFactoryNewRouterLeadsToTheFirstNetworkSetup() throws Exception {
        // The router state is set before the check starts, so its first request sees it. PPPOE
        // must come through as the ROUTER_NET_CONNECT_TYPE extra, where the default of -1 would
        // fail the comparison.
        router.state().put("configStatus", 1);
        router.state().put("netType", "PPPOE");
        Intent next = StartupTestSupport.waitForNextActivity(startCheck());
        assertEquals(NetTypeChooseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NetConfigType.PPPOE.getValue(), next.getIntExtra(NetTypeChooseActivity.ROUTER_NET_CONNECT_TYPE, -1));
        assertTrue(LoginStateMachine.getInstance().isDirect());
    }

    @Test
    public void aSavedAdminLoginGoesStraightToTheMainScreen() throws Exception {
        // With an admin login already recorded, the check skips the password screen and goes to
        // RouterActivity.
        StartupTestSupport.adminLoggedIn(router);
        Intent next = StartupTestSupport.waitForNextActivity(startCheck());
        assertEquals(RouterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LoginStateMachine.getInstance().isAdminLogin());
    }

    @Test
    public void withoutALoginTheAdminPasswordIsAskedAndAWrongOneShowsTheError() throws Exception {
        AdminData.getInstance().logout(); // none saved, as after a new install (an earlier test may have logged in)
        final FragmentActivity host = startCheck();
        final View loginView = host.findViewById(R.id.admin_login_view);
        // isShown is also false while any parent is hidden, so the wait ends only when the login
        // view is really on screen.
        StartupTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loginView.getVisibility() == View.VISIBLE && loginView.isShown();
            }
        });
        EditText password = (EditText) host.findViewById(R.id.admin_login_password);
        final View passwordBox = host.findViewById(R.id.admin_login_pwd_view);
        password.setText("not-the-password");
        // Clicking admin_login_show_password_backgroud sends the login. A rejected password
        // switches the password box's background to edit_txt_error_bg.
        host.findViewById(R.id.admin_login_show_password_backgroud).performClick();
        StartupTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(passwordBox.getBackground()).getCreatedFromResId() == R.drawable.edit_txt_error_bg;
            }
        });
        assertEquals(false, LoginStateMachine.getInstance().isAdminLogin());

        // Editing the text restores edit_txt_bg at once, before any new request. The second
        // attempt with admin123 must reach RouterActivity.
        password.setText("admin123");
        assertEquals(R.drawable.edit_txt_bg, shadowOf(passwordBox.getBackground()).getCreatedFromResId());
        host.findViewById(R.id.admin_login_show_password_backgroud).performClick();
        Intent next = StartupTestSupport.waitForNextActivity(host);
        assertEquals(RouterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LoginStateMachine.getInstance().isAdminLogin());
    }

    @Test
    public void offTheRoutersNetworkAndOfflineTheStartTellsSoAndRetries() throws Exception {
        // the phone reaches no router (its proxy refuses) and has no network
        int port = router.getPort();
        // After the router stops, routing HTTP through a proxy at its old port makes every
        // connection get refused. A null active network makes the phone look offline as well, and
        // both together must lead to UnDirectAndNoInternectPromptActivity.
        router.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        Intent next = StartupTestSupport.waitForNextActivity(startCheck());
        assertEquals(UnDirectAndNoInternectPromptActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(false, LoginStateMachine.getInstance().isDirect());

        UnDirectAndNoInternectPromptActivity prompt = Robolectric.buildActivity(UnDirectAndNoInternectPromptActivity.class, next).setup().get();
        // Retry must start StartupActivity again and finish the prompt.
        prompt.findViewById(R.id.retry_text).performClick();
        assertEquals(StartupActivity.class.getName(), shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prompt.isFinishing());
    }
}
