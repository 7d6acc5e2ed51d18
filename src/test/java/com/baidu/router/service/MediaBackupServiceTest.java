/*
 * Runs MediaBackupService end to end under Robolectric. The Gallery provider serves a SQLite
 * images table under the media authority, and photo writes each file into a temporary sdcard
 * folder and inserts its row. The saved-status helpers switch backup on for bucket 111. Each test
 * starts the service with the startbackup action, then idles the main looper in short steps for up
 * to twenty seconds. It stops when the expected result shows up: a final progress or error
 * broadcast heard through LocalBroadcastManager, or the photo's name found by collect on the
 * FilesTestSupport disk folder. The second test seeds other phones' numbered backup folders to
 * check which folder the service picks.
 */
package com.baidu.router.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.baidu.router.filemanager.ui.FilesTestSupport;
import com.baidu.router.mediabackup.MediaBackupConstants;
import com.baidu.router.mediabackup.MediaBackupSavedStatusHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Photo backup from the phone's gallery to the router's disk: the service checks the disk, counts
 * the new photos of the chosen album, finds this phone's folder and uploads them, reporting its
 * progress; against the router-disk stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaBackupServiceTest {

    /** The phone's gallery as the media store serves it: a table of images queried with SQL. */
    public static class Gallery extends ContentProvider {
        /**
         * The field is static so the test's photo inserts and the service's queries use the same
         * database; each setupContentProvider call runs onCreate again and replaces it.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database, so every provider setup starts with an
            // empty table.
            db = SQLiteDatabase.create(null);
            // The columns are the MediaStore image fields that photo fills for each row.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_display_name TEXT, bucket_id INTEGER,"
                    + " _display_name TEXT, _data TEXT, date_modified INTEGER, _size INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The caller must pass a projection; selection, its ? arguments and the sort order go
            // to SQLite as given, so projection {_id,_data} with selection bucket_id=? becomes
            // SELECT _id,_data FROM images WHERE (bucket_id=?).
            StringBuilder sql = new StringBuilder("SELECT ").append(android.text.TextUtils.join(",", projection))
                    .append(" FROM images");
            if (selection != null) {
                sql.append(" WHERE (").append(selection).append(")");
            }
            if (sortOrder != null) {
                sql.append(" ORDER BY ").append(sortOrder);
            }
            return db.rawQuery(sql.toString(), args);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts into images whatever the uri, and returns the uri it was given rather than a
            // row uri.
            db.insert("images", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Deletes and updates change nothing and report zero rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();
    private FilesTestSupport files;

    @After
    public void tearDown() {
        // files is only set inside each test, so it is still null if a test stopped before that
        // point.
        if (files != null) {
            files.tearDown();
        }
    }

    /**
     * Writes a small file containing "photo " and the id, then adds a Camera row in bucket 111
     * with the file's absolute path and real size; ids must differ because _id is the primary key.
     */
    private void photo(Context context, File dir, int id, String name, long modified) throws Exception {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(("photo " + id).getBytes("UTF-8"));
        out.close();
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("bucket_display_name", "Camera");
        row.put("bucket_id", 111);
        row.put("_display_name", name);
        row.put("_data", file.getAbsolutePath());
        row.put("date_modified", modified);
        row.put("_size", file.length());
        // EXTERNAL_CONTENT_URI has the media authority, so the row reaches the Gallery provider
        // registered under that name.
        context.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    @Test
    public void backsUpTheChosenAlbumToTheRoutersDiskAndReportsProgress() throws Exception {
        File disk = folders.newFolder("disk");
        files = new FilesTestSupport(disk);
        Context app = RuntimeEnvironment.getApplication();
        // Registering under media routes every MediaStore query the service makes to Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        File camera = new File(folders.newFolder("sdcard"), "DCIM/Camera");
        camera.mkdirs();
        photo(app, camera, 1, "a.jpg", 1000);
        photo(app, camera, 2, "b.jpg", 2000);

        // Backup is switched on and bucket 111 is selected, the id photo gives every row.
        MediaBackupSavedStatusHelper.saveBackupSwitcherStatus(app, true);
        MediaBackupSavedStatusHelper.saveSelectedAlbum(app, new HashSet<String>(Arrays.asList("111")));
        MediaBackupSavedStatusHelper.setUserChangeAlbum();

        // Only the progress and error actions are received; the last one heard decides when the
        // wait ends.
        final List<Intent> heard = new ArrayList<Intent>();
        IntentFilter filter = new IntentFilter("com.baidu.router.mediabackup.uploadprogress");
        filter.addAction("com.baidu.router.mediabackup.error");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, filter);

        Intent start = new Intent(app, MediaBackupService.class).setAction("com.baidu.router.mediabackup.startbackup");
        // startCommand(0, 1) delivers the start intent with flags 0 and start id 1.
        Robolectric.buildService(MediaBackupService.class, start).create().startCommand(0, 1);
        // Waits at most twenty seconds; each round runs 50 ms of the main looper's posted work,
        // then sleeps 20 ms of real time so background threads can move on.
        long end = System.currentTimeMillis() + 20000;
        Intent last = null;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            last = heard.isEmpty() ? null : heard.get(heard.size() - 1);
            // Stops on a progress broadcast with is_finished set, or on any broadcast with a
            // non-zero error_type.
            if (last != null && (last.getBooleanExtra("is_finished", false)
                    || last.getIntExtra("error_type", 0) != 0)) {
                break;
            }
            Thread.sleep(20);
        }
        // The last broadcast must be a progress report, not an error, with both photos counted and
        // both finished.
        assertEquals("com.baidu.router.mediabackup.uploadprogress", last.getAction());
        assertEquals(2, last.getIntExtra("total_file_count", 0));
        assertEquals(2, last.getIntExtra("finished_file_count", 0));
        List<String> found = new ArrayList<String>();
        collect(disk, found);
        // collect searches the whole disk tree, so the check holds whichever backup folder the
        // files land in.
        assertTrue(found.toString(), found.contains("a.jpg") && found.contains("b.jpg"));
    }

    @Test
    public void aNewPhoneBacksUpToTheNextFreeFolderAndLeavesOtherPhonesFolders() throws Exception {
        File disk = folders.newFolder("disk");
        files = new FilesTestSupport(disk);
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(Gallery.class, "media");
        File camera = new File(folders.newFolder("sdcard"), "DCIM/Camera");
        camera.mkdirs();
        photo(app, camera, 1, "a.jpg", 1000);
        // other phones of this model already back up to the router, in P, P(1), P(2) and P(10)
        String backups = "\u6211\u7684\u5907\u4efd/" + MediaBackupConstants.BACKUP_DIR_PREFIX;
        // Each seed writes a .config file with its own text, which creates the folders with the
        // suffixes none, (1), (2) and (10).
        for (String suffix : new String[] {"", "(1)", "(2)", "(10)"}) {
            files.write(backups + suffix + "/.config", "other phone" + suffix);
        }
        MediaBackupSavedStatusHelper.saveBackupSwitcherStatus(app, true);
        MediaBackupSavedStatusHelper.saveSelectedAlbum(app, new HashSet<String>(Arrays.asList("111")));
        MediaBackupSavedStatusHelper.setUserChangeAlbum();

        Intent start = new Intent(app, MediaBackupService.class).setAction("com.baidu.router.mediabackup.startbackup");
        Robolectric.buildService(MediaBackupService.class, start).create().startCommand(0, 1);
        List<String> found = new ArrayList<String>();
        long end = System.currentTimeMillis() + 20000;
        // Rescans the whole disk each round until a.jpg appears anywhere on it.
        while (System.currentTimeMillis() < end && !found.contains("a.jpg")) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            found.clear();
            collect(disk, found);
        }
        // The (2) folder's .config still holds its own text, so the service did not take over a
        // folder already in use.
        assertEquals("other phone(2)", new String(java.nio.file.Files.readAllBytes(
                new File(disk, backups + "(2)/.config").toPath()), "UTF-8"));
        found.clear();
        // The new phone gets (3), the lowest free number after (1) and (2), not one past the
        // highest, (10).
        collect(new File(disk, backups + "(3)"), found);
        assertTrue(found.toString(), found.contains("a.jpg"));
    }

    /**
     * Adds the names, not the paths, of all files under dir, depth first; listFiles returns null
     * for a missing folder, which adds nothing.
     */
    private static void collect(File dir, List<String> names) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File f : children) {
                if (f.isDirectory()) {
                    collect(f, names);
                } else {
                    names.add(f.getName());
                }
            }
        }
    }
}
