package com.baidu.router.filemanager.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.baidu.router.ui.component.netdisk.OpenFileDialog;
import com.baidu.router.util.Setting;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The router disk as the user browses it from the file manager: the root, a folder, back,
 * and the picture category.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRouterFileBrowseTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private FilesTestSupport files;

    @Before
    public void setUp() throws Exception {
        files = new FilesTestSupport(tmp.newFolder("disk"));
    }

    @After
    public void tearDown() {
        files.tearDown();
    }

    @Test
    public void opensFolderGoesBackAndFiltersPictures() throws Exception {
        files.write("docs/a.txt", "a");
        files.write("docs/b.jpg", "b");
        files.write("song.mp3", "s");
        final MyRouterFileActivity activity = Robolectric.buildActivity(MyRouterFileActivity.class).setup().get();

        FilesTestSupport.runUntilListed(activity, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FilesTestSupport.names(activity).containsAll(Arrays.asList("docs", "song.mp3"));
            }
        });
        // folders first (the router's own ones too), then the file
        List<String> names = FilesTestSupport.names(activity);
        assertEquals("song.mp3", names.get(names.size() - 1));

        FilesTestSupport.tapRow(activity, "docs");
        FilesTestSupport.runUntilListed(activity, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FilesTestSupport.names(activity).size() == 2
                        && FilesTestSupport.names(activity).containsAll(Arrays.asList("a.txt", "b.jpg"));
            }
        });

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        FilesTestSupport.runUntilListed(activity, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FilesTestSupport.names(activity).contains("song.mp3");
            }
        });

        // category 3 of the title's popup: pictures, from every folder
        activity.onPopupwindowItemClicked(null, 3, 3);
        FilesTestSupport.runUntilListed(activity, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FilesTestSupport.names(activity).equals(Arrays.asList("b.jpg"));
            }
        });
    }

    /**
     * Tapping a file that is not a video or music downloads it from the router into the
     * phone's download folder, where it is opened; on the router's Wi-Fi it comes from the
     * router's media server.
     */
    @Test
    public void tappingAFileDownloadsItToThePhone() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        files.write("report.txt", "the report");
        final MyRouterFileActivity activity = Robolectric.buildActivity(MyRouterFileActivity.class).setup().get();
        FilesTestSupport.runUntilListed(activity, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FilesTestSupport.names(activity).contains("report.txt");
            }
        });
        FilesTestSupport.tapRow(activity, "report.txt");
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenFileDialog.class.getName(), download.getComponent().getClassName());
        assertEquals("$DEFAULT$/report.txt", download.getStringExtra(OpenFileDialog.EXTRA_KEY_REMOTE_PATH));
        downloads(download, "report.txt", "the report");
    }

    /**
     * On mobile data (the router's home address out of reach) the app links to the disk
     * through the account route; a folder opens and a tapped file comes over that link.
     */
    @Test
    @Config(shadows = PhoneSleep.class)
    public void onMobileDataListsAFolderAndDownloadsAFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        files.write("docs/away.txt", "away bytes");
        // the phone's Wi-Fi off, on mobile data, as the system tells the app
        ((WifiManager) files.app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        ConnectivityManager cm = (ConnectivityManager) files.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        files.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        final MyRouterFileActivity activity = Robolectric.buildActivity(MyRouterFileActivity.class).setup().get();
        FilesTestSupport.runUntilListed(activity, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FilesTestSupport.names(activity).contains("docs");
            }
        });
        FilesTestSupport.tapRow(activity, "docs");
        FilesTestSupport.runUntilListed(activity, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FilesTestSupport.names(activity).equals(Arrays.asList("away.txt"));
            }
        });
        FilesTestSupport.tapRow(activity, "away.txt");
        downloads(shadowOf(activity).getNextStartedActivity(), "away.txt", "away bytes");
    }

    /** Opens the download a tap started; the file lands in the phone's download folder with content. */
    private void downloads(Intent download, final String name, final String content) throws Exception {
        final File downloads = new File(Setting.getDefaultSaveDir(files.app));
        // the phone has room for it
        ShadowStatFs.registerStats(downloads, 1000, 1000, 1000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        Robolectric.buildActivity(OpenFileDialog.class, download).setup();
        FilesTestSupport.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                File got = find(downloads, name);
                return got != null && content.equals(new String(Files.readAllBytes(got.toPath()), "UTF-8"));
            }
        });
    }

    /**
     * The host's SystemClock.sleep waits off the main thread as a phone's does (Robolectric only
     * moves its clock on): the download's 5 s retry gives the local server that the app has just
     * asked for the time to start, while the main thread runs it.
     */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class PhoneSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowPausedSystemClock.sleep(millis);
                return;
            }
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static File find(File dir, String name) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                File found = child.isDirectory() ? find(child, name) : (name.equals(child.getName()) ? child : null);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
