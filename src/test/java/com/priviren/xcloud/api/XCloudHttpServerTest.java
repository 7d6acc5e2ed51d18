/*
 * Starts the local HTTP server through NetTransmissionService and checks that URLs built from disk
 * paths serve the file bytes. They must serve them whole and from an offset, answer 404 for a
 * missing file and keep a plus sign in a name. Robolectric records startService intents instead of
 * running them, so the test feeds each recorded intent to the service controller itself.
 */
package com.priviren.xcloud.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.priviren.xcloud.widget.service.NetTransmissionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The local HTTP server streams a file of the router's disk (what the players open), whole and
 * by range, and answers 404 for a missing one; a name with a plus in it is served too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XCloudHttpServerTest extends DiskTestBase {

    /**
     * Reads the body to its end. read gives -1 at end of stream and never 0 with this non-empty
     * buffer, so "> 0" stops the loop only at the end.
     */
    private static byte[] read(HttpURLConnection connection) throws Exception {
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void streamsRemoteFiles() throws Exception {
        byte[] data = new byte[150 * 1024];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 3);
        }
        Files.write(new File(disk, "song.mp3").toPath(), data);
        // Port 0 lets the system pick a free port, and the socket is closed so the server can bind
        // that number.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        XCloudAPI.configLocalHttpServerPort(port);
        ServiceController<NetTransmissionService> service = Robolectric.buildService(NetTransmissionService.class).create();
        XCloudAPI.startLocalHttpServer(app);
        // Every recorded start intent is handed to onStartCommand, and without this the server
        // never starts.
        for (Intent command; (command = shadowOf(app).getNextStartedService()) != null;) {
            service.withIntent(command).startCommand(0, 1);
        }

        String url = XCloudAPI.getLocalHttpUrlByRemoteAbsPath("$DEFAULT$/song.mp3");
        assertTrue(url.startsWith("http://127.0.0.1:" + port + "/download/remotefile/"));
        HttpURLConnection whole = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(HttpURLConnection.HTTP_OK, whole.getResponseCode());
        assertArrayEquals(data, read(whole));

        HttpURLConnection part = (HttpURLConnection) new URL(url).openConnection();
        // This requests from byte 1000 to the end: 153600 − 1000 = 152600 bytes, with a 206 reply.
        part.setRequestProperty("Range", "bytes=1000-");
        assertEquals(HttpURLConnection.HTTP_PARTIAL, part.getResponseCode());
        assertArrayEquals(Arrays.copyOfRange(data, 1000, data.length), read(part));

        HttpURLConnection missing = (HttpURLConnection) new URL(
                XCloudAPI.getLocalHttpUrlByRemoteAbsPath("$DEFAULT$/none.mp3")).openConnection();
        assertEquals(HttpURLConnection.HTTP_NOT_FOUND, missing.getResponseCode());

        // Form decoding would turn '+' into a space, so the server must look the name up with the
        // plus kept.
        Files.write(new File(disk, "rock+roll.mp3").toPath(), data);
        HttpURLConnection plus = (HttpURLConnection) new URL(
                XCloudAPI.getLocalHttpUrlByRemoteAbsPath("$DEFAULT$/rock+roll.mp3")).openConnection();
        assertEquals(HttpURLConnection.HTTP_OK, plus.getResponseCode());
        assertArrayEquals(data, read(plus));

        XCloudAPI.stopLocalHttpServer(app);
        // stopLocalHttpServer also only records an intent, which is delivered here with start id 2
        // before the state is checked.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertFalse(XCloudAPI.isLocalHttpServerStarted(app));
        service.destroy();
    }
}
