/*
 * Exercises the video player, DLNA renderer control and media server, and the cloud TV screen
 * through whole app screens under Robolectric. Before any test runs, the static setup writes a
 * served folder holding holiday.mkv and sets system properties for two devices and a two-hour
 * duration. Most player tests reach the player through playerOnAFinishedDownload, which starts
 * RouterStandIn and NetdiskStandIn, has the router download a cloud file, and taps it in the
 * finished list. The fields it fills are released in stopStandIns after each test. waitUntil and
 * the helper's runUntil poll a condition while idling the main looper, so results posted back to
 * it can arrive.
 */
package com.baidu.router.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.router.ui.SettingsTestEnv;
import com.baidu.cyberplayer.dlna.DLNAProviderFactory;
import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider;
import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.dlna.DLNAServiceManager;
import com.baidu.router.model.ExtAppListItem;
import com.baidu.router.provider.netdisk.FileSystemContract;
import com.baidu.router.ui.CloudTVActivity;
import com.baidu.router.ui.ExtAppsActivity;
import com.baidu.router.ui.MyNetdiskActivity;
import com.baidu.router.ui.NetdiskTestSupport;
import com.baidu.router.ui.RemoteDownloadActivity;
import com.baidu.router.ui.component.AggregateDownloadListFragment;
import com.baidu.router.ui.component.AllFileFragment;
import com.baidu.router.ui.component.RemoteDownloadTest;
import com.baidu.router.ui.component.cloudtv.WebFragment;
import com.baidu.router.ui.startup.StartupTestSupport;
import com.baidu.router.videoplayer.VideoPlayerConstants;
import com.baidu.router.videoplayer.core.BVideoPlayer;
import com.baidu.router.videoplayer.model.VideolFileModel;
import com.baidu.router.videoplayer.presenter.VideoPlayerPresenter;
import com.baidu.router.videoplayer.ui.DLNAControlerActivity;
import com.baidu.router.videoplayer.ui.VideoPlayerActivity;
import com.baidu.router.videoplayer.ui.component.VideoPlayerPanelFragment;
import com.baidu.router.videoplayer.videourl.IVideoUrl;
import com.baidu.router.videoplayer.videourl.VideoUrlGenerateHelper;

import org.junit.After;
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
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import open.com.handmark.pulltorefresh.library.PullToRefreshListView;
import standin.cloudtv.CloudTVStandIn;
import standin.netdisk.NetdiskStandIn;
import standin.router.RouterStandIn;

