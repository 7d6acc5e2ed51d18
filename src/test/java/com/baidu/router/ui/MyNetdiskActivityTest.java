/*
 * Exercises MyNetdiskActivity under Robolectric with a RouterStandIn and a NetdiskStandIn. setUp
 * fills the disk with a folder and three files, signs in, and builds the screen. The tests then
 * poll through NetdiskTestSupport, which runs the services the screen starts and idles the main
 * looper until the list's cursor shows the expected names. The @Config shadow makes ResultReceiver
 * post its results to its Handler, so service replies reach the views on the main thread. Both the
 * router and the disk are stopped after each test.
 */
package com.baidu.router.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.model.DeviceData.DeviceInfo;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.ui.component.netdisk.OpenFileDialog;
import com.baidu.router.util.netdisk.OpenFileHelper;
import com.baidu.routerapi.util.Configuration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.netdisk.NetdiskStandIn;
import standin.router.RouterStandIn;

/**
 * The cloud disk as a user meets it: its folders, categories and pull to refresh, pictures in the
 * viewer, other files through the opening dialog, and files sent to the router's downloads, all
 * against the cloud-disk and router stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetdiskTestSupport.PostedResultReceiver.class)
public class MyNetdiskActivityTest {
    private RouterStandIn router;
    private NetdiskStandIn disk;
    /**
     * JUnit builds a new instance for each test, so this helper's started services and counters
     * never carry over between tests.
     */
    private final NetdiskTestSupport app = new NetdiskTestSupport();
    private MyNetdiskActivity activity;

    @Before
    public void setUp() throws Exception {
        router = RouterStandIn.start();
        disk = NetdiskStandIn.start(NetdiskTestSupport.BDUSS);
        disk.mkdir("/Music");
        // "la la" and "hello" encode to 5 bytes each in UTF-8; the 5L size checked later comes
        // from notes.txt.
        disk.put("/Music/song.mp3", "la la".getBytes("UTF-8"));
        disk.put("/beach.jpg", new byte[] {1, 2, 3});
        disk.put("/notes.txt", "hello".getBytes("UTF-8"));
        // The session has to exist before the activity is built, so the screen starts signed in.
        NetdiskTestSupport.signIn();
        ActivityController<MyNetdiskActivity> controller = Robolectric.buildActivity(MyNetdiskActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        disk.stop();
        router.stop();
    }

    private List<String> shownNames() {
        return NetdiskTestSupport.shownNames(activity);
    }

    private void waitForNames(String... names) throws Exception {
        app.waitForNames(activity, names);
    }

    /**
     * Returns the cursor index, or -1 if the name is not shown; onItemClick callers add the header
     * count, because list positions include the header views.
     */
    private int positionOf(String name) {
        return shownNames().indexOf(name);
    }

    @Test
    public void browsesFoldersCategoriesAndPullsToRefresh() throws Exception {
        // the root after the first sync: folders first
        waitForNames("Music", "beach.jpg", "notes.txt");
        // Folders sort before files, so Music is first.
        assertEquals("Music", shownNames().get(0));
        assertEquals(View.VISIBLE, activity.mListView.getVisibility());

        // into a folder, and back
        int headers = activity.mViewModeSwitcher.getHeaderViewsCount();
        // Position is the cursor index plus the headers, which is the list position onItemClick
        // expects.
        activity.onItemClick(activity.mListView, null, positionOf("Music") + headers, 0);
        waitForNames("song.mp3");
        // The back key returns from the folder to the root.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        waitForNames("Music", "beach.jpg", "notes.txt");

        // the pictures category shows the grid with files only
        activity.onPopupwindowItemClicked(null, 0, 3);
        waitForNames("beach.jpg");
        assertEquals(View.VISIBLE, activity.mPullRefreshGridView.getVisibility());
        activity.onPopupwindowItemClicked(null, 0, 0);
        waitForNames("Music", "beach.jpg", "notes.txt");

        // a file added on the server shows up after pulling the list down
        disk.put("/todo.txt", "x".getBytes("UTF-8"));
        activity.reFreshListView();
        waitForNames("Music", "beach.jpg", "notes.txt", "todo.txt");
    }

    @Test
    public void aFolderLeftForACategoryShowsTheSortChosenThere() throws Exception {
        disk.put("/Music/zebra.mp3", "zz".getBytes("UTF-8"));
        waitForNames("Music", "beach.jpg", "notes.txt");
        int headers = activity.mViewModeSwitcher.getHeaderViewsCount();
        activity.onItemClick(activity.mListView, null, positionOf("Music") + headers, 0);
        waitForNames("song.mp3", "zebra.mp3");
        // from the folder to the pictures, sorted by time there, then back to the folder
        activity.onPopupwindowItemClicked(null, 0, 3);
        waitForNames("beach.jpg");
        // The sort chosen in the pictures category is carried to the folder opened afterwards.
        activity.refreshListBySort(1);
        activity.onPopupwindowItemClicked(null, 0, 0);
        waitForNames("Music", "beach.jpg", "notes.txt");
        // Zeroing the last tap time keeps this tap from being dropped as coming too soon after the
        // previous one.
        activity.mLastItemClickTime = 0;
        activity.onItemClick(activity.mListView, null, positionOf("Music") + headers, 0);
        waitForNames("song.mp3", "zebra.mp3");
        // zebra.mp3 was added after song.mp3, so the time sort puts it first.
        assertEquals(Arrays.asList("zebra.mp3", "song.mp3"), shownNames());
    }

    @Test
    public void opensPicturesInTheViewerAndOtherFilesThroughTheOpeningDialog() throws Exception {
        disk.put("/sunset.png", new byte[] {4, 5});
        waitForNames("Music", "beach.jpg", "notes.txt", "sunset.png");
        int headers = activity.mViewModeSwitcher.getHeaderViewsCount();

        activity.onItemClick(activity.mListView, null, positionOf("beach.jpg") + headers, 0);
        // A one-element array lets the anonymous Callable hand the found intent back to the test.
        final Intent[] started = new Intent[1];
        app.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(ImagePagerActivity.class.getName(), started[0].getComponent().getClassName());
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, started[0]).setup().get();
        TextView title = (TextView) viewer.findViewById(R.id.imgTitle);
        assertEquals("beach.jpg", title.getText().toString());
        // the viewer pages through the pictures of the list only
        assertEquals(2, viewer.mPager.getAdapter().getCount());
        // Page 1 is sunset.png; idling lets the title update.
        viewer.mPager.setCurrentItem(1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("sunset.png", title.getText().toString());

        // a tap 500 ms later on a text file opens it through the dialog that fetches it
        activity.mLastItemClickTime = 0;
        activity.onItemClick(activity.mListView, null, positionOf("notes.txt") + headers, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenFileDialog.class.getName(), open.getComponent().getClassName());
        assertEquals("/notes.txt", open.getStringExtra(OpenFileDialog.EXTRA_KEY_REMOTE_PATH));
        assertEquals("netdisk", open.getStringExtra(OpenFileDialog.EXTRA_KEY_TASK_TYPE));
        // notes.txt holds "hello", which is 5 bytes.
        assertEquals(5L, open.getLongExtra(OpenFileDialog.EXTRA_KEY_SIZE, -1));
        assertNotNull(OpenFileHelper.getInstance());
    }

    @Test
    public void sendsACloudFileToTheRoutersDownloadsAndRefusesItTwice() throws Exception {
        // the phone is on the router's network, and the cloud's address is the usual one
        Configuration.setEnviroment("http://online.example/", "http://online.example/blink/update",
                "http://online.example/plugin/", "http://online.example/plugin/content/");
        LoginStateMachine.getInstance().reset();
        // Marks the phone as connected directly to the router with the router's own device id.
        LoginStateMachine.getInstance().setDirect(true, new DeviceInfo(router.deviceId(), "router"));
        waitForNames("Music", "beach.jpg", "notes.txt");

        // Unlike onItemClick, onRouterDownloadClick takes the cursor index with no header offset.
        activity.onRouterDownloadClick(positionOf("notes.txt"));
        // The list is polled below, so the test waits until the router holds exactly one task.
        final List<Object> downloads = router.list("downloads");
        app.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return downloads.size() == 1;
            }
        });
        String task = downloads.get(0).toString();
        assertTrue(task, task.contains("notes.txt"));
        // The task names the file and carries a "/file?path=" address.
        assertTrue(task, task.contains("/file?path="));

        // the same file again: the app's own list already holds it
        activity.onRouterDownloadClick(positionOf("notes.txt"));
        app.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // endsWith is used because the toast text may carry more before the already-added
                // string.
                return ShadowToast.getTextOfLatestToast() != null
                        && ShadowToast.getTextOfLatestToast().endsWith(
                        RuntimeEnvironment.getApplication().getString(R.string.router_download_already_added));
            }
        });
        // The second click added no task to the router.
        assertEquals(1, downloads.size());
    }
}
