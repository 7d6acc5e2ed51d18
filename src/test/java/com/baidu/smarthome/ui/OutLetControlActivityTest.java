/*
 * Checks that the outlet screen shows the outlet's switch capability and toggles it. The outlet
 * starts off, the screen must show it off once loaded, and two clicks must each go through the
 * service and back. Each wait checks both the service value and mIsSwitchOn, so a step passes only
 * after the activity has handled the reply.
 */
package com.baidu.smarthome.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.baidu.smarthome.SmartHomeTestEnv;
import com.baidu.smarthome.virtualDevice.capability.real.RealOutLetCapabilityDef;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.smarthome.SmartHomeStandIn;

/**
 * The outlet's screen: it shows whether the outlet is on and its switch turns it on and off.
 */
@RunWith(RobolectricTestRunner.class)
public class OutLetControlActivityTest {
    private SmartHomeTestEnv env;
    private ActivityController<OutLetControlActivity> controller;

    @Before
    public void setUp() throws Exception {
        // A uid of its own keeps this test's session and local device list apart from the other
        // screen tests.
        env = new SmartHomeTestEnv("2005");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        env.stop();
    }

    @Test
    public void theSwitchTurnsTheOutletOnAndOff() throws Exception {
        // The outlet is bound to the account at the service and is in the local list, seeded off.
        final SmartHomeStandIn.Device outlet = env.ownDevice("outlet-5", 2, "Desk lamp plug");
        outlet.values.put(RealOutLetCapabilityDef.SWITCH, "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutLetControlActivity.class)
                .putExtra("device_id", "outlet-5").putExtra("uuid", env.uid);
        controller = Robolectric.buildActivity(OutLetControlActivity.class, intent).setup();
        final OutLetControlActivity activity = controller.get();
        // On this screen the switcher becoming enabled marks that the state has been read, unlike
        // the cleaner screen, where it becomes visible.
        SmartHomeTestEnv.waitFor("the outlet's state", () -> activity.mOutLetSwitcher.isEnabled());
        assertEquals(false, activity.mIsSwitchOn);

        // The first click must turn the outlet on at the service and in the activity before the
        // second click is made.
        activity.mOutLetSwitcher.performClick();
        SmartHomeTestEnv.waitFor("the outlet on",
                () -> "1".equals(outlet.values.get(RealOutLetCapabilityDef.SWITCH)) && activity.mIsSwitchOn);
        // The second click starts only after the first has completed, so it has to turn the outlet
        // off again.
        activity.mOutLetSwitcher.performClick();
        SmartHomeTestEnv.waitFor("the outlet off",
                () -> "0".equals(outlet.values.get(RealOutLetCapabilityDef.SWITCH)) && !activity.mIsSwitchOn);
    }
}