/** Video: playing a video, DLNA renderers and the media server, and cloud TV. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Filled by playerOnAFinishedDownload or by a test, and released in stopStandIns. They stay
     * null in tests that never start them, which the null checks there allow.
     */
    private RouterStandIn router;
    private NetdiskStandIn disk;
    private ActivityController<VideoPlayerActivity> playerScreen;

    /**
     * Runs after every test, and destroys the player before the disk and router are stopped.
     */
    @After
    public void stopStandIns() {
        // a player left open would keep the shared play status busy for the next test's player
        if (playerScreen != null && !playerScreen.get().isDestroyed()) {
            playerScreen.pause().stop().destroy();
        }
        if (disk != null) {
            disk.stop();
        }
        if (router != null) {
            router.stop();
        }
    }

    @BeforeClass
    public static void devicesOnTheNetwork() throws Exception {
        // java.io.tmpdir outlives a run, so mkdirs may find the folder already present. FileWriter
        // without its append flag replaces any earlier content with the five bytes "movie".
        File served = new File(System.getProperty("java.io.tmpdir"), "dlna-served");
        served.mkdirs();
        new FileWriter(new File(served, "holiday.mkv")).append("movie").close();
        // Two entries separated by a semicolon: a renderer named Living room TV, and a media
        // server with id box and name Router. sendsTheVideoToATvAndControlsIt and
        // theMediaServerIsSwitchedOffAndOnAndBrowsed look for those names.
        System.setProperty("dlna.devices",
                "MEDIA_RENDERER:tv1:Living room TV:127.0.0.1;MEDIA_SERVER_BAIDU_MINI_ROUTER:box:Router:127.0.0.1");
        System.setProperty("dlna.serverRoot", served.getPath());
        // the video the player and the TV play lasts two hours
        System.setProperty("cyberplayer.duration", "7200");
        // The same two hours in hh:mm:ss form: 7200 seconds is 02:00:00.
        System.setProperty("dlna.duration", "02:00:00");
    }

    /**
     * Polls for up to 10 seconds and fails the test once that has passed. Each pass runs
     * main-looper work scheduled within the next 200 ms, so delayed posts fire too, then sleeps 20
     * ms for background threads.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before the clock, so a condition already true returns at once
        // without idling.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * The player as the app opens it on a video of the router's disk: the router downloaded it from
     * the cloud disk, and the user taps it in the remote-download screen's finished list.
     */
    private VideoPlayerActivity playerOnAFinishedDownload() throws Exception {
        // The order holds: router and admin login come first, then the disk and sign-in, and the
        // netdisk screen must list holiday.mkv before its row can be sent to the router.
        router = RouterStandIn.start();
        SettingsTestEnv.onRouterWifi();
        StartupTestSupport.adminLoggedIn(router);
        disk = NetdiskStandIn.start(NetdiskTestSupport.BDUSS);
        disk.put("/holiday.mkv", "movie".getBytes("UTF-8"));
        NetdiskTestSupport.signIn();
        MyNetdiskActivity netdisk = Robolectric.buildActivity(MyNetdiskActivity.class).setup().get();
        NetdiskTestSupport cloud = new NetdiskTestSupport();
        cloud.waitForNames(netdisk, "holiday.mkv");
        // Row 0 is the only file, holiday.mkv, which the router is asked to download.
        netdisk.onRouterDownloadClick(0);
        cloud.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return router.list("downloads").size() == 1;
            }
        });
        RemoteDownloadActivity downloads = Robolectric.buildActivity(RemoteDownloadActivity.class).setup().get();
        final AggregateDownloadListFragment lists = (AggregateDownloadListFragment) downloads
                .getSupportFragmentManager().findFragmentById(R.id.remote_download_list_fragment);
        final AllFileFragment done = lists.getAllFileFragment();
        final PullToRefreshListView list = (PullToRefreshListView) done.getView().findViewById(R.id.pull_listView_id);
        // the video leaves the downloading list for the finished one
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll pulls to refresh, so the counts below are read after a new load.
                list.setRefreshing();
                // Both lists are checked: none left downloading and exactly one finished.
                return lists.getDownLoadFileFragment().getAllItemCount() == 0 && done.getAllItemCount() == 1;
            }
        });
        // Robolectric does not launch activities itself, so the intent the tap produced is taken
        // from the shadow and the player is built from it.
        list.getRefreshableView().performItemClick(null, 0, 0);
        Intent play = shadowOf(downloads).getNextStartedActivity();
        // The controller is kept in playerScreen so tests can drive the player's lifecycle and
        // stopStandIns can destroy it.
        playerScreen = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup();
        VideoPlayerActivity player = playerScreen.get();
        // on a mobile network the player first asks; the user plays anyway
        ShadowLooper.idleMainLooper();
        // Idling first lets the dialog show; its left button is the play-anyway choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.dongle_alert_lft_btn).performClick();
        // Every test finds the player panel by the tag VideoPlayerPanelView; the returned player
        // is playing once the presenter says so.
        final VideoPlayerPresenter presenter = ((VideoPlayerPanelFragment) player.getSupportFragmentManager()
                .findFragmentByTag("VideoPlayerPanelView")).getVideoPlayerPresenter();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return presenter.isPlaying();
            }
        });
        return player;
    }

    @Test
    @Config(shadows = RemoteDownloadTest.ShadowTabHostInFragment.class)
    public void playsAVideoSeeksAndPausesIt() throws Exception {
        VideoPlayerActivity activity = playerOnAFinishedDownload();
        VideoPlayerPanelFragment panel = (VideoPlayerPanelFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("VideoPlayerPanelView");
        // Checks the BVideoView under the player core directly, not only the presenter's view of
        // it.
        BVideoView view = ((BVideoPlayer) panel.getVideoPlayerPresenter().getPlayerCore()).getBVideoView();
        assertTrue(view.isPlaying());

        // the user drags the bar to 02:00 and lets go
        final SeekBar bar = (SeekBar) activity.findViewById(R.id.playback_progress);
        // The bar's maximum is the video length in seconds, 7200 for two hours. Waiting for it
        // keeps setProgress(120) from being clamped to an earlier, smaller maximum.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bar.getMax() == 7200;
            }
        });
        // 120 seconds is 02:00. Only onStopTrackingTouch is fired, as when the user lets go, and
        // the position is read straight after.
        bar.setProgress(120);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(120, view.getCurrentPosition());

        // The same playback_start button toggles, so pressing it on a playing video pauses it.
        activity.findViewById(R.id.playback_start).performClick();
        assertFalse(view.isPlaying());
    }

    @Test
    @Config(shadows = RemoteDownloadTest.ShadowTabHostInFragment.class)
    public void thePlayerComesBackWithItsVideoAfterTheSystemEndedTheApp() throws Exception {
        VideoPlayerActivity player = playerOnAFinishedDownload();
        Bundle saved = new Bundle();
        // The state is saved before the full teardown, so the new player can be built from that
        // bundle.
        playerScreen.saveInstanceState(saved).pause().stop().destroy();
        // the system ends the app in the background, so a new process starts with no static set
        Field model = VideoPlayerPanelFragment.class.getDeclaredField("mVideolFileModel");
        model.setAccessible(true);
        model.set(null, null);
        playerScreen = Robolectric.buildActivity(VideoPlayerActivity.class, player.getIntent()).setup(saved);
        // The title is the file name holiday.mkv without its extension.
        assertEquals("holiday", ((TextView) playerScreen.get().findViewById(R.id.bmedia_title)).getText().toString());
    }

    @Test
    @Config(shadows = RemoteDownloadTest.ShadowTabHostInFragment.class)
    public void aPlayStillWaitingWhenThePlayerClosesNeverStarts() throws Exception {
        VideoPlayerActivity activity = playerOnAFinishedDownload();
        // A one-element array lets the handler write the first uncaught exception from any thread,
        // instead of passing it to the handler that was set before.
        final Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                crash[0] = e;
            }
        });
        // the user pauses the video, leaves the app, comes back and plays on, which waits for the
        // paused play to end; then the user closes the player
        activity.findViewById(R.id.playback_start).performClick();
        playerScreen.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.dongle_alert_lft_btn).performClick();
        // Joins the event id, the label and 1 with colons, the form counted among StatService's
        // recorded events.
        String play = activity.getString(R.string.baidu_stat_event_online_display) + ":"
                + activity.getString(R.string.baidu_stat_label_online_display) + ":1";
        // Plays already recorded are counted, so the final check compares with this number rather
        // than zero.
        int plays = Collections.frequency(StatService.getRecordedEvents(), play);
        playerScreen.pause().stop().destroy();
        // Leaves half a second for a waiting play to start or crash before the old handler is
        // restored.
        Thread.sleep(500);
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertNull(crash[0]);
        // Closing the player must add no further play event and raise no uncaught exception.
        assertEquals(plays, Collections.frequency(StatService.getRecordedEvents(), play));
    }

    @Test
    @Config(shadows = NetdiskTestSupport.PostedResultReceiver.class)
    public void playsACloudDiskVideoFromItsRow() throws Exception {
        // A local disk, not the field, so this test stops it itself in the finally block;
        // stopStandIns never sees it.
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
                    // The list carries header views, so rows exist only once the count passes the
                    // header count, and the first file row sits at getHeaderViewsCount().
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
        // A one-element array lets the callback hand its error code back to the test.
        final int[] code = new int[1];
        IVideoUrl.VideoUrlCallBack callback = new IVideoUrl.VideoUrlCallBack() {
            @Override
            public void onGetVideoUrlInfo(VideolFileModel model, int errorCode) {
                code[0] = errorCode;
            }
        };
        VideolFileModel none = new VideolFileModel();
        // A model with no path set, asked for through CALLED_XCLOUD, gets error 2004.
        VideoUrlGenerateHelper.generateVideoUrlInfo(VideoPlayerConstants.CALLED_XCLOUD, none, callback);
        assertEquals(2004, code[0]);

        VideolFileModel file = new VideolFileModel();
        file.setOriginPath("http://127.0.0.1/disk/holiday.mp4");
        // A PCS file with an http origin path gets code 0 and the mime type video/mp4, matching
        // its .mp4 ending.
        VideoUrlGenerateHelper.generateVideoUrlInfo(VideoPlayerConstants.CALLED_PCS, file, callback);
        assertEquals(0, code[0]);
        assertEquals("video/mp4", file.getOriginMimeType());
    }

    @Test
    @Config(shadows = RemoteDownloadTest.ShadowTabHostInFragment.class)
    public void sendsTheVideoToATvAndControlsIt() throws Exception {
        VideoPlayerActivity player = playerOnAFinishedDownload();
        // The DLNA button starts the controller screen, which is built from the intent it sent.
        player.findViewById(R.id.dlna_button).performClick();
        Intent started = StartupTestSupport.waitForNextActivity(player);
        DLNAControlerActivity activity = Robolectric.buildActivity(DLNAControlerActivity.class, started).setup().get();
        final DLNAServiceManager manager = DLNAServiceManager.getInstance();
        // The renderer reaches play by itself once the controller opens, so the test only waits
        // for it.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return manager.getRenderState() == DLNAServiceManager.RENDER_PLAY;
            }
        });
        assertEquals("Living room TV", manager.getSelectedRenderName());

        // iv_play toggles, so on a playing TV it pauses.
        activity.findViewById(R.id.iv_play).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(DLNAServiceManager.RENDER_PAUSE, manager.getRenderState());

        // one step up from the TV's own volume
        int before = tvVolume();
        activity.findViewById(R.id.iv_volume_up).performClick();
        // One press raises the TV's volume by 10 over the value read just before.
        assertEquals(before + 10, tvVolume());

        // "+30 s" moves the TV on from where it is
        activity.findViewById(R.id.iv_speed_up).performClick();
        // Playback had only just begun, so 30 seconds on reads 00:00:30, in the same hh:mm:ss form
        // as dlna.duration.
        assertEquals("00:00:30", manager.getMediaPosition());
    }

    /**
     * volume is read as soon as getVolume returns, so it holds the callback's value only if the
     * callback has run by then; otherwise it stays 0.
     */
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
        // The callback has run by the time disableDlna returns, so result holds its ok flag.
        assertTrue(result[0]);
        assertFalse(manager.isDlanEnabled());
        assertTrue(manager.getServerList().isEmpty());

        manager.enableDlna(null);
        assertTrue(manager.isDlanEnabled());
        // The box server from dlna.devices comes back under its name Router once DLNA is on again.
        assertEquals("Router", manager.getServerList().get("box"));
        final List<?>[] items = new List<?>[1];
        manager.registerServerCallBack(new DLNAServiceManager.ServerCallback() {
            @Override
            public void onBrowseFileItems(boolean ok, List<FileItem> list, int errcode, String msg) {
                items[0] = list;
            }
        });
        manager.browseFileItem();
        // The first browsed item is holiday.mkv, the file written into dlna-served before the
        // tests.
        assertEquals("holiday.mkv", ((FileItem) items[0].get(0)).getTitle());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cloudTvFetchesAProgrammesSourcesAndPlaysTheOneChosen() throws Exception {
        router = RouterStandIn.start();
        SettingsTestEnv.onRouterWifi();
        StartupTestSupport.adminLoggedIn(router);
        CloudTVStandIn tv = CloudTVStandIn.start();
        try {
            // Programme 7001 gets two sources, each with a page URL and a media URL. The user
            // later taps site-b's page, and its mp4 is what the player must receive.
            tv.addSource("7001", "site-a", "Holiday 1", "http://a.example/holiday/1.html", "http://a.example/holiday-1.m3u8");
            tv.addSource("7001", "site-b", "Holiday 1", "http://b.example/play/1", "http://b.example/holiday-1.mp4");
            // the plug-ins screen lists the router's plug-in beside its own apps while the cloud TV site answers too
            ((Map<Integer, Integer>) router.state().get("pluginsInstalled")).put(101, 3);
            ExtAppsActivity apps = Robolectric.buildActivity(ExtAppsActivity.class).setup().get();
            final GridView grid = (GridView) apps.mInstalledAppsFragment.getView()
                    .findViewById(R.id.pull_applications_grid);
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Waits for seven entries in the grid, both the screen's own apps and the
                    // router's plug-in being in by then.
                    return grid.getCount() == 7;
                }
            });
            // The grid is searched by appName, so the order of its entries does not matter.
            for (int i = 0; i < grid.getCount(); i++) {
                if ("Cloud TV".equals(((ExtAppListItem) grid.getItemAtPosition(i)).appName)) {
                    grid.performItemClick(null, i, i);
                }
            }
            final CloudTVActivity activity = Robolectric.buildActivity(CloudTVActivity.class,
                    shadowOf(apps).getNextStartedActivity()).setup().get();
            WebFragment fragment = (WebFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.pull_refresh_scrollview);
            WebView webView = fragment.getWebView();
            // The WebView first loads CLOUD_TV_URL.
            assertEquals(CloudTVActivity.CLOUD_TV_URL, shadowOf(webView).getLastLoadedUrl());

            // the user opens a programme's detail page, then taps the second site's source on it
            String detail = CloudTVActivity.CLOUD_TV_URL + "#video/detail/7001/1";
            // A detail address on the cloud TV site is loaded in the WebView, as the last loaded
            // URL then shows.
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, detail);
            assertEquals(detail, shadowOf(webView).getLastLoadedUrl());
            // A source page address is not loaded. Instead, the player is started with the media
            // URL added for that page.
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://b.example/play/1");

            Intent started = StartupTestSupport.waitForNextActivity(activity);
            assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
            // The DLINK extra carries site-b's mp4 address, not its page address.
            assertEquals("http://b.example/holiday-1.mp4", started.getStringExtra("com.baidu.router.videoplayer.DLINK"));
        } finally {
            tv.stop();
        }
    }
}
