package com.baidu.router.filemanager.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Job 1: the router disk as the user browses it from the file manager: the root, a folder, back,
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
     * Job 4: tapping a file that is not a video or music downloads it from the router into the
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

        final File downloads = new File(Setting.getDefaultSaveDir(files.app));
        // the phone has room for it
        ShadowStatFs.registerStats(downloads, 1000, 1000, 1000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        Robolectric.buildActivity(OpenFileDialog.class, download).setup();
        FilesTestSupport.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                File got = find(downloads, "report.txt");
                return got != null && "the report".equals(new String(Files.readAllBytes(got.toPath()), "UTF-8"));
            }
        });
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
