/*
 * Drives DownloadTask and the TaskManager singleton under Robolectric. Before each test, a
 * NetdiskStandIn is started with BDUSS, the session preferences get uid 7 and that same BDUSS, a
 * connected WiFi network is reported, and external storage is given room. One test queues a real
 * download and polls its state while idling the main looper. The others check state moves on a
 * bare task and the removal of a finished entry. The disk is stopped after every test, so the next
 * test starts its own.
 */
package com.baidu.router.util.netdisk.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.baidu.router.util.Setting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import standin.netdisk.NetdiskStandIn;

/**
 * Cloud-disk transfers: the task manager queues a download, its scheduler runs it through the
 * PCS transmitter against the cloud-disk stand-in, and the task's states follow their rules.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {
    /**
     * Used both to start the disk and as the bduss written into the session preferences, so the
     * two sides see one value.
     */
    private static final String BDUSS = "bduss-transfer-test";
    private NetdiskStandIn disk;

    @Before
    public void setUp() throws Exception {
        disk = NetdiskStandIn.start(BDUSS);
        // commit() writes synchronously, unlike apply(), so the session is stored before any task
        // is queued.
        RuntimeEnvironment.getApplication().getSharedPreferences("sapi_stand_in_session", Context.MODE_PRIVATE)
                .edit().putString("uid", "7").putString("bduss", BDUSS).commit();
        // transfers wait for WiFi unless the user allowed mobile data
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the phone's storage has room
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
    }

    @After
    public void tearDown() {
        disk.stop();
    }

    @Test
    public void downloadsAQueuedCloudFileToTheSaveFolder() throws Exception {
        // "quarterly numbers" is 17 bytes in UTF-8, the same size the DownloadTask below is given.
        disk.put("/docs/report.txt", "quarterly numbers".getBytes("UTF-8"));
        String local = Setting.getDefaultSaveDir(RuntimeEnvironment.getApplication()) + "/docs/report.txt";
        DownloadTask task = new DownloadTask(local, "/docs/report.txt", 17);

        TaskManager.getInstance().addDownloadFile(task);
        // Polls for at most 15 seconds. Stopping on failure as well as on finish lets the first
        // assertion report the wrong state instead of waiting out the timeout.
        long end = System.currentTimeMillis() + 15000;
        while (task.getTaskState().getValue() != TaskState.STATE_TASK_FINISHED
                && task.getTaskState().getValue() != TaskState.STATE_TASK_FAILED
                && System.currentTimeMillis() < end) {
            // Runs the work queued on the main looper; the short sleep gives the transfer threads
            // time between polls.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(TaskState.STATE_TASK_FINISHED, task.getTaskState().getValue());
        assertEquals(100, task.getProgress());
        assertEquals("quarterly numbers", new String(Files.readAllBytes(new File(local).toPath()), "UTF-8"));
        // A finished download is kept in the manager's list rather than dropped.
        assertTrue(TaskManager.getInstance().getDownloadList().contains(task));
    }

    @Test
    public void taskStatesMoveOnlyAsTheirRulesAllow() {
        // The doubled slashes in the remote path come out collapsed, as the next assertion shows
        // with /a/b.txt.
        DownloadTask task = new DownloadTask("/tmp/x", "//a//b.txt", 1);
        assertEquals("/a/b.txt", task.mRemoteUrl);
        assertEquals(TaskState.STATE_TASK_PENDING, task.getTaskState().getValue());

        task.pause();
        assertEquals(TaskState.STATE_TASK_PAUSE, task.getTaskState().getValue());
        // A second pause leaves a paused task paused.
        task.pause();
        assertEquals(TaskState.STATE_TASK_PAUSE, task.getTaskState().getValue());
        // resuming queues it again rather than running it
        task.start();
        assertEquals(TaskState.STATE_TASK_PENDING, task.getTaskState().getValue());

        // A failed task ignores pause, but start queues it again as pending.
        task.setTaskState(task.getFailedState());
        task.pause();
        assertEquals(TaskState.STATE_TASK_FAILED, task.getTaskState().getValue());
        task.start();
        assertEquals(TaskState.STATE_TASK_PENDING, task.getTaskState().getValue());

        // A finished task ignores both start and pause.
        task.setTaskState(task.getFinishedState());
        task.start();
        task.pause();
        assertEquals(TaskState.STATE_TASK_FINISHED, task.getTaskState().getValue());
    }

    @Test
    public void removingAFinishedDownloadTakesItOffTheList() {
        DownloadTask task = new DownloadTask("/tmp/old.txt", "/docs/old.txt", 1);
        // The task enters the list through the finished-download path without any transfer run,
        // and removal then goes by its mTaskId.
        TaskManager.getInstance().addFinishedDownloadFile(RuntimeEnvironment.getApplication(), task);

        TaskManager.getInstance().removeSelectedTask(Collections.singletonList(task.mTaskId));
        assertFalse(TaskManager.getInstance().getDownloadList().contains(task));
    }
}
