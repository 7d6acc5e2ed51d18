package com.baidu.router.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider;
import com.baidu.router.R;
import com.baidu.router.dlna.DLNAServiceManager;
import com.baidu.router.ui.CloudTVActivity;
import com.baidu.router.ui.component.cloudtv.WebFragment;
import com.baidu.router.ui.component.cloudtv.page.JSMessage;
import com.baidu.router.videoplayer.core.BVideoPlayer;
import com.baidu.router.videoplayer.model.VideolFileModel;
import com.baidu.router.videoplayer.ui.DLNAControlerActivity;
import com.baidu.router.videoplayer.ui.VideoPlayerActivity;
import com.baidu.router.videoplayer.ui.component.VideoPlayerPanelFragment;
import com.baidu.router.videoplayer.videourl.IVideoUrl;
import com.baidu.router.videoplayer.videourl.VideoUrlGenerateHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Video: playing a video, DLNA renderers and the media server, and cloud TV. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @BeforeClass
    public static void devicesOnTheNetwork() throws Exception {
        File served = new File(System.getProperty("java.io.tmpdir"), "dlna-served");
        served.mkdirs();
        new FileWriter(new File(served, "holiday.mkv")).append("movie").close();
        System.setProperty("dlna.devices",
                "MEDIA_RENDERER:tv1:Living room TV:127.0.0.1;MEDIA_SERVER_BAIDU_MINI_ROUTER:box:Router:127.0.0.1");
        System.setProperty("dlna.serverRoot", served.getPath());
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void playsAVideoAndPausesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("com.baidu.router.plugin.videoplayer.from", 7)
                .putExtra("com.baidu.router.videoplayer.DLINK", "http://127.0.0.1/disk/holiday.mkv")
                .putExtra("com.baidu.router.videoplayer.VIDEO_NAME", "holiday");
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        final VideoPlayerPanelFragment panel = (VideoPlayerPanelFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("VideoPlayerPanelView");
        // on a mobile network the player first asks; the user plays anyway
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.dongle_alert_lft_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return panel.getVideoPlayerPresenter().isPlaying();
            }
        });
        BVideoView view = ((BVideoPlayer) panel.getVideoPlayerPresenter().getPlayerCore()).getBVideoView();
        assertTrue(view.isPlaying());

        activity.findViewById(R.id.playback_start).performClick();
        assertFalse(view.isPlaying());
    }

    @Test
    public void anAddressIsWorkedOutOrTheVideoRefused() {
        final int[] code = new int[1];
        IVideoUrl.VideoUrlCallBack callback = new IVideoUrl.VideoUrlCallBack() {
            @Override
            public void onGetVideoUrlInfo(VideolFileModel model, int errorCode) {
                code[0] = errorCode;
            }
        };
        VideolFileModel none = new VideolFileModel();
        VideoUrlGenerateHelper.generateVideoUrlInfo(7, none, callback);
        assertEquals(2004, code[0]);

        VideolFileModel file = new VideolFileModel();
        file.setOriginPath("http://127.0.0.1/disk/holiday.mp4");
        VideoUrlGenerateHelper.generateVideoUrlInfo(4, file, callback);
        assertEquals(0, code[0]);
        assertEquals("video/mp4", file.getOriginMimeType());
    }

    @Test
    public void sendsTheVideoToATvAndControlsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DLNAControlerActivity.class)
                .putExtra("com.baidu.router.plugin.videoplayer.from", 7)
                .putExtra("dlna_devicename", "Living room TV")
                .putExtra("dlna_playurl", "http://127.0.0.1/disk/holiday.mkv")
                .putExtra("dlna_videotitle", "holiday");
        DLNAControlerActivity activity = Robolectric.buildActivity(DLNAControlerActivity.class, intent).setup().get();
        final DLNAServiceManager manager = DLNAServiceManager.getInstance();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return manager.getRenderState() == DLNAServiceManager.RENDER_PLAY;
            }
        });
        assertEquals("Living room TV", manager.getSelectedRenderName());

        activity.findViewById(R.id.iv_play).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(DLNAServiceManager.RENDER_PAUSE, manager.getRenderState());
    }

    @Test
    public void theMediaServerIsSwitchedOffAndOnAndBrowsed() {
        DLNAServiceManager manager = DLNAServiceManager.getInstance();
        final boolean[] result = new boolean[1];
        manager.disableDlna(new IDLNAServiceProvider.IDisableDLNACallBack() {
            @Override
            public void onDisableDLNA(boolean ok, int errcode, String msg) {
                result[0] = ok;
            }
        });
        assertTrue(result[0]);
        assertFalse(manager.isDlanEnabled());
        assertTrue(manager.getServerList().isEmpty());

        manager.enableDlna(null);
        assertTrue(manager.isDlanEnabled());
        assertEquals("Router", manager.getServerList().get("box"));
        final List<?>[] items = new List<?>[1];
        manager.registerServerCallBack(new DLNAServiceManager.ServerCallback() {
            @Override
            public void onBrowseFileItems(boolean ok, List<FileItem> list, int errcode, String msg) {
                items[0] = list;
            }
        });
        manager.browseFileItem();
        assertEquals("holiday.mkv", ((FileItem) items[0].get(0)).getTitle());
    }

    @Test
    public void cloudTvOpensItsPageAndPlaysTheVideoChosen() {
        CloudTVActivity activity = Robolectric.buildActivity(CloudTVActivity.class).setup().get();
        WebFragment fragment = (WebFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.pull_refresh_scrollview);
        WebView webView = fragment.getWebView();
        assertEquals(CloudTVActivity.CLOUD_TV_URL, shadowOf(webView).getLastLoadedUrl());

        // the user opens a video's player page; its script reports the sources it found
        String player = CloudTVActivity.CLOUD_TV_URL + "#video/player/1";
        fragment.loadUrl(player);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, player);
        JSMessage js = (JSMessage) shadowOf(webView).getJavascriptInterface("Android");
        js.onMessage(999, new String[] {"holiday", "http://127.0.0.1/v?src=holiday.mp4"},
                new String[] {"title", "video/mp4"});

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/v?src=holiday.mp4", started.getStringExtra("com.baidu.router.videoplayer.DLINK"));
    }
}
