/*
 * Drives the connected-device screens against a RouterStandIn with RouterService bound: the device
 * list, the detail activity it starts, the rename dialog, blocking from a row, and unblocking from
 * BlockedDeviceManagerActivity. Tests change the router's devices list directly through
 * routerDevice and router.list, then use waitUntil until the router data and the adapters agree.
 * Robolectric only records started activities, so each test builds the next one from the recorded
 * intent. The asserted rows show phone-1 at position 0, whose MAC ends in 01, and laptop at
 * position 1, whose MAC ends in 02.
 */
package com.baidu.router.ui.component.connectdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.ui.SettingsTestEnv;
import com.baidu.router.devicemanager.DeviceVendorManger;
import com.baidu.router.service.RouterService;
import com.baidu.router.ui.BlockedDeviceManagerActivity;
import com.baidu.router.ui.ConnectDeviceDetailActivity;
import com.baidu.router.ui.ConnectedDeviceManagerActivity;
import com.baidu.router.ui.component.dialog.AbstractRouterDialogFragment;
import com.baidu.router.ui.startup.StartupTestSupport;
import com.baidu.routerapi.util.Configuration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.router.RouterStandIn;

/**
 * Connected devices as the user reaches them from the main screen's device entry: the list with
 * vendors and speeds, pull to refresh, a device's detail, renaming, blocking, the blocked list and
 * unblocking, against the router stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectedDevicesTest {
    private RouterStandIn router;

    @Before
    public void setUp() throws Exception {
        router = RouterStandIn.start();
        SettingsTestEnv.onRouterWifi();
        Configuration.setEnviroment("http://online.example/", "http://online.example/blink/update",
                "http://online.example/plugin/", "http://online.example/plugin/content/");
        StartupTestSupport.adminLoggedIn(router);
        Application app = RuntimeEnvironment.getApplication();
        RouterService service = Robolectric.setupService(RouterService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RouterService.class),
                service.onBind(new Intent()));
        // the guide shows once; it was seen before
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("connected_device_gesture_showed", true).commit();
    }

    @After
    public void tearDown() {
        router.stop();
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * Finds a device by exact MAC in the router's list and returns the map itself, so a put on it
     * changes what the router answers next. It returns null when no device matches.
     */
    private Map<String, Object> routerDevice(String mac) {
        for (Map<String, Object> d : router.<Map<String, Object>>list("devices")) {
            if (mac.equals(d.get("mac"))) {
                return d;
            }
        }
        return null;
    }

    /**
     * Builds the device list screen and waits for its first load. Callers can assume the adapter
     * holds at least one device afterwards.
     */
    private ConnectDeviceListFragment openList() throws Exception {
        ConnectedDeviceManagerActivity activity = Robolectric.buildActivity(ConnectedDeviceManagerActivity.class)
                .setup().get();
        final ConnectDeviceListFragment list = (ConnectDeviceListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.connect_device_list_fragment);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.mAdapter.getCount() > 0;
            }
        });
        return list;
    }

    /**
     * Adapter positions count the list's header rows first, so a data position is shifted by
     * mHeaderViewCount. For example, with one header, device 0 is adapter row 1. Passing a null
     * convertView inflates a fresh row each time.
     */
    private View row(ConnectDeviceListFragment list, int position) {
        return list.mDevicesListView.getAdapter().getView(position + list.mHeaderViewCount, null, list.mDevicesListView);
    }

    @Test
    public void theListShowsDevicesWithVendorAndSpeedAndRefreshes() throws Exception {
        final ConnectDeviceListFragment list = openList();
        assertEquals(2, list.mAdapter.getCount());
        View first = row(list, 0);
        assertEquals("phone-1", ((TextView) first.findViewById(R.id.connect_device_name)).getText().toString());
        // Only a non-empty speed is asserted, because the formatted text depends on the speed the
        // router reports.
        assertTrue(((TextView) first.findViewById(R.id.connect_device_speed)).getText().length() > 0);
        // The vendor key is the MAC's first three bytes without colons. The wait ends once
        // DeviceVendorManger holds info for that prefix.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DeviceVendorManger.getInstance().getDeviceVendorInfo("AABBCC") != null;
            }
        });

        // a new device joins; pulling the list down shows it
        Map<String, Object> joined = new java.util.LinkedHashMap<String, Object>(routerDevice("AA:BB:CC:00:00:02"));
        joined.put("mac", "AA:BB:CC:00:00:03");
        joined.put("deviceName", "tablet");
        router.<Map<String, Object>>list("devices").add(joined);
        list.mPullToRefreshList.setRefreshing();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.mAdapter.getCount() == 3;
            }
        });
    }

    @Test
    public void aDeviceShowsItsDetailAndIsRenamedWithTheInputCheck() throws Exception {
        final ConnectDeviceListFragment list = openList();
        // the router's speed changes after the list came: only the detail's own answer has it
        routerDevice("AA:BB:CC:00:00:02").put("currentSpeed", 900 * 1024L);
        // Clicking the front view of the swipe row for position 1 (laptop) starts the detail
        // activity.
        row(list, 1).findViewById(R.id.swipelist_frontview).performClick();
        Intent intent = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(ConnectDeviceDetailActivity.class.getName(), intent.getComponent().getClassName());
        final ConnectDeviceDetailActivity detail = Robolectric.buildActivity(ConnectDeviceDetailActivity.class, intent)
                .setup().get();
        final TextView speed = (TextView) detail.findViewById(R.id.connect_device_detail_current_download_speed_txt);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A speed of 900 * 1024 is shown as 900.0KB/s. Seeing that text shows the detail
                // made its own request instead of reusing the list's value.
                return "900.0KB/s".equals(speed.getText().toString());
            }
        });
        assertEquals("laptop", ((TextView) detail.findViewById(R.id.connect_device_detail_title_name)).getText().toString());

        // rename from the row's remark button: the same or a too long name cannot be saved
        row(list, 1).findViewById(R.id.connect_device_remark_button).performClick();
        // The rename dialog is added by a fragment transaction, so the looper must run before
        // TAG_DIALOG finds it.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) list.getActivity().getSupportFragmentManager()
                .findFragmentByTag(AbstractRouterDialogFragment.TAG_DIALOG);
        EditText name = (EditText) dialog.getView().findViewById(R.id.edit_of_common_style_title_edit_2_btn);
        View save = dialog.getView().findViewById(R.id.btn_right_of_common_style_title_edit_2_btn);
        assertEquals("laptop", name.getText().toString());
        // Each setText runs the dialog's input check. Save stays disabled for the unchanged name
        // and for an over-long one, and becomes enabled for a new valid name.
        name.setText("laptop");
        assertFalse(save.isEnabled());
        name.setText("a name far too long for the router to keep");
        assertFalse(save.isEnabled());
        name.setText("Office laptop");
        assertTrue(save.isEnabled());
        save.performClick();
        // Both sides must show the nickname: the router's device map and the adapter's item at
        // position 1. The null check makes a missing item keep the wait going instead of throwing.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Office laptop".equals(routerDevice("AA:BB:CC:00:00:02").get("nickName"))
                        && "Office laptop".equals(list.mAdapter.getItem(1) == null ? null
                        : ((com.baidu.router.model.ConnectDevice) list.mAdapter.getItem(1)).getNickName());
            }
        });
    }

    @Test
    public void aBlockedDeviceIsListedApartAndUnblocked() throws Exception {
        final ConnectDeviceListFragment list = openList();
        // a wired device cannot be blocked
        row(list, 1).findViewById(R.id.connect_device_block_button).performClick();
        // The refusal shows only a toast with tip_device_block_relay, and no router change is
        // awaited for it.
        assertEquals(list.getString(R.string.tip_device_block_relay), ShadowToast.getTextOfLatestToast());
        // Blocking phone-1 sets its accessRouter to 0 on the router and drops it from the
        // connected list, leaving 1 row. The count label then shows text_block_device_list_count
        // formatted with 1.
        row(list, 0).findViewById(R.id.connect_device_block_button).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(0).equals(routerDevice("AA:BB:CC:00:00:01").get("accessRouter"))
                        && list.mAdapter.getCount() == 1;
            }
        });
        assertEquals(list.getString(R.string.text_block_device_list_count, 1),
                list.mBlockListCountView.getText().toString());

        ((View) list.mBlockListCountView.getParent()).performClick();
        Intent open = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(BlockedDeviceManagerActivity.class.getName(), open.getComponent().getClassName());
        BlockedDeviceManagerActivity blocked = Robolectric.buildActivity(BlockedDeviceManagerActivity.class, open)
                .setup().get();
        final BlockedDeviceListFragment blockedList = (BlockedDeviceListFragment) blocked.getSupportFragmentManager()
                .findFragmentById(R.id.blocked_device_list_container);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return blockedList.mAdapter.getCount() == 1;
            }
        });
        // Row 0 is read with no header offset, and it is expected to be the blocked phone-1.
        View row = blockedList.mDevicesListView.getAdapter().getView(0, null, blockedList.mDevicesListView);
        assertEquals("phone-1", ((TextView) row.findViewById(R.id.blocked_device_name)).getText().toString());
        // Unblocking must restore accessRouter to 1 and empty the blocked adapter. The activity
        // then reports RESULT_OK and shows the empty view.
        row.findViewById(R.id.blocked_device_unblock_button).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(1).equals(routerDevice("AA:BB:CC:00:00:01").get("accessRouter"))
                        && blockedList.mAdapter.getCount() == 0;
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(blocked).getResultCode());
        assertEquals(View.VISIBLE, blockedList.mEmptyView.getVisibility());
    }
}
