package com.baidu.router.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.baidu.router.R;
import com.baidu.router.device.DownloadFilesImp;
import com.baidu.router.device.DownloadingDeviceManager;
import com.baidu.router.ui.RemoteDownloadActivity;
import com.baidu.router.ui.component.dialog.AbstractRouterDialogFragment;
import com.baidu.router.ui.startup.StartupTestSupport;
import com.baidu.routerapi.model.DownloadInfo;
import com.google.gson.Gson;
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

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.router.RouterStandIn;

/**
 * Remote downloads on the router: a download is added, the remote download screen lists what is
 * downloading and what is done, pauses a download, and deletes a done file, against the router
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemoteDownloadTest.ShadowTabHostInFragment.class)
public class RemoteDownloadTest {
    /** The tabs of the download list live in a fragment's view, not the activity's own. */
    @Implements(TabHost.class)
    public static class ShadowTabHostInFragment extends ShadowTabHost {
        @RealObject
        private TabHost realTabHost;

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

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static DownloadInfo task(String id, String name, int state) {
        DownloadInfo info = new DownloadInfo();
        info.id = id;
        info.name = name;
        info.state = state;
        info.totalSize = 4096;
        return info;
    }

    private JsonElement stateOf(String id) {
        for (JsonElement t : router.<JsonElement>list("downloads")) {
            if (t.getAsJsonObject().get("id").getAsString().equals(id)) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void addedDownloadsAreListedPausedAndDeleted() throws Exception {
        DownloadFilesImp files = DownloadingDeviceManager.getInstance().forceGetDevice(router.deviceId());
        assertEquals(DownloadFilesImp.ADD_DOWNLOAD_SUCCESS,
                files.addDownloadingFile(task("t1", "movie.mkv", DownloadInfo.STAT_START), "", ""));
        assertEquals(DownloadFilesImp.ADD_FAIL_ALREADY_IN_TASK,
                files.addDownloadingFile(task("t1", "movie.mkv", DownloadInfo.STAT_START), "", ""));
        router.<JsonElement>list("downloads").add(new Gson().toJsonTree(task("t2", "song.mp3", DownloadInfo.STAT_COMPLETE)));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stateOf("t1") != null;
            }
        });

        RemoteDownloadActivity activity = Robolectric.buildActivity(RemoteDownloadActivity.class).setup().get();
        final AggregateDownloadListFragment list = (AggregateDownloadListFragment) activity
                .getSupportFragmentManager().findFragmentById(R.id.remote_download_list_fragment);
        final DownLoadFileFragment downloading = list.getDownLoadFileFragment();
        final AllFileFragment done = list.getAllFileFragment();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return downloading.getAllItemCount() == 1 && done.getAllItemCount() == 1;
            }
        });

        // tapping a running download pauses it on the router
        ListView rows = downloading.mContentView.getRefreshableView();
        rows.performItemClick(rows, 0, 0);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stateOf("t1").getAsJsonObject().get("state").getAsInt() == DownloadInfo.STAT_STOP;
            }
        });

        // the finished tab, edit, check the file, delete and confirm
        list.mTabHost.setCurrentTab(1);
        activity.findViewById(R.id.title_bar_right_btn).performClick();
        ListView doneRows = done.mContentView.getRefreshableView();
        doneRows.performItemClick(doneRows, 0, 0);
        assertEquals(1, done.getSelectedItemCount());
        activity.findViewById(R.id.download_list_delete_stack).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AbstractRouterDialogFragment.TAG_DIALOG);
        confirm.getView().findViewById(R.id.dialog_right_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stateOf("t2") == null;
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(0, done.getAllItemCount());
        assertEquals(View.VISIBLE, done.mEmptyView.getVisibility());
        List<DownloadInfo> left = files.getDownloadingFiles();
        assertEquals("t1", left.get(0).id);
    }
}
