/*
 * Runs the download and upload queues of NetTransmissionService. A file seeded on the disk is
 * downloaded to a local path, then that local copy is uploaded back under another name. Each
 * transfer is compared byte for byte and checked in the finished records. Robolectric records the
 * queue's start intents, so runQueue delivers them and idles the main looper until a listener
 * reports an end. A second test removes a queued download through a separate DownloadFile that
 * carries the same values.
 */
package com.priviren.xcloud.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.priviren.xcloud.domain.DownloadFile;
import com.priviren.xcloud.domain.UploadFile;
import com.priviren.xcloud.interfaces.OnFileDownloadListener;
import com.priviren.xcloud.interfaces.OnFileUploadListener;
import com.priviren.xcloud.type.AddTransmissionTaskResult;
import com.priviren.xcloud.type.TransmissionStatus;
import com.priviren.xcloud.widget.service.NetTransmissionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The transfer queues run by NetTransmissionService: a queued download and upload reach their
 * end with progress and land in the finished records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XCloudTransferQueueTest extends DiskTestBase {

    /** Hands the service the start commands the queues sent, until done or 10 s. */
    private void runQueue(ServiceController<NetTransmissionService> service, List<String> done) throws Exception {
        // On timeout the method returns quietly, and the caller's get(0) on the still-empty list
        // then fails the test.
        long end = System.currentTimeMillis() + 10000;
        // Each pass delivers at most one recorded intent, so several commands take several 50 ms
        // passes.
        while (done.isEmpty() && System.currentTimeMillis() < end) {
            Intent command = shadowOf(app).getNextStartedService();
            if (command != null) {
                service.withIntent(command).startCommand(0, 1);
            }
            // Robolectric holds tasks posted to the main looper until it is idled, so callbacks
            // posted to the main thread would otherwise never run.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void queuedDownloadAndUploadFinish() throws Exception {
        // The buffer holds 307200 bytes taken from the low eight bits of i * 7, so a misplaced
        // chunk changes the content.
        byte[] data = new byte[300 * 1024];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        Files.write(new File(disk, "movie.mp4").toPath(), data);
        // Robolectric reports external storage as mounted, and its folder exists before any
        // transfer is queued.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        ServiceController<NetTransmissionService> service = Robolectric.buildService(NetTransmissionService.class).create();

        // Listener callbacks write this list while the runQueue loop reads it, and a
        // CopyOnWriteArrayList allows both on different threads.
        final List<String> downloaded = new CopyOnWriteArrayList<String>();
        OnFileDownloadListener downloadListener = new OnFileDownloadListener() {
            public void onFileDownloadStarted(DownloadFile downloadFile) {
            }

            public void onFileDownloading(DownloadFile downloadFile, long downloadedSize) {
            }

            public void onFileDownloadComplete(DownloadFile downloadFile) {
                downloaded.add(downloadFile.getDownloadFileRemotePath());
            }

            public void onFileDownloadError(DownloadFile downloadFile) {
                // An error also adds an entry, so runQueue stops early and the path assertion then
                // shows "error".
                downloaded.add("error");
            }
        };
        XCloudAPI.registerOnFileDownloadListener(downloadListener);
        File local = new File(tmp.getRoot(), "phone/movie.mp4");
        // The size is the full data length and the status is WAITING, which makes a fresh queue
        // entry.
        DownloadFile download = new DownloadFile("$DEFAULT$/movie.mp4", local.getPath(), "movie.mp4", data.length, 0,
                TransmissionStatus.WAITING);
        assertEquals(AddTransmissionTaskResult.SUCCESS, XCloudAPI.addDownloadFile(download));
        runQueue(service, downloaded);
        assertEquals("$DEFAULT$/movie.mp4", downloaded.get(0));
        assertArrayEquals(data, Files.readAllBytes(local.toPath()));
        DownloadFile finished = XCloudAPI.getDownloadFileFinishedList().get(0);
        assertEquals(TransmissionStatus.SUCCESS, finished.getTransmissionStatus());
        assertEquals(data.length, finished.getTransferredFileSize());

        final List<String> uploaded = new CopyOnWriteArrayList<String>();
        OnFileUploadListener uploadListener = new OnFileUploadListener() {
            public void onFileUploadStarted(UploadFile uploadFile) {
            }

            public void onFileUploading(UploadFile uploadFile, long uploadedSize) {
            }

            public void onFileUploadComplete(UploadFile uploadFile) {
                uploaded.add(uploadFile.getUploadFileRemotePath());
            }

            public void onFileUploadError(UploadFile uploadFile) {
                uploaded.add("error");
            }
        };
        XCloudAPI.registerOnFileUploadListener(uploadListener);
        // The upload sends the just-downloaded local copy, so a byte fault in either direction
        // shows in the final comparison.
        assertEquals(AddTransmissionTaskResult.SUCCESS, XCloudAPI.addUploadFile(new UploadFile("$DEFAULT$/copy.mp4",
                local.getPath())));
        runQueue(service, uploaded);
        assertEquals("$DEFAULT$/copy.mp4", uploaded.get(0));
        assertArrayEquals(data, Files.readAllBytes(new File(disk, "copy.mp4").toPath()));
        assertTrue(XCloudAPI.getUploadFileFinishedList().size() >= 1);
        // The listeners were registered through static XCloudAPI calls, so they are removed to
        // keep them out of later tests.
        XCloudAPI.unregisterOnFileDownloadListener(downloadListener);
        XCloudAPI.unregisterOnFileUploadListener(uploadListener);
        service.destroy();
    }

    @Test
    public void queuedDownloadIsRemovedByItsPath() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        String local = new File(tmp.getRoot(), "phone/clip.mp4").getPath();
        assertEquals(AddTransmissionTaskResult.SUCCESS, XCloudAPI.addDownloadFile(new DownloadFile("$DEFAULT$/clip.mp4",
                local, "clip.mp4", 10, 0, TransmissionStatus.WAITING)));
        // A new DownloadFile with the same values, rather than the queued instance, is enough to
        // find and remove the entry.
        assertTrue(XCloudAPI.removeDownloadFile(new DownloadFile("$DEFAULT$/clip.mp4", local, "clip.mp4", 10, 0,
                TransmissionStatus.WAITING)));
        assertTrue(XCloudAPI.getDownloadFileList().isEmpty());
    }
}
