/*
 * Runs the air cleaner screen through one session against the SmartHomeTestEnv service. The test
 * owns a cleaner and seeds its capability values, then opens the activity for it. It clicks the
 * activity's views and uses SmartHomeTestEnv.waitFor after each change, until both the service's
 * stored value and the activity's own fields show the new state. The steps build on each other:
 * power goes on first, then manual mode, then wind, then child lock. On the way the test checks
 * that the child-lock row is hidden while the cleaner is off and that the speed row is shown in
 * manual mode.
 */
package com.baidu.smarthome.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.baidu.router.ui.component.dialog.AbstractRouterDialogFragment;
import com.baidu.router.ui.component.switcher.RouterSwitcher;
import com.baidu.smarthome.SmartHomeTestEnv;
import com.baidu.smarthome.virtualDevice.capability.real.RealAirCleanerCapabilityDef;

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
 * The air cleaner's screen: it shows the cleaner's state, and power, mode, wind and child lock
 * change the cleaner (capabilities 1 switch, 2 mode, 7 wind, 6 child lock).
 */
@RunWith(RobolectricTestRunner.class)
public class AirCleanerControlActivityTest {
    private SmartHomeTestEnv env;
    private ActivityController<AirCleanerControlActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Each screen test uses its own uid, and the env keys the session, the router id and the
        // local device list by it.
        env = new SmartHomeTestEnv("2003");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The controller is null when the test failed before building the activity. Otherwise
            // the activity is torn down before the service it talks to is stopped.
            controller.pause().stop().destroy();
        }
        env.stop();
    }

    @Test
    public void powerModeWindAndChildLockChangeTheCleaner() throws Exception {
        // ownDevice binds the cleaner to env.bduss at the service and puts it in the local list
        // under env.uid. The intent's device_id and uuid extras name that same pair.
        final SmartHomeStandIn.Device cleaner = env.ownDevice("cleaner-3", 4, "Living room");
        // Starting state: off, mode 1, child lock off, wind 1, stored as strings the way the
        // service keeps them.
        cleaner.values.put(RealAirCleanerCapabilityDef.SWITCH, "0");
        cleaner.values.put(RealAirCleanerCapabilityDef.MODE, "1");
        cleaner.values.put(RealAirCleanerCapabilityDef.CHILDREN_LOCK, "0");
        cleaner.values.put(RealAirCleanerCapabilityDef.WIND, "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirCleanerControlActivity.class)
                .putExtra("device_id", "cleaner-3").putExtra("uuid", env.uid);
        // setup() takes the activity through to resumed, but its state arrives from worker
        // requests, so the test waits for the switcher to become visible before asserting.
        controller = Robolectric.buildActivity(AirCleanerControlActivity.class, intent).setup();
        final AirCleanerControlActivity activity = controller.get();
        SmartHomeTestEnv.waitFor("the cleaner's state",
                () -> activity.mAirCleanerSwitcher.getVisibility() == View.VISIBLE);
        assertEquals(false, activity.mIsSwitchOn);
        assertEquals(View.GONE, activity.mAirCleanerKid.getVisibility());

        // The wait needs both the service's "1" and mIsSwitchOn, because the service can change
        // before the activity has handled the reply.
        activity.mAirCleanerSwitcher.performClick();
        SmartHomeTestEnv.waitFor("power on",
                () -> "1".equals(cleaner.values.get(RealAirCleanerCapabilityDef.SWITCH))
                && activity.mIsSwitchOn);
        assertEquals(View.VISIBLE, activity.mAirCleanerKid.getVisibility());

        // Manual mode is stored as "3". Waiting for the mode's loading indicator to hide means the
        // reply was handled before the speed row is checked.
        activity.mAirCleanerManualModeLayout.performClick();
        SmartHomeTestEnv.waitFor("manual mode",
                () -> "3".equals(cleaner.values.get(RealAirCleanerCapabilityDef.MODE))
                && activity.mAirCleanerManualModeLoading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.mAirCleanerSpeed.getVisibility());

        // The listener is called around setProgress the way a drag would call it. Traced from the
        // wait below, progress 90 ends up as wind 3 at the service and on the device, and the bar
        // then settles at 100.
        SeekBar.OnSeekBarChangeListener wind = shadowOf(activity.mSeekBar).getOnSeekBarChangeListener();
        wind.onStartTrackingTouch(activity.mSeekBar);
        activity.mSeekBar.setProgress(90);
        wind.onStopTrackingTouch(activity.mSeekBar);
        SmartHomeTestEnv.waitFor("high wind",
                () -> "3".equals(cleaner.values.get(RealAirCleanerCapabilityDef.WIND))
                && activity.mVirtualDevice.getWind() == 3 && activity.mSeekBar.getProgress() == 100);

        // Child lock is capability 6. Only the service's value is awaited here, and the tip dialog
        // is checked afterwards.
        RouterSwitcher kid = activity.mKidSwitcher;
        kid.performClick();
        SmartHomeTestEnv.waitFor("child lock on",
                () -> "1".equals(cleaner.values.get(RealAirCleanerCapabilityDef.CHILDREN_LOCK)));
        // locking shows the child-lock tip first
        assertEquals(true, AbstractRouterDialogFragment.isDialogOnShow(activity));
    }
}
