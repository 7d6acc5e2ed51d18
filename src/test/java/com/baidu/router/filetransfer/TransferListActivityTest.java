/*
 * Drives TransferListActivity through whole upload lifecycles under Robolectric, checking uploaded
 * files against the disk folder FilesTestSupport sets up in a temporary folder. Each test goes
 * through upload, which builds the activity, waits for RouterTaskManager to finish loading, queues
 * a picked file URI and reloads the in-progress fragment. The test then polls with
 * FilesTestSupport.runUntil until the rows, the file on disk or the finished tab reach the
 * expected state. The network helper switches the shadowed ConnectivityManager between mobile data
 * and Wi-Fi. tapAction clicks row 0 only, so each test keeps exactly one task in the list.
 */
package com.baidu.router.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TabWidget;

import com.baidu.router.R;
import com.baidu.router.filemanager.ui.FilesTestSupport;
import com.baidu.router.filetransfer.TransferListCostant.TransferTaskStatus;
import com.baidu.router.filetransfer.database.FileTransferMetaData;
import com.baidu.router.filetransfer.task.RouterTaskManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLinearLayout;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The transfer list shows an upload waiting for Wi-Fi, the user pauses it, resumes it on
 * Wi-Fi, it finishes and moves to the done tab, and the user deletes it there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TransferListActivityTest.TabIndicators.class)
public class TransferListActivityTest {

    /**
     * Robolectric's TabHost keeps its tabs to itself and puts no indicator views into the
     * TabWidget, while the screen enables and disables the other tab's indicator.
     */
    @Implements(TabWidget.class)
    public static class TabIndicators extends ShadowLinearLayout {
        /**
         * Robolectric injects the TabWidget this shadow belongs to, so the returned views can be
         * built with its context.
         */
        @RealObject
        private TabWidget tabWidget;

        /**
         * Every index gets a new detached View, so the screen's enable and disable calls on a tab
         * indicator have a non-null target; nothing set on it is kept between calls.
         */
        @Implementation
        protected View getChildTabViewAt(int index) {
            return new View(tabWidget.getContext());
        }
    }

    /**
     * JUnit creates this folder before each test and deletes it afterwards; setUp makes the disk
     * subfolder inside it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private FilesTestSupport files;
    private TransferListActivity activity;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own FilesTestSupport rooted at the new disk folder; tearDown releases
        // it.
        files = new FilesTestSupport(tmp.newFolder("disk"));
        // The tests write their phone-side files under Environment.getExternalStorageDirectory(),
        // so storage is reported as mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so the speed limit set by
        // showsProgressWhileUploading is cleared here and does not slow later tests.
        System.clearProperty("xcloud.disk.speed");
        files.tearDown();
    }

    /**
     * Replaces the active network with a connected one of the given ConnectivityManager type, for
     * example TYPE_MOBILE or TYPE_WIFI.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) files.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Returns null both when the list is empty and when it holds more than one task, so
     * waitForStatus only matches a list with a single row.
     */
    private TransferTaskStatus inProgressStatus() {
        TransferListInProgressAdapter adapter = activity.mInProgressFragment.mTaskListAdapter;
        return adapter.getCount() == 1 ? adapter.getItem(0).taskStatus : null;
    }

