/*
 * Checks AdminLoginActivity against a RouterStandIn. setUp puts the phone on the router's Wi-Fi,
 * registers the startup service for binding, and leaves LoginStateMachine with a direct connection
 * to the router but no admin login. The single test types a wrong password and then the right one,
 * checking the error text, the OK button's state and the login state at each step.
 */
package com.baidu.router.ui.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.baidu.router.R;
import com.baidu.router.ui.SettingsTestEnv;
import com.baidu.router.model.AdminData;
import com.baidu.router.model.DeviceData;
import com.baidu.router.model.startup.LoginStateMachine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.router.RouterStandIn;

/**
 * Router admin login with the router's password, against the router stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminLoginActivityTest {

    private RouterStandIn router;

    @Before
    public void setUp() throws Exception {
        router = RouterStandIn.start();
        SettingsTestEnv.onRouterWifi();
        StartupTestSupport.serveStartupService();
        LoginStateMachine machine = LoginStateMachine.getInstance();
        // LoginStateMachine is a singleton that outlives each test, so it is reset before
        // setDirect; otherwise a login recorded by an earlier test would still be present.
        machine.reset();
        machine.setDirect(true, new DeviceData.DeviceInfo(router.deviceId(), "HomeRouter"));
    }

    @After
    public void tearDown() {
        router.stop();
    }

    @Test
    public void aWrongPasswordIsRefusedWithItsMessageAndTheRightOneGoesOn() throws Exception {
        final AdminLoginActivity activity = Robolectric.buildActivity(AdminLoginActivity.class).setup().get();
        EditText password = (EditText) activity.findViewById(R.id.admin_login_password);
        final View ok = activity.findViewById(R.id.button_ok);
        final View error = activity.findViewById(R.id.error_message);
        // The error line is only INVISIBLE, not GONE, before any attempt, so showing it later does
        // not shift the layout.
        assertEquals(View.INVISIBLE, error.getVisibility());

        password.setText("wrong-password");
        ok.performClick();
        StartupTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        });
        // After a refusal the OK button stays disabled until the password field changes; the next
        // step relies on this.
        assertFalse(ok.isEnabled());
        assertFalse(LoginStateMachine.getInstance().isAdminLogin());

        // typing again takes the message away
        password.setText("admin123");
        assertEquals(View.INVISIBLE, error.getVisibility());
        assertTrue(ok.isEnabled());
        ok.performClick();
        StartupTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertTrue(LoginStateMachine.getInstance().isAdminLogin());
        // The stored sign uses the same formula as StartupTestSupport.adminLoggedIn, md5(deviceId
        // + password), here with the password that was accepted.
        assertEquals(RouterStandIn.md5(router.deviceId() + "admin123"), AdminData.getInstance().getAdminInfo().getSign());
    }
}
