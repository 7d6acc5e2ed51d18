/*
 * Drives FilePickActivity under Robolectric with a temporary folder as the router disk. It runs
 * once as started by the file manager's upload action and once as a folder pick built by hand.
 * Every step that waits on background listing or upload goes through FilesTestSupport.runUntil,
 * which polls a condition while the main looper and any started services run. The upload test
 * passes the picker's result intent back to the manager, which writes the file into BaiduUpload on
 * the disk folder. The folder test only checks the result the picker returns.
 */
package com.baidu.router.filemanager.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.baidu.router.R;
import com.baidu.router.filemanager.pickfile.FileBrowser.FilterType;
import com.baidu.router.filemanager.pickfile.FileItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * From the file manager's upload button the user picks a phone file, and it is uploaded
 * into the router's upload folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePickUploadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private FilesTestSupport files;

    @Before
    public void setUp() throws Exception {
        // FilesTestSupport points the disk at the temporary folder and binds RouterFileService.
        // External storage is marked mounted so the picker can list the phone's storage.
        files = new FilesTestSupport(tmp.newFolder("disk"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        // Runs after each test to stop the transfer schedulers and the disk link that the support
        // set up.
        files.tearDown();
    }

    /**
     * Returns the position of name in the picker adapter's data, or -1 while it is not listed yet;
     * the wait below polls this.
     */
    private static int indexOf(FilePickActivity picker, String name) {
        List<FileItem> items = picker.mListAdapter.getFileData();
        for (int i = 0; i < items.size(); i++) {
            if (name.equals(items.get(i).getFileName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void picksAPhoneFileAndUploadsIt() throws Exception {
        // The phone file sits at the top of external storage, which the picker shows once its
        // first row is opened.
        File phoneFile = new File(Environment.getExternalStorageDirectory(), "holiday.txt");
        FileOutputStream out = new FileOutputStream(phoneFile);
        out.write("sunny".getBytes("UTF-8"));
        out.close();

        final MyRouterFileActivity manager = Robolectric.buildActivity(MyRouterFileActivity.class).setup().get();
        // uploadToRouter starts the picker for a result. The same intent builds the picker here
        // and later delivers its result.
        manager.uploadToRouter();
        Intent pick = shadowOf(manager).getNextStartedActivityForResult().intent;
        final FilePickActivity picker = Robolectric.buildActivity(FilePickActivity.class, pick).setup().get();
        final ListView list = (ListView) picker.findViewById(android.R.id.list);

        // "/" lists the phone's storage; the user opens it and ticks the file
        FilesTestSupport.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        });
        // Row 0 is the storage entry; opening it lists its files asynchronously.
        list.performItemClick(null, 0, 0);
        FilesTestSupport.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return indexOf(picker, "holiday.txt") >= 0;
            }
        });
        // Measure and layout create the row views so that getChildAt can take the adapter index
        // directly. That only holds while the file's row is among the laid-out children.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(indexOf(picker, "holiday.txt")).findViewById(R.id.list_item_check_layout).performClick();
        // Ticking the row's check area selects it; the OK button then sets a result whose
        // EXTRA_STREAM holds the chosen files.
        picker.findViewById(R.id.select_ok_btn).performClick();

        Intent picked = shadowOf(picker).getResultIntent();
        ArrayList<Uri> uris = picked.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());
        // Handing the result to the manager starts the upload. The file must appear under
        // BaiduUpload on the disk folder with the same bytes.
        shadowOf(manager).receiveResult(pick, Activity.RESULT_OK, picked);

        final File uploaded = new File(files.disk, "BaiduUpload/holiday.txt");
        FilesTestSupport.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return uploaded.isFile();
            }
        });
        assertEquals("sunny", new String(Files.readAllBytes(uploaded.toPath()), "UTF-8"));
    }

    @Test
    public void aDirectoryPickWithoutADefaultFolderPreselectsTheNetdiskFolder() throws Exception {
        // netdisk is the folder the picker is expected to select when the intent names no default
        // folder.
        File netdisk = new File(Environment.getExternalStorageDirectory(), "netdisk");
        netdisk.mkdirs();
        // a folder pick whose extras name no default folder
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), FilePickActivity.class)
                .setAction(FilePickActivity.ACTION_PICK_DIRECTORY)
                .putExtra(FilePickActivity.FITER_TYPE, FilterType.EDirectory.ordinal());
        final FilePickActivity picker = Robolectric.buildActivity(FilePickActivity.class, pick).setup().get();
        final ListView list = (ListView) picker.findViewById(android.R.id.list);

        FilesTestSupport.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        });
        list.performItemClick(null, 0, 0);
        FilesTestSupport.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count reaches 1 without any tick, which is the preselection under test.
                return picker.getSelectedNumber() == 1;
            }
        });
        picker.findViewById(R.id.select_ok_btn).performClick();
        // The OK button returns the chosen folder as the result's data URI.
        assertEquals(Uri.fromFile(netdisk), shadowOf(picker).getResultIntent().getData());
    }
}
