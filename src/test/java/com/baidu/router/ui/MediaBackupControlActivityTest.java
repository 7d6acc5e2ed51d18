/*
 * Covers photo backup under Robolectric through MediaBackupControlActivity's switcher, the
 * MediaBackupService it starts, the progress sent through MediaBackupProgressNotify, and
 * MediaBackupAlbumSelectActivity's album choice. The switcher state and the chosen albums are
 * saved through MediaBackupSavedStatusHelper, so tests that need backup on save that state before
 * building the screen. The shadowed Application records started services without running them, so
 * tests clear that record before the action they check. The first test runs the service itself to
 * reach its error path.
 */
package com.baidu.router.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.mediabackup.MediaBackupProgressNotify;
import com.baidu.router.mediabackup.MediaBackupSavedStatusHelper;
import com.baidu.router.service.MediaBackupService;
import com.baidu.router.ui.component.switcher.RouterSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashSet;

/**
 * Photo backup as the user drives it: switch it on, see the service's progress and errors, choose
 * albums and confirm them.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaBackupControlActivityTest {

    @Test
    public void switchingOnStartsTheBackupAndShowsItsProgressAndErrors() throws Exception {
        MediaBackupControlActivity activity = Robolectric.buildActivity(MediaBackupControlActivity.class).setup().get();
        TextView tips = (TextView) activity.findViewById(R.id.media_backup_control_desc);
        // With backup off, the header shows the not-opened tips and the album bar stays hidden.
        assertEquals(activity.getString(R.string.media_backup_control_header_tips_unopen), tips.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.select_backup_gallery_bar).getVisibility());

        // Clears the record so the next started service is the one the switcher click starts, not
        // one from setup.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        ((RouterSwitcher) activity.findViewById(R.id.media_backup_on_off_switcher)).performClick();
        // The click both saves the on state and shows the album bar.
        assertTrue(MediaBackupSavedStatusHelper.getBackupSwitcherStatus(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_backup_gallery_bar).getVisibility());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MediaBackupService.class.getName(), start.getComponent().getClassName());
        assertEquals("com.baidu.router.mediabackup.startbackup", start.getAction());

        // the phone is on mobile data: the service refuses and the screen says why
        Robolectric.buildService(MediaBackupService.class, start).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        TextView error = (TextView) activity.findViewById(R.id.view_backup_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.media_backup_error_not_connect_wifi), error.getText().toString());

        // progress of an upload replaces it, and the end of the run shows the finished header
        MediaBackupProgressNotify.notifyBackupProgress(false, 10, 3, null);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("3/10", ((TextView) activity.findViewById(R.id.view_backup_count)).getText().toString());
        MediaBackupProgressNotify.notifyBackupProgress(true, 10, 10, null);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.media_backup_header_head_finished).getVisibility());
        assertEquals(activity.getString(R.string.media_backup_control_header_title), tips.getText().toString());
    }

    @Test
    public void aSwitchToMobileDataWithTheWifiRadioOnStartsNoBackup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The saved on state would otherwise let a connectivity change start a backup.
        MediaBackupSavedStatusHelper.saveBackupSwitcherStatus(app, true);
        // the Wi-Fi radio is on but joined to no network, so the phone goes on mobile data
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // The active network is mobile even though the Wi-Fi radio is on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                        0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).clearStartedServices();
        // The broadcast goes to the registered receivers; after idling, no service has been
        // started.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void confirmingChosenAlbumsSavesThemAndTellsTheService() throws Exception {
        MediaBackupSavedStatusHelper.saveBackupSwitcherStatus(RuntimeEnvironment.getApplication(), true);
        MediaBackupControlActivity control = Robolectric.buildActivity(MediaBackupControlActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        control.findViewById(R.id.select_backup_gallery_bar).performClick();
        Intent choose = shadowOf(control).getNextStartedActivity();
        assertEquals(MediaBackupAlbumSelectActivity.class.getName(), choose.getComponent().getClassName());

        MediaBackupAlbumSelectActivity albums = Robolectric.buildActivity(MediaBackupAlbumSelectActivity.class, choose)
                .setup().get();
        // The selection is put straight into the activity's field instead of tapping grid items.
        albums.mSelectedBucketIdSet = java.util.Arrays.asList("camera", "screenshots");
        albums.findViewById(R.id.backup_album_ok_button).performClick();

        // Compared as a set, so the order in which the albums were chosen does not matter.
        assertEquals(new HashSet<String>(java.util.Arrays.asList("camera", "screenshots")),
                MediaBackupSavedStatusHelper.getSelectedAlbumSet());
        // The service learns of the change through the albumsetchanged action, and the album
        // screen returns RESULT_OK and finishes.
        Intent changed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.baidu.router.mediabackup.albumsetchanged", changed.getAction());
        assertEquals(Activity.RESULT_OK, shadowOf(albums).getResultCode());
        assertTrue(albums.isFinishing());
    }

    @Test
    public void theAlbumGridLeavesRoomForItsThreeColumns() throws Exception {
        MediaBackupSavedStatusHelper.saveBackupSwitcherStatus(RuntimeEnvironment.getApplication(), true);
        MediaBackupControlActivity control = Robolectric.buildActivity(MediaBackupControlActivity.class).setup().get();
        control.findViewById(R.id.select_backup_gallery_bar).performClick();
        MediaBackupAlbumSelectActivity albums = Robolectric.buildActivity(MediaBackupAlbumSelectActivity.class,
                shadowOf(control).getNextStartedActivity()).setup().get();
        // Idling lets the work posted during setup run before the column width is read; a width
        // above 0 means the columns got room.
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) albums.findViewById(R.id.backupGalleryGrid);
        assertTrue(grid.getColumnWidth() > 0);
    }
}
