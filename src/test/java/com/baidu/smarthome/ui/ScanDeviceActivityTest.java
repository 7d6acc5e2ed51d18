/*
 * Drives device discovery on the scan screen. The service gets an unbound cleaner, and the scan
 * list must show it. Its add button must then bind it to the account and put it in the local list.
 * After that, a second device that joins must appear. Once the outlet has joined, a list count of
 * 1 with the outlet first also shows that the cleaner, now added, is no longer listed.
 */
package com.baidu.smarthome.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.baidu.router.R;
import com.baidu.smarthome.SmartHomeTestEnv;
import com.baidu.smarthome.ui.bean.UISmartDevice;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice;
import com.baidu.smarthome.virtualDevice.manager.VirtualDeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Finding devices: the scan screen asks the router (a Baidu router answers with its center) for
 * the devices on its network, lists those not added yet, adds one to the account, and browses
 * again when a device announces itself on the network (UDP join).
 */
@RunWith(RobolectricTestRunner.class)
public class ScanDeviceActivityTest {
    private SmartHomeTestEnv env;
    private ActivityController<ScanDeviceActivity> controller;

    @Before
    public void setUp() throws Exception {
        // A uid of its own, so the local list that the add step fills starts empty for this test.
        env = new SmartHomeTestEnv("2001");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        env.stop();
    }

    @Test
    public void findsTheRoutersDevicesAddsOneAndSeesANewOneJoin() throws Exception {
        // addDevice sets no owner, so the cleaner counts as not yet added.
        env.standIn.addDevice("scan-cleaner", 4);
        // The activity is built without an intent and starts its scan on its own.
        controller = Robolectric.buildActivity(ScanDeviceActivity.class).setup();
        final ListView list = (ListView) controller.get().findViewById(R.id.listview);
        SmartHomeTestEnv.waitFor("the found cleaner", () -> list.getAdapter().getCount() == 1);
        UISmartDevice found = (UISmartDevice) list.getAdapter().getItem(0);
        assertEquals("scan-cleaner", found.mSmartDevice.deviceId);

        // populateItems makes the ListView create its row views, so the row's add button exists to
        // be clicked.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.smarthome_item_add).performClick();
        // The binding is checked at the service first, then separately in VirtualDeviceManager,
        // whose list is local to the app.
        SmartHomeTestEnv.waitFor("the cleaner bound to the account",
                () -> env.bduss.equals(env.standIn.getDevice("scan-cleaner").owner));
        SmartHomeTestEnv.waitFor("the cleaner in the device list", () -> {
            for (AbstractVirtualDevice device : VirtualDeviceManager.getInstance().getDeviceList(env.uid)) {
                if ("scan-cleaner".equals(device.mDeviceId)) {
                    return true;
                }
            }
            return false;
        });

        env.standIn.addDevice("scan-outlet", 2);
        SmartHomeTestEnv.waitFor("the outlet that joined", () -> {
            // The join is announced again on every poll, so an announcement made before the screen
            // listens is repeated.
            env.standIn.announceJoin("scan-outlet");
            return list.getAdapter().getCount() == 1
                    && "scan-outlet".equals(((UISmartDevice) list.getAdapter().getItem(0)).mSmartDevice.deviceId);
        });
    }
}