    private void waitForStatus(final TransferTaskStatus status) throws Exception {
        FilesTestSupport.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return inProgressStatus() == status;
            }
        });
    }

    /**
     * Renders row 0 again through the adapter, with no view to recycle, and clicks its action
     * view; with one task, that row is the task under test.
     */
    private void tapAction() {
        TransferListInProgressAdapter adapter = activity.mInProgressFragment.mTaskListAdapter;
        View row = adapter.getView(0, null, activity.mInProgressFragment.mPullToRefreshListView.getRefreshableView());
        row.findViewById(R.id.transfer_item_action).performClick();
    }

    /** Opens the transfer list and queues the file as the file manager hands a picked file on. */
    private void upload(File phoneFile, String folder) throws Exception {
        // setup() takes the activity through create, start and resume, so its fragments and
        // adapters exist before tasks are added.
        activity = Robolectric.buildActivity(TransferListActivity.class).setup().get();
        // Queueing waits until RouterTaskManager reports that all stored tasks are loaded.
        FilesTestSupport.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RouterTaskManager.getInstance().isAllTaskLoaded();
            }
        });
        ArrayList<Uri> picked = new ArrayList<Uri>();
        picked.add(Uri.fromFile(phoneFile));
        // A file queued to $DEFAULT$/BaiduUpload later appears at BaiduUpload/notes.txt under
        // files.disk, so the $DEFAULT$ prefix maps to the root of that disk.
        RouterTaskManager.getInstance().add2UploadList(picked, folder);
        // Reloads the fragment's list so its adapter holds the task that was just queued.
        activity.mInProgressFragment.loadAllTasks();
    }

    @Test
    public void pauseResumeFinishAndDelete() throws Exception {
        File phoneFile = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        FileOutputStream out = new FileOutputStream(phoneFile);
        out.write("n".getBytes("UTF-8"));
        out.close();
        // Mobile data is set before queueing, so the task waits in QUEUE and does not start.
        network(ConnectivityManager.TYPE_MOBILE);

        // the picked file as the file manager hands it on; on mobile data it waits for Wi-Fi
        upload(phoneFile, "$DEFAULT$/BaiduUpload");
        waitForStatus(TransferTaskStatus.QUEUE);

        // On a queued row, the action button pauses the task.
        tapAction();
        waitForStatus(TransferTaskStatus.PASUED);

        // back on Wi-Fi the user resumes it
        network(ConnectivityManager.TYPE_WIFI);
        // The same button on a paused row resumes it; Wi-Fi is now active, so the upload runs.
        tapAction();
        final File uploaded = new File(files.disk, "BaiduUpload/notes.txt");
        // All three checks must hold at once: the file is on disk, the finished tab has one task
        // and the in-progress tab has none, so the task moved between tabs.
        FilesTestSupport.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return uploaded.isFile() && activity.mFinishedFragment.getAdapterCount() == 1
                        && activity.mInProgressFragment.getAdapterCount() == 0;
            }
        });

        // the done tab: delete its task
        activity.mTabHost.setCurrentTab(1);
        TransferListFinishedAdapter finished = activity.mFinishedFragment.mTaskListAdapter;
        View row = finished.getView(0, null, activity.mFinishedFragment.mPullToRefreshListView.getRefreshableView());
        // Delete asks for confirmation first; confirmDialog accepts it before the wait for the
        // empty tab.
        row.findViewById(R.id.transfer_item_delete).performClick();
        FilesTestSupport.confirmDialog(activity);
        FilesTestSupport.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.mFinishedFragment.getAdapterCount() == 0;
            }
        });
        // The delete also removes the stored row: an unfiltered query of the task table returns
        // nothing, and the manager's in-memory list is empty as well.
        Cursor rows = files.app.getContentResolver().query(FileTransferMetaData.TASK_URI, null, null, null, null);
        assertEquals(0, rows.getCount());
        rows.close();
        assertTrue(RouterTaskManager.getInstance().getAllTasks().isEmpty());
    }

    /** A big upload's row shows the bytes sent, and its bar moves, while the upload runs. */
    @Test
    public void showsProgressWhileUploading() throws Exception {
        // the link carries 1 MB a second: 3 MB take three seconds
        System.setProperty("xcloud.disk.speed", String.valueOf(1 << 20));
        File phoneFile = new File(Environment.getExternalStorageDirectory(), "film.mp4");
        RandomAccessFile out = new RandomAccessFile(phoneFile, "rw");
        // 3 << 20 is 3,145,728 bytes; setLength gives the file that size without writing any
        // content.
        out.setLength(3 << 20);
        out.close();

        upload(phoneFile, "$DEFAULT$/BaiduUpload");
        final TransferListInProgressAdapter adapter = activity.mInProgressFragment.mTaskListAdapter;
        FilesTestSupport.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until some bytes have gone out; at 1 << 20 = 1,048,576 bytes a second, the
                // 3 MB upload still has about two seconds left, so the checks below run partway
                // through.
                return adapter.getCount() == 1 && adapter.getItem(0).finishedSize > 0;
            }
        });
        final File uploaded = new File(files.disk, "BaiduUpload/film.mp4");
        // The disk has no file at the final path until the upload ends.
        assertFalse(uploaded.exists());
        View row = adapter.getView(0, null, activity.mInProgressFragment.mPullToRefreshListView.getRefreshableView());
        // The bar is read as a percentage; a value strictly between 0 and 100 shows it moved and
        // that the upload is not yet complete.
        int percent = ((ProgressBar) row.findViewById(R.id.transfer_item_progress)).getProgress();
        assertTrue(percent > 0 && percent < 100);

        FilesTestSupport.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The upload is complete when the disk file has all 3 << 20 bytes and the finished
                // tab has one row.
                return uploaded.length() == 3 << 20 && activity.mFinishedFragment.getAdapterCount() == 1;
            }
        });
    }

    /** An upload the router refuses (its folder is missing) fails with its message; started again later, it finishes. */
    @Test
    public void failedUploadShowsItsErrorAndStartsAgain() throws Exception {
        File phoneFile = new File(Environment.getExternalStorageDirectory(), "plan.txt");
        FileOutputStream out = new FileOutputStream(phoneFile);
        out.write("p".getBytes("UTF-8"));
        out.close();

        // The disk has no Plans folder yet, so this upload fails.
        upload(phoneFile, "$DEFAULT$/Plans");
        waitForStatus(TransferTaskStatus.ERR_OCCUR);
        // errorMsg holds the localized transfer_error_failed text, not a raw code.
        assertEquals(activity.getString(R.string.transfer_error_failed),
                activity.mInProgressFragment.mTaskListAdapter.getItem(0).errorMsg);

        // The folder is created first, so tapping the action on the failed row starts an upload
        // that can now succeed.
        new File(files.disk, "Plans").mkdirs();
        tapAction();
        FilesTestSupport.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new File(files.disk, "Plans/plan.txt").isFile()
                        && activity.mFinishedFragment.getAdapterCount() == 1;
            }
        });
    }
}
