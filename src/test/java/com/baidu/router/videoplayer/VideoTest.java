package com.baidu.router.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.dlna.DLNAProviderFactory;
import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider;
import com.baidu.router.R;
import com.baidu.router.dlna.DLNAServiceManager;
import com.baidu.router.provider.netdisk.FileSystemContract;
import com.baidu.router.ui.CloudTVActivity;
import com.baidu.router.ui.MyNetdiskActivity;
import com.baidu.router.ui.NetdiskTestSupport;
import com.baidu.router.ui.component.cloudtv.WebFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.cloudtv.CloudTVStandIn;
import standin.netdisk.NetdiskStandIn;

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
    @Config(shadows = NetdiskTestSupport.PostedResultReceiver.class)
    public void playsACloudDiskVideoFromItsRow() throws Exception {
        NetdiskStandIn disk = NetdiskStandIn.start(NetdiskTestSupport.BDUSS);
        try {
            disk.put("/trip.mp4", "movie".getBytes("UTF-8"));
            NetdiskTestSupport.signIn();
            final NetdiskTestSupport app = new NetdiskTestSupport();
            MyNetdiskActivity screen = Robolectric.buildActivity(MyNetdiskActivity.class).setup().get();
            final ListView list = (ListView) screen.findViewById(R.id.list_view);
            app.runUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    app.passOnChangesAbove(FileSystemContract.Files.buildFilesUri("/", NetdiskTestSupport.BDUSS));
                    return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount();
                }
            });
            list.performItemClick(null, list.getHeaderViewsCount(), 0);

            ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class,
                    shadowOf(screen).getNextStartedActivity()).setup();
            final VideoPlayerPanelFragment panel = (VideoPlayerPanelFragment) player.get().getSupportFragmentManager()
                    .findFragmentByTag("VideoPlayerPanelView");
            ShadowLooper.idleMainLooper();
            ShadowDialog.getLatestDialog().findViewById(R.id.dongle_alert_lft_btn).performClick();
            app.runUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return panel.getVideoPlayerPresenter().isPlaying();
                }
            });
            // the user leaves the player, which ends its play
            player.pause().stop().destroy();
        } finally {
            disk.stop();
        }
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

        // one step up from the TV's own volume
        int before = tvVolume();
        activity.findViewById(R.id.iv_volume_up).performClick();
        assertEquals(before + 10, tvVolume());
    }

    private static int tvVolume() {
        final int[] volume = new int[1];
        DLNAProviderFactory.getProviderInstance(RuntimeEnvironment.getApplication()).getVolume(
                new IDLNAServiceProvider.IGetVolumeCallBack() {
                    @Override
                    public void onGetVolume(boolean ok, int errcode, int value, String msg) {
                        volume[0] = value;
                    }
                });
        return volume[0];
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
    public void cloudTvFetchesAProgrammesSourcesAndPlaysTheOneChosen() throws Exception {
        CloudTVStandIn tv = CloudTVStandIn.start();
        try {
            tv.addSource("7001", "site-a", "Holiday 1", "http://a.example/holiday/1.html", "http://a.example/holiday-1.m3u8");
            tv.addSource("7001", "site-b", "Holiday 1", "http://b.example/play/1", "http://b.example/holiday-1.mp4");
            final CloudTVActivity activity = Robolectric.buildActivity(CloudTVActivity.class).setup().get();
            WebFragment fragment = (WebFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.pull_refresh_scrollview);
            WebView webView = fragment.getWebView();
            assertEquals(CloudTVActivity.CLOUD_TV_URL, shadowOf(webView).getLastLoadedUrl());

            // the user opens a programme's detail page, then taps the second site's source on it
            String detail = CloudTVActivity.CLOUD_TV_URL + "#video/detail/7001/1";
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, detail);
            assertEquals(detail, shadowOf(webView).getLastLoadedUrl());
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://b.example/play/1");

            final Intent[] started = new Intent[1];
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    started[0] = shadowOf(activity).getNextStartedActivity();
                    return started[0] != null;
                }
            });
            assertEquals(VideoPlayerActivity.class.getName(), started[0].getComponent().getClassName());
            assertEquals("http://b.example/holiday-1.mp4", started[0].getStringExtra("com.baidu.router.videoplayer.DLINK"));
        } finally {
            tv.stop();
        }
    }
}
