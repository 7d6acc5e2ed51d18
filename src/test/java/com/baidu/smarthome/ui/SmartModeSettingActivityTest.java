/*
 * Follows the smart mode from the device list's edit button. The list activity must start
 * SmartModeSettingActivity, and the test builds that screen from the very intent the list
 * produced. Moving the PM2.5 and formaldehyde bars and saving must leave four rules at the
 * service, the first triggered by the detector at the chosen PM2.5 threshold. Detector reports
 * then switch the cleaner through those rules. A second save at another bar position must change
 * the threshold while the rule count stays four. Both controllers are kept so tearDown can destroy
 * the setting screen first and the list after it.
 */
package com.baidu.smarthome.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.router.R;
import com.baidu.smarthome.SmartHomeTestEnv;
import com.baidu.smarthome.virtualDevice.capability.real.RealAirCleanerCapabilityDef;
import com.baidu.smarthome.virtualDevice.capability.real.RealAirDetectorCapabilityDef;
import com.baidu.smarthome.virtualDevice.ui.VirtualDeviceListActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.smarthome.SmartHomeStandIn;

/**
 * The smart mode, opened from the device list's title bar: saving the thresholds stores four
 * rules (detector readings trigger, cleaners act), the service runs them when the detector's
 * readings cross the thresholds, and a second save changes the stored rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartModeSettingActivityTest {
    private SmartHomeTestEnv env;
    private ActivityController<VirtualDeviceListActivity> list;
    private ActivityController<SmartModeSettingActivity> controller;

    @Before
    public void setUp() throws Exception {
        // A uid of its own, so the devices owned below are the only ones in this account's local
        // list.
        env = new SmartHomeTestEnv("2006");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (list != null) {
            list.pause().stop().destroy();
        }
        env.stop();
    }

    /**
     * Reads the condition value of a rule's second trigger entry, which is the PM2.5 threshold;
     * the first entry names the detector. With the bar at 3 this gives 55.0.
     */
    private static double pmThreshold(JsonObject rule) {
        return rule.getAsJsonArray("trigger").get(1).getAsJsonObject().getAsJsonObject("condition")
                .get("capabilityValue").getAsDouble();
    }

    @Test
    public void makesRunsAndChangesTheSmartMode() throws Exception {
        SmartHomeStandIn.Device detector = env.ownDevice("mode-detector", 3, "Air detector");
        // The detector starts on, with readings that no threshold saved below is crossed by, so
        // storing the rules does not switch the cleaner.
        detector.values.put(RealAirDetectorCapabilityDef.SWITCH, "1");
        detector.values.put(RealAirDetectorCapabilityDef.PM25, "20");
        detector.values.put(RealAirDetectorCapabilityDef.FORMALDEHYDE, "0.02");
        final SmartHomeStandIn.Device cleaner = env.ownDevice("mode-cleaner", 4, "Air cleaner");
        cleaner.values.put(RealAirCleanerCapabilityDef.SWITCH, "0");

        list = Robolectric.buildActivity(VirtualDeviceListActivity.class).setup();
        list.get().findViewById(R.id.edit).performClick();
        // getNextStartedActivity only returns the intent, so the setting screen is built from it
        // separately.
        Intent opened = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(SmartModeSettingActivity.class.getName(), opened.getComponent().getClassName());

        controller = Robolectric.buildActivity(SmartModeSettingActivity.class, opened).setup();
        final SmartModeSettingActivity activity = controller.get();
        // The save button being enabled is the sign that the stored rules have been read.
        SmartHomeTestEnv.waitFor("the stored rules read", () -> activity.mSaveButton.isEnabled());
        // Bar positions are steps, not values: PM2.5 at step 3 reads "55", as asserted next.
        activity.mPmBar.setProgress(3);
        activity.mFormaldehydeBar.setProgress(2);
        assertEquals("55", activity.mPmValue.getText().toString());
        activity.mSaveButton.performClick();
        // The wait covers the service's count, the activity's mRuleIds, which keeps the stored
        // rules' ids, and the save button coming back on.
        SmartHomeTestEnv.waitFor("four rules", () -> env.standIn.getRules().size() == 4
                && activity.mRuleIds.size() == 4 && activity.mSaveButton.isEnabled());
        JsonObject first = env.standIn.getRules().get(0);
        assertEquals("mode-detector", first.getAsJsonArray("trigger").get(0).getAsJsonObject().get("deviceId").getAsString());
        assertEquals(55.0, pmThreshold(first), 0);
        // Saving alone leaves the cleaner off.
        assertEquals("0", cleaner.values.get(RealAirCleanerCapabilityDef.SWITCH));

        // poor air: PM2.5 above 55 and formaldehyde above 0.1 turn the cleaner on, manual, wind 2
        env.standIn.report("mode-detector", RealAirDetectorCapabilityDef.PM25, "80");
        env.standIn.report("mode-detector", RealAirDetectorCapabilityDef.FORMALDEHYDE, "0.15");
        // report applies the rules before it returns, so these values are asserted directly,
        // without waitFor.
        assertEquals("1", cleaner.values.get(RealAirCleanerCapabilityDef.SWITCH));
        assertEquals("3", cleaner.values.get(RealAirCleanerCapabilityDef.MODE));
        assertEquals("2", cleaner.values.get(RealAirCleanerCapabilityDef.WIND));
        // clean air turns it off again
        env.standIn.report("mode-detector", RealAirDetectorCapabilityDef.PM25, "10");
        // Both readings have to fall back before the cleaner is switched off.
        env.standIn.report("mode-detector", RealAirDetectorCapabilityDef.FORMALDEHYDE, "0.02");
        assertEquals("0", cleaner.values.get(RealAirCleanerCapabilityDef.SWITCH));

        // Step 5 reads as 95. After saving, the count must still be four, so the old rules are
        // changed rather than kept beside new ones.
        activity.mPmBar.setProgress(5);
        activity.mSaveButton.performClick();
        SmartHomeTestEnv.waitFor("the changed rules", () -> env.standIn.getRules().size() == 4
                && pmThreshold(env.standIn.getRules().get(0)) == 95.0);
    }
}
