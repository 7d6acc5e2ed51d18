/*
 * Opens the air detector screen for a detector seeded with one value per reading, then checks the
 * numbers shown and the grade label beside each. The readings are PM2.5 120, formaldehyde 0.25,
 * temperature 30.5 and humidity 40, each picked to land on a specific label. The test then turns
 * the detector off from the screen and checks that the readings list is hidden. Every step that
 * waits on a request goes through SmartHomeTestEnv.waitFor before it asserts.
 */
package com.baidu.smarthome.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.smarthome.SmartHomeTestEnv;
import com.baidu.smarthome.virtualDevice.capability.real.RealAirDetectorCapabilityDef;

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
 * The air detector's screen: its readings (PM2.5, formaldehyde, temperature, humidity) with
 * their grades, the alerts among them, and its power switch.
 */
@RunWith(RobolectricTestRunner.class)
public class AirDetectorControlActivityTest {
    private SmartHomeTestEnv env;
    private ActivityController<AirDetectorControlActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Each screen test has its own uid, so this test's session, router and local device list
        // are set up under it.
        env = new SmartHomeTestEnv("2004");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        env.stop();
    }

    /**
     * Looks a text view up by resource id in the current activity, so controller must already be
     * built.
     */
    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheReadingsWithTheirAlertsAndTurnsOff() throws Exception {
        final SmartHomeStandIn.Device detector = env.ownDevice("detector-4", 3, "Bedroom air");
        // Switch "1" means the detector is on, and mIsSwitchOn turning true below is the sign that
        // the stored state has been read.
        detector.values.put(RealAirDetectorCapabilityDef.SWITCH, "1");
        detector.values.put(RealAirDetectorCapabilityDef.PM25, "120");
        detector.values.put(RealAirDetectorCapabilityDef.FORMALDEHYDE, "0.25");
        detector.values.put(RealAirDetectorCapabilityDef.TEMPERATURE, "30.5");
        detector.values.put(RealAirDetectorCapabilityDef.HUMIDITY, "40");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirDetectorControlActivity.class)
                .putExtra("device_id", "detector-4").putExtra("uuid", env.uid);
        controller = Robolectric.buildActivity(AirDetectorControlActivity.class, intent).setup();
        final AirDetectorControlActivity activity = controller.get();
        SmartHomeTestEnv.waitFor("the readings", () -> activity.mIsSwitchOn);

        // The PM2.5 value is shown as stored, and 120 gets the grade label checked on the next
        // line.
        assertEquals("120", text(R.id.airdetector_pm_value));
        assertEquals("中度污染", text(R.id.airdetector_pm_desc));
        // Formaldehyde 0.25 is shown with its two decimals as stored, and gets the highest label
        // of the ones checked here.
        assertEquals("0.25", text(R.id.airdetector_formal_dehyde_value));
        assertEquals("严重超标", text(R.id.airdetector_formal_dehyde_desc));
        // Only the label for 30.5 degrees is checked, not how the number itself is formatted.
        assertEquals("热", text(R.id.airdetector_temperature_desc));
        // Humidity gets a percent sign: "40" is shown as "40%", with the dry label.
        assertEquals("40%", text(R.id.airdetector_humidity_value));
        assertEquals("干燥", text(R.id.airdetector_humidity_desc));

        activity.mAirDetectorSwitcher.performClick();
        // The wait requires both the service's "0" and the activity's flag before the list is
        // checked.
        SmartHomeTestEnv.waitFor("the detector off",
                () -> "0".equals(detector.values.get(RealAirDetectorCapabilityDef.SWITCH))
                && !activity.mIsSwitchOn);
        // With the detector off, the readings list is hidden entirely.
        assertEquals(View.GONE, activity.findViewById(R.id.airdecotr_control_detail_list).getVisibility());
    }
}
