/*
 * Checks LoginStateMachine's transitions and what it persists, under Robolectric. Each test resets
 * a new machine and drives it with setDirect, adminHasLogin, baiduHasBindRouter, unbindRouter or
 * logout. It then reads the state name the machine wrote to the LoginStateMachine shared
 * preferences. Building a second machine reads those preferences back, so the assertions on the
 * new instance show what survives: admin info, device info, binding and direct mode.
 */
package com.baidu.router.model.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.router.model.AdminData;
import com.baidu.router.model.DeviceData.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login state machine's rules: the states it passes through, what it keeps over a restart,
 * and unbinding.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStateMachineTest {

    /**
     * ROUTER and ADMIN share one device id, so this admin login belongs to the bound router.
     */
    private static final DeviceInfo ROUTER = new DeviceInfo("b8f3a1c2d4e5", "HomeRouter");
    private static final AdminData.AdminInfo ADMIN =
            new AdminData.AdminInfo("b8f3a1c2d4e5", "sign", "HomeRouter", "sign", "sign");

    /** The state name the machine saved last. */
    private static String savedState() {
        // Returns an empty string when no state has been saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("LoginStateMachine", Context.MODE_PRIVATE)
                .getString("state_name", "");
    }

    @Test
    public void adminLoginThenBindSurvivesARestartAndUnbindKeepsTheAdmin() {
        LoginStateMachine machine = new LoginStateMachine();
        // Saved state outlives a machine and every new machine reads it back, so each test resets
        // before doing anything else.
        machine.reset();
        machine.setDirect(true, ROUTER);
        // Direct mode plus a device is not yet an admin login.
        assertFalse(machine.isAdminLogin());
        machine.adminHasLogin(ADMIN);
        machine.baiduHasBindRouter(ROUTER);
        assertEquals(AdminBaiduBindRouterReady.NAME, savedState());

        // a new process reads back the saved state
        LoginStateMachine restarted = new LoginStateMachine();
        assertTrue(restarted.isAdminLogin());
        assertTrue(restarted.isBaiduAccountBind());
        assertTrue(restarted.isDirect());
        assertEquals("b8f3a1c2d4e5", restarted.getDeviceInfo().getDeviceId());
        assertEquals("sign", restarted.getAdminInfo().getSign());

        // Unbinding by router name drops only the account binding: the state falls back to
        // AdminReady and keeps the admin login.
        restarted.unbindRouter("HomeRouter");
        assertEquals(AdminReady.NAME, savedState());
        assertTrue(restarted.isAdminLogin());
        assertFalse(restarted.isBaiduAccountBind());
    }

    @Test
    public void anAdminLoginFromIdleSurvivesARestart() {
        LoginStateMachine machine = new LoginStateMachine();
        machine.reset();
        machine.adminHasLogin(ADMIN);
        assertEquals(AdminReady.NAME, savedState());

        // a new process reads back the saved admin login
        assertEquals("sign", new LoginStateMachine().getAdminInfo().getSign());
    }

    @Test
    public void aBoundAccountTakesOnlyTheAdminLoginOfItsOwnRouter() {
        LoginStateMachine machine = new LoginStateMachine();
        machine.reset();
        // No device is given here; the bind supplies it.
        machine.setDirect(false, null);
        machine.baiduHasBindRouter(ROUTER);
        assertEquals(BaiduBindRouterReady.NAME, savedState());

        // While bound, an admin login for another device id is ignored and isAdminLogin stays
        // false.
        machine.adminHasLogin(new AdminData.AdminInfo("another-router", "s", "Other", "s", "s"));
        assertFalse(machine.isAdminLogin());
        machine.adminHasLogin(ADMIN);
        assertTrue(machine.isAdminLogin());

        // logout returns the state to Idel and clears the admin info.
        machine.logout();
        assertEquals(Idel.NAME, savedState());
        assertNull(machine.getAdminInfo());
    }

    @Test
    public void aDirectBoundAccountStaysDirectWhenItsRouterAdminLogsIn() {
        LoginStateMachine machine = new LoginStateMachine();
        machine.reset();
        // Direct mode is set before any device is known, and must last through both the bind and
        // the admin login.
        machine.setDirect(true, null);
        machine.baiduHasBindRouter(ROUTER);
        machine.adminHasLogin(ADMIN);
        assertEquals(AdminBaiduBindRouterReady.NAME, savedState());
        assertTrue(machine.isDirect());

        // a new process reads back the saved direct mode
        assertTrue(new LoginStateMachine().isDirect());
    }
}
