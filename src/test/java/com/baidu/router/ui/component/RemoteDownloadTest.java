/*
 * Sends two cloud-disk files to the router and follows them on the remote download screen. It sees
 * the movie progress in KB, pauses it and watches it stay paused. It then lists the finished clip,
 * plays it and deletes it. A RouterStandIn started per test holds the download tasks, which
 * stateOf reads by name, while a NetdiskStandIn serves the two files and is stopped in the finally
 * block. Waits pump the main looper so results from worker threads reach the fragments. The custom
 * TabHost shadow, registered through @Config, lets the download list's tabs be found inside the
 * fragment.
 */
package com.baidu.router.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.ui.MyNetdiskActivity;
import com.baidu.router.ui.NetdiskTestSupport;
import com.baidu.router.ui.RemoteDownloadActivity;
import com.baidu.router.ui.component.dialog.AbstractRouterDialogFragment;
import com.baidu.router.ui.startup.StartupTestSupport;
import com.baidu.router.videoplayer.VideoPlayerConstants;
import com.baidu.router.videoplayer.ui.VideoPlayerActivity;
import com.baidu.routerapi.model.DownloadInfo;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.netdisk.NetdiskStandIn;
import standin.router.RouterStandIn;
import standin.xcloud.DiskLink;

/**
 * Remote downloads on the router: cloud files are sent to it from the cloud disk, and the remote
 * download screen shows them downloading in KB, pauses one, lists the finished one, plays it and
 * deletes it, against the router and cloud-disk stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemoteDownloadTest.ShadowTabHostInFragment.class)
public class RemoteDownloadTest {
    /** The tabs of the download list live in a fragment's view, not the activity's own. */
    @Implements(TabHost.class)
    public static class ShadowTabHostInFragment extends ShadowTabHost {
        /**
         * Robolectric injects the TabHost this shadow belongs to, so lookups go through its real
         * view tree.
         */
        @RealObject
        private TabHost realTabHost;

        /**
         * Finds the tab widget by android.R.id.tabs under the TabHost itself, so it is found even
         * though the TabHost sits in a fragment's view.
         */
        @Implementation
        @Override
        protected TabWidget getTabWidget() {
            return (TabWidget) realTabHost.findViewById(android.R.id.tabs);
        }
    }

    private RouterStandIn router;

    @Before
    public void setUp() throws Exception {
        router = RouterStandIn.start();
        StartupTestSupport.adminLoggedIn(router);
    }

    @After
    public void tearDown() {
        router.stop();
    }

    /**
     * Polls condition until it is true and fails after 20 seconds. Each pass idles 100 ms of
     * main-looper time, then sleeps 20 ms of real time.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * Returns the router's download task whose name equals the given file name, or null when the
     * router has none. The loop holds the list's own lock, so it does not interleave with other
     * code that locks the same list.
     */
    private JsonElement stateOf(String name) {
        List<JsonElement> downloads = router.list("downloads");
        synchronized (downloads) {
            for (JsonElement t : downloads) {
                if (t.getAsJsonObject().get("name").getAsString().equals(name)) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Builds a fresh row from the adapter with no recycled view, so the text reflects the
     * adapter's current data without a layout pass, and reads the row's state label.
     */
    private static String rowText(ListView rows, int position) {
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(R.id.remote_download_state)).getText().toString();
    }

    @Test
    public void cloudFilesDownloadOnTheRouterPauseAndFinish() throws Exception {
        // the cloud disk's "To router" on two of its files
        NetdiskStandIn disk = NetdiskStandIn.start(NetdiskTestSupport.BDUSS);
        try {
            // The movie is 1024 * 1024 = 1,048,576 bytes and the clip 20 * 1024 = 20,480 bytes,
            // both zero-filled.
            disk.put("/movie.mkv", new byte[1024 * 1024]);
            disk.put("/clip.mp4", new byte[20 * 1024]);
            NetdiskTestSupport.signIn();
            final NetdiskTestSupport cloud = new NetdiskTestSupport();
            final MyNetdiskActivity netdisk = Robolectric.buildActivity(MyNetdiskActivity.class).setup().get();
            cloud.waitForNames(netdisk, "movie.mkv", "clip.mp4");
            for (final String name : new String[] {"movie.mkv", "clip.mp4"}) {
                // The tap goes by the file's index among the shown names, so it does not depend on
                // the order of the list.
                netdisk.onRouterDownloadClick(NetdiskTestSupport.shownNames(netdisk).indexOf(name));
                cloud.runUntil(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        // A task with this name in the router's downloads list shows that the
                        // router took the request.
                        return stateOf(name) != null;
                    }
                });
                // the loading dialog closes before the next tap
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }

            RemoteDownloadActivity activity = Robolectric.buildActivity(RemoteDownloadActivity.class).setup().get();
            final AggregateDownloadListFragment list = (AggregateDownloadListFragment) activity
                    .getSupportFragmentManager().findFragmentById(R.id.remote_download_list_fragment);
            final DownLoadFileFragment downloading = list.getDownLoadFileFragment();
            final AllFileFragment done = list.getAllFileFragment();
            final ListView rows = downloading.mContentView.getRefreshableView();
            // the header shows the router disk's used and total space
            Map<?, ?> space = (Map<?, ?>) router.state().get("disk");
            // The expected header is built from the router's own used and total sizes through the
            // same string resource and formatter, so it must match the label exactly.
            final String capacity = activity.getString(R.string.download_disk_capacity,
                    Formatter.formatFileSize(activity, (Long) space.get("usedSize")),
                    Formatter.formatFileSize(activity, (Long) space.get("totalSize")));
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return list.mCapacity.getText().toString().equals(capacity);
                }
            });
            // the clip is done at the router's first round; the movie comes a piece at a time, in KB
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Exactly one item on the downloading tab means the clip has left it, and
                    // STAT_START on the movie's task means the movie is still running.
                    return downloading.getAllItemCount() == 1
                            && stateOf("movie.mkv").getAsJsonObject().get("state").getAsInt() == DownloadInfo.STAT_START;
                }
            });
            final String first = rowText(rows, 0);
            // The row must end with " / " followed by the formatted size of 1024 * 1024 bytes; on
            // failure the assertion message prints the row text.
            assertTrue(first, first.endsWith(" / " + Formatter.formatFileSize(activity, 1024 * 1024)));
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Any change in the first row's text shows that a later round has advanced the
                    // movie.
                    return !rowText(rows, 0).equals(first);
                }
            });

            // tapping the running download pauses it, and the router's next rounds leave it paused
            rows.performItemClick(rows, 0, 0);
            final String paused = activity.getString(R.string.download_state_paused);
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The row counts as paused once its state text begins with the paused label.
                    return rowText(rows, 0).startsWith(paused);
                }
            });
            // This runs 100 passes of 100 ms looper time plus 20 ms of sleep, which is 10 seconds
            // of looper time and at least 2 seconds of real time; after each pass the row must
            // still read paused.
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                assertTrue(rowText(rows, 0).startsWith(paused));
            }

            // the finished tab lists the clip, which landed on the router's disk and plays from it
            list.mTabHost.setCurrentTab(1);
            // setRefreshing asks the finished tab to load its list, which the count wait below
            // depends on.
            done.mContentView.setRefreshing();
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return done.getAllItemCount() == 1;
                }
            });
            ListView doneRows = done.mContentView.getRefreshableView();
            // A finished row's state text is just the formatted size, here 20 * 1024 bytes.
            assertEquals(Formatter.formatFileSize(activity, 20 * 1024), rowText(doneRows, 0));
            // The clip's 20,480 bytes sit under DiskLink.root() in BaiduDownload, the same folder
            // that the play link below names.
            assertEquals(20 * 1024, new File(DiskLink.root(), "BaiduDownload/clip.mp4").length());
            doneRows.performItemClick(doneRows, 0, 0);
            // Outside edit mode, tapping a finished row starts the video player with the route
            // origin and a link to the file.
            Intent play = shadowOf(activity).getNextStartedActivity();
            assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
            assertEquals(VideoPlayerConstants.CALLED_ROUTE,
                    play.getIntExtra("com.baidu.router.plugin.videoplayer.from", 0));
            // The link is the media host's dlnafile prefix followed by the URL-encoded path, so
            // /mnt/disk/BaiduDownload/clip.mp4 becomes %2Fmnt%2Fdisk%2FBaiduDownload%2Fclip.mp4.
            assertEquals("http://media.router.example:8200/dlnafile"
                    + URLEncoder.encode("/mnt/disk/BaiduDownload/clip.mp4", "UTF-8"),
                    play.getStringExtra("com.baidu.router.videoplayer.DLINK"));

            // edit, check the file, delete and confirm
            activity.findViewById(R.id.title_bar_right_btn).performClick();
            // With edit mode turned on by the title bar's right button, the same tap selects the
            // row instead of playing it.
            doneRows.performItemClick(doneRows, 0, 0);
            assertEquals(1, done.getSelectedItemCount());
            // The delete control opens the confirm dialog fragment, which is found by its tag once
            // the looper has run.
            activity.findViewById(R.id.download_list_delete_stack).performClick();
            ShadowLooper.idleMainLooper();
            DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(AbstractRouterDialogFragment.TAG_DIALOG);
            confirm.getView().findViewById(R.id.dialog_right_btn).performClick();
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The deletion counts as done only when the router's downloads list no longer
                    // holds the clip.
                    return stateOf("clip.mp4") == null;
                }
            });
            // Idling lets the finished tab take in the deletion, so it holds no items and shows
            // its empty view.
            ShadowLooper.idleMainLooper();
            assertEquals(0, done.getAllItemCount());
            assertEquals(View.VISIBLE, done.mEmptyView.getVisibility());
        } finally {
            disk.stop();
        }
    }
}
