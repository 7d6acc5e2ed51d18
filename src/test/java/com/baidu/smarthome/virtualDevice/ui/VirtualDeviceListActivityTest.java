/*
 * Two tests of the device list screen. In the first, the account's devices exist only at the
 * service: the screen must load them into the local list and show them, and then one is renamed
 * and another deleted. In the second, a device is already in the local list; it must still be
 * shown after the activity is recreated, and must then be deleted. Helpers read names from the
 * pager's adapter, lay the pager out at a fixed size to find a slot by its tag, and return the
 * first dialog fragment that holds a dialog. Each change is awaited at the service and on screen.
 */
package com.baidu.smarthome.virtualDevice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.smarthome.SmartHomeTestEnv;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice;
import com.baidu.smarthome.virtualDevice.manager.VirtualDeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The device list: it loads the account's devices from the service into the local list and shows
 * them; in edit mode (a long press) a device is renamed with its edit button and deleted with a
 * tap.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualDeviceListActivityTest {
    private SmartHomeTestEnv env;
    private ActivityController<VirtualDeviceListActivity> controller;

    @Before
    public void setUp() throws Exception {
        // A uid of its own, so the local list the screen fills holds only this test's devices.
        env = new SmartHomeTestEnv("2002");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        env.stop();
    }

    /** The device slots shown on the first page, by name. */
    private List<String> shownNames() {
        // Names come from the adapter's device list, so no layout is needed. Before anything has
        // loaded the adapter may be absent or empty, and the result is then an empty list.
        VirtualDeviceListFragment fragment = controller.get().mVirtualDeviceListFragment;
        List<String> names = new ArrayList<String>();
        VirtualDeviceListPagerAdapter adapter = (VirtualDeviceListPagerAdapter) fragment.mViewPager.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return names;
        }
        for (AbstractVirtualDevice device : adapter.devices) {
            names.add(device.getName());
        }
        return names;
    }

    /**
     * The pager is measured and laid out at 1080 by 1600 on every call, so its slots have current
     * views. Each slot is found by its index as a string tag, so index 1 is found as "1".
     */
    private View slot(int index) {
        VirtualDeviceListViewPager pager = controller.get().mVirtualDeviceListFragment.mViewPager;
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1600);
        return pager.findViewWithTag(String.valueOf(index));
    }

    /**
     * Returns null while no dialog fragment has a dialog, which is what the waits below poll for.
     */
    private Dialog shownDialog() {
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                return ((DialogFragment) fragment).getDialog();
            }
        }
        return null;
    }

    @Test
    public void showsRenamesAndDeletesTheAccountsDevices() throws Exception {
        // Both devices are owned at the service only, and the local list starts empty.
        env.standIn.addDevice("list-cleaner", 4).owner = env.bduss;
        env.standIn.getDevice("list-cleaner").deviceDesc = "Living room";
        env.standIn.addDevice("list-outlet", 2).owner = env.bduss;
        env.standIn.getDevice("list-outlet").deviceDesc = "Desk plug";

        controller = Robolectric.buildActivity(VirtualDeviceListActivity.class).setup();
        // the empty list starts its refresh 200 ms later
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // The wait holds until both devices show, which means the refresh has finished.
        SmartHomeTestEnv.waitFor("the account's devices", () -> shownNames().size() == 2);
        assertEquals(true, shownNames().contains("Living room"));
        // The load also filled the local list with both devices.
        assertEquals(2, VirtualDeviceManager.getInstance().getDeviceList(env.uid).size());

        // Slots are found by name, since the order of the devices is not assumed.
        int cleaner = shownNames().indexOf("Living room");
        // A long press on a device icon switches the screen into edit mode.
        slot(cleaner).findViewById(R.id.smarthome_device_icon).performLongClick();
        assertEquals(VirtualDeviceListActivity.EDIT_MODE, controller.get().mEditMode);

        // In edit mode the slot's rename button opens a dialog with a text field and a right-hand
        // confirm button.
        slot(cleaner).findViewById(R.id.smarthome_device_rename).performClick();
        SmartHomeTestEnv.waitFor("the rename dialog", () -> shownDialog() != null);
        ((EditText) shownDialog().findViewById(R.id.edit_of_common_style_title_edit_2_btn)).setText("Bedroom");
        shownDialog().findViewById(R.id.btn_right_of_common_style_title_edit_2_btn).performClick();
        // The slot is looked up again on every poll, since its views can be replaced when the name
        // changes.
        SmartHomeTestEnv.waitFor("the new name", () -> "Bedroom".equals(env.standIn.getDevice("list-cleaner").deviceDesc)
                && "Bedroom".equals(((TextView) slot(cleaner).findViewById(R.id.smarthome_device_name)).getText().toString()));

        int outlet = shownNames().indexOf("Desk plug");
        // Still in edit mode, a tap on the icon opens the delete dialog.
        slot(outlet).findViewById(R.id.smarthome_device_icon).performClick();
        SmartHomeTestEnv.waitFor("the delete dialog", () -> shownDialog() != null);
        View confirm = shownDialog().findViewById(R.id.dialog_right_btn);
        confirm.performClick();
        // Deleting clears the owner at the service and removes the name from the pager.
        SmartHomeTestEnv.waitFor("the outlet gone", () -> env.standIn.getDevice("list-outlet").owner == null
                && !shownNames().contains("Desk plug"));
        // createVirtualDevice returns null for an id that is no longer in the local list.
        assertNull(VirtualDeviceManager.getInstance().createVirtualDevice(env.uid, "list-outlet"));
    }

    @Test
    public void deletesADeviceAfterTheScreenIsRecreated() throws Exception {
        // ownDevice puts the plug both at the service and in the local list, so the screen can
        // show it without loading from the service.
        env.ownDevice("hall-outlet", 2, "Hall plug");
        controller = Robolectric.buildActivity(VirtualDeviceListActivity.class).setup();
        // recreate destroys the activity and builds it again; the plug must still appear
        // afterwards.
        controller.recreate();
        SmartHomeTestEnv.waitFor("the stored device", () -> shownNames().contains("Hall plug"));

        int plug = shownNames().indexOf("Hall plug");
        // A long press enters edit mode, and a tap on the same icon then asks to delete it.
        slot(plug).findViewById(R.id.smarthome_device_icon).performLongClick();
        slot(plug).findViewById(R.id.smarthome_device_icon).performClick();
        SmartHomeTestEnv.waitFor("the delete dialog", () -> shownDialog() != null);
        shownDialog().findViewById(R.id.dialog_right_btn).performClick();
        SmartHomeTestEnv.waitFor("the plug gone", () -> env.standIn.getDevice("hall-outlet").owner == null
                && !shownNames().contains("Hall plug"));
    }
}
