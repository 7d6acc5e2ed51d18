/*
 * Opens CheckRouterStatusAbnormalActivity with two status codes in its STATE_KEY extra. It checks
 * that the fragment lists one row per code in the order given, network-config summary first and
 * disk summary second. SettingsTestEnv supplies the application, the router and the service
 * binding, and is stopped after each test. Clicking the network row must make the fragment obtain
 * its RouterService, which runUntil waits for.
 */
package com.baidu.router.ui.component.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.service.RouterService;
import com.baidu.router.ui.CheckRouterStatusAbnormalActivity;
import com.baidu.router.ui.SettingsTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * The abnormal-status list against the router stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckAbnormalListTest {

    private SettingsTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new SettingsTestEnv();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /** Abnormal-status list: one row per failed check; a network row starts the admin check. */
    @Test
    public void abnormalListShowsFailedChecksAndChecksTheAdminOnANetworkRow() throws Exception {
        // The binding is registered before the activity is built, and the final wait relies on it
        // being available.
        env.bind(RouterService.class);
        Intent intent = new Intent(env.app, CheckRouterStatusAbnormalActivity.class)
                .putExtra(CheckRouterStatusAbnormalActivity.STATE_KEY, new int[] {2, 5});
        CheckRouterStatusAbnormalActivity activity = Robolectric
                .buildActivity(CheckRouterStatusAbnormalActivity.class, intent).setup().get();
        // Idling runs setup work the activity posted, so the fragment's rows exist before they are
        // counted.
        ShadowLooper.idleMainLooper();
        final CheckAbnormalListFragment fragment = (CheckAbnormalListFragment) activity
                .getSupportFragmentManager().findFragmentById(R.id.all_device_container);
        // mListView wraps the real ListView, and getRefreshableView returns the inner list that
        // holds the adapter.
        ListView rows = fragment.mListView.getRefreshableView();
        assertEquals(2, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals(env.app.getString(R.string.abnormal_net_config_abstract),
                ((TextView) first.findViewById(R.id.abnormal_status_abstract)).getText().toString());
        View second = rows.getAdapter().getView(1, null, rows);
        assertEquals(env.app.getString(R.string.abnormal_disk_abstract),
                ((TextView) second.findViewById(R.id.abnormal_status_abstract)).getText().toString());
        // performItemClick at position 0 goes through the list's item-click handling.
        // mRouterService turning non-null shows that the click led the fragment to its service.
        rows.performItemClick(first, 0, 0);
        SettingsTestEnv.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.mRouterService != null;
            }
        });
    }
}
