/*
 * Binds MediaPlaybackService under Robolectric, takes its MusicUtils from the binder and drives a
 * queue built from disk paths. After play, next, pause and stop it checks the queue position and
 * the service's static playing flag. Other tests cover a queue of folders, where skipping must
 * return rather than hang. They also cover a phone call, which pauses playback while ringing and
 * resumes it when the call state returns to idle.
 */
package com.priviren.xcloud.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.priviren.xcloud.domain.MediaFile;
import com.priviren.xcloud.domain.RemoteFile;
import com.priviren.xcloud.widget.broadcast.MusicUtils;
import com.priviren.xcloud.widget.service.MediaPlaybackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The music service plays a queue of the router disk's songs: play, next, pause.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XCloudMediaPlaybackTest extends DiskTestBase {

    /**
     * Builds a MediaFile from a RemoteFile that carries only its path.
     */
    private static MediaFile song(String path) {
        RemoteFile file = new RemoteFile();
        file.setAbsolutePath(path);
        return new MediaFile(file);
    }

    @Test
    public void playsAQueueOfRouterSongs() {
        ServiceController<MediaPlaybackService> controller = Robolectric.buildService(MediaPlaybackService.class)
                .create();
        // The service is only created, not started, and the binder from onBind gives the
        // MusicUtils that controls it.
        MusicUtils music = ((MediaPlaybackService.MediaBinder) controller.get().onBind(new Intent())).getMusicUtils();
        music.enqueue(Arrays.asList(song("$DEFAULT$/music/a.mp3"), song("$DEFAULT$/music/b.mp3")), true);

        music.play(0);
        assertEquals(0, music.getQueuePosition());
        assertTrue(MediaPlaybackService.isPlaying());
        music.next();
        assertEquals(1, music.getQueuePosition());
        // The song name comes from the last part of the path, "b.mp3".
        assertEquals("b.mp3", music.getQueue().get(music.getQueuePosition()).getMusicName());
        music.pause();
        assertFalse(MediaPlaybackService.isPlaying());
        controller.destroy();
    }

    @Test
    public void stopEndsPlaying() {
        MusicUtils music = ((MediaPlaybackService.MediaBinder) Robolectric.buildService(MediaPlaybackService.class)
                .create().get().onBind(new Intent())).getMusicUtils();
        music.enqueue(Arrays.asList(song("$DEFAULT$/music/a.mp3"), song("$DEFAULT$/music/b.mp3")), true);
        music.play(0);
        music.stop();
        assertFalse(MediaPlaybackService.isPlaying());
    }

    @Test
    public void skippingInAQueueOfFoldersEnds() throws Exception {
        final MusicUtils music = ((MediaPlaybackService.MediaBinder) Robolectric.buildService(MediaPlaybackService.class)
                .create().get().onBind(new Intent())).getMusicUtils();
        // Both entries are flagged as directories, so the queue holds no song.
        RemoteFile a = new RemoteFile(), b = new RemoteFile();
        a.setAbsolutePath("$DEFAULT$/music/a");
        a.setDirectory(true);
        b.setAbsolutePath("$DEFAULT$/music/b");
        b.setDirectory(true);
        music.enqueue(Arrays.asList(new MediaFile(a), new MediaFile(b)), true);
        // next and then prev run off the test thread, and a daemon thread cannot keep the JVM
        // alive if they hang.
        Thread skip = new Thread(() -> { music.next(); music.prev(); });
        skip.setDaemon(true);
        skip.start();
        // The wait lasts at most 10 s, and a thread still alive afterwards means the skip never
        // returned.
        skip.join(10000);
        assertFalse(skip.isAlive());
    }

    @Test
    public void musicResumesAfterACall() {
        MusicUtils music = ((MediaPlaybackService.MediaBinder) Robolectric.buildService(MediaPlaybackService.class)
                .create().get().onBind(new Intent())).getMusicUtils();
        music.enqueue(Arrays.asList(song("$DEFAULT$/music/a.mp3"), song("$DEFAULT$/music/b.mp3")), true);
        music.play(0);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Robolectric's TelephonyManager shadow passes the new state to registered call-state
        // listeners, and ringing must pause playback.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(MediaPlaybackService.isPlaying());
        // Back at idle, playback must resume on its own without another play call.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(MediaPlaybackService.isPlaying());
    }
}
