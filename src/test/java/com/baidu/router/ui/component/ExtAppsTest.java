/*
 * Drives plug-ins through install, configuration, update and uninstall against a RouterStandIn
 * whose pluginsInstalled state maps plug-in ids to installed version codes. The test seeds plug-in
 * 102 at version 1 and waits for both tabs of ExtAppsActivity to load. It then installs plug-in
 * 101 from its detail screen, checks its configuration page URL and updates 102. Finally it
 * returns to the list and uninstalls a plug-in from the installed tab in edit mode. Each
 * asynchronous step is awaited with waitUntil, which keeps pumping the main looper until the
 * router's answers show in the views.
 */
package com.baidu.router.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.ui.SettingsTestEnv;
import com.baidu.router.ui.ExtAppConfigActivity;
import com.baidu.router.ui.ExtAppDetailActivity;
import com.baidu.router.ui.ExtAppsActivity;
import com.baidu.router.ui.component.dialog.AbstractRouterDialogFragment;
import com.baidu.router.ui.startup.StartupTestSupport;
import com.baidu.routerapi.util.Configuration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.router.RouterStandIn;

/**
 * Plug-ins as the user reaches them from the main screen's plug-in entry: the all and installed
 * tabs, a plug-in's detail, install, update, its configuration page, and uninstall, against the
 * router stand-in's catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtAppsTest {
    private RouterStandIn router;

    @Before
    public void setUp() throws Exception {
        router = RouterStandIn.start();
        SettingsTestEnv.onRouterWifi();
        Configuration.setEnviroment("http://online.example/", "http://online.example/blink/update",
                "http://online.example/plugin/", "http://online.example/plugin/content/");
        StartupTestSupport.adminLoggedIn(router);
    }

    @After
    public void tearDown() {
        router.stop();
    }

    /**
     * Polls condition until it is true and fails after 15 seconds. Each pass idles the main looper
     * 100 ms to deliver posted results, then sleeps 20 ms so worker threads can progress.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * This is the router's own state map from plug-in id to installed version code, not a copy.
     * Writes here change what the router holds, and the checks below read the router's changes
     * from it, such as 101 reaching 3 after the install.
     */
    @SuppressWarnings("unchecked")
    private Map<Integer, Integer> installed() {
        return (Map<Integer, Integer>) router.state().get("pluginsInstalled");
    }

    /**
     * Taps the given row of the all tab and takes the intent that the list started for a result.
     * It builds the detail activity from that intent and returns only once the activity's detail
     * view is shown.
     */
    private ExtAppDetailActivity openDetail(final ExtAppsActivity list, int position) throws Exception {
        list.mAllExtAppsFragment.mAppsListView.performItemClick(null, position, position);
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        final ExtAppDetailActivity activity = Robolectric.buildActivity(ExtAppDetailActivity.class, detail).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.extapp_detail_view).isShown();
            }
        });
        return activity;
    }

    @Test
    public void pluginsAreListedInstalledUpdatedConfiguredAndUninstalled() throws Exception {
        // Seeds plug-in 102 as installed at version 1 before the list loads, so its detail screen
        // later offers the update that moves it to 2.
        installed().put(102, 1);
        final ExtAppsActivity list = Robolectric.buildActivity(ExtAppsActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait needs two catalogue entries on the all tab and a non-empty installed
                // tab.
                return list.mAllExtAppsFragment.mAdatper.getCount() == 2
                        && list.mInstalledAppsFragment.mAdatper.getCount() > 0;
            }
        });
        // the plug-ins that ship with the app, and the one on the router
        final int installedCount = list.mInstalledAppsFragment.mAdatper.getCount();

        // install the first plug-in from its detail screen; the button shows the progress
        final ExtAppDetailActivity detail = openDetail(list, 0);
        final View button = detail.findViewById(R.id.extapp_detail_second_button);
        final TextView action = (TextView) button.findViewById(R.id.download_button_text);
        // Before the click the button reads the install action; the wait below treats its change
        // to the open action as the end of the install.
        assertEquals(detail.getString(R.string.ext_app_operate_install), action.getText().toString());
        button.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.getString(R.string.ext_app_operate_open_ext_app_detail).equals(action.getText().toString());
            }
        });
        // The router now records plug-in 101 at version 3, and the detail screen has set RESULT_OK
        // for the list to read.
        assertEquals(Integer.valueOf(3), installed().get(101));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // its configuration page is the catalogue's page for this plug-in on this router
        button.performClick();
        // A second click on the same button, now reading open, starts the configuration activity
        // instead of installing again.
        Intent config = shadowOf(detail).getNextStartedActivity();
        ExtAppConfigActivity page = Robolectric.buildActivity(ExtAppConfigActivity.class, config).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The expected URL is the fourth Configuration base followed by configApp, with the
        // plug-in's id 101, its version code 3 and the router's device id as query parameters.
        assertEquals("http://online.example/plugin/content/configApp?appId=101&versionCode=3&deviceId="
                + router.deviceId(), url);

        // the older installed plug-in offers its update
        final ExtAppDetailActivity older = openDetail(list, 1);
        final View updateButton = older.findViewById(R.id.extapp_detail_second_button);
        final TextView update = (TextView) updateButton.findViewById(R.id.download_button_text);
        // Plug-in 102 is at version 1 on the router, so its button offers an update rather than an
        // install.
        assertEquals(older.getString(R.string.ext_app_operate_update), update.getText().toString());
        updateButton.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The update is done only when the router holds 102 at version 2 and the button
                // reads the open action; either alone is not enough.
                return Integer.valueOf(2).equals(installed().get(102))
                        && older.getString(R.string.ext_app_operate_open_ext_app_detail).equals(update.getText().toString());
            }
        });

        // back on the list, the installed tab in edit mode uninstalls a plug-in after confirming
        list.onActivityResult(ExtAppsActivity.REQUEST_EXT_APP_DETAIL, Activity.RESULT_OK, null);
        // After the list gets RESULT_OK for the detail request, the installed tab must grow by
        // one, for the newly installed 101.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.mInstalledAppsFragment.mAdatper.getCount() == installedCount + 1;
            }
        });
        // The all_tool button puts the installed tab into edit mode, where a cell's uninstall
        // control is reachable.
        list.findViewById(R.id.all_tool).performClick();
        // The cell is built straight from the grid's adapter with no recycled view, at position
        // installedCount - 1.
        View cell = list.mInstalledAppsFragment.mAppsGridView.getAdapter()
                .getView(installedCount - 1, null, list.mInstalledAppsFragment.mAppsGridView);
        cell.findViewById(R.id.extapp_item_uninstall).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) list.getSupportFragmentManager()
                .findFragmentByTag(AbstractRouterDialogFragment.TAG_DIALOG);
        // The right button of the confirm dialog accepts the uninstall.
        confirm.getView().findViewById(R.id.dialog_right_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After the uninstall the router keeps one of the two plug-ins, and the installed
                // tab is back to its count before the install.
                return installed().size() == 1 && list.mInstalledAppsFragment.mAdatper.getCount() == installedCount;
            }
        });
    }
}
