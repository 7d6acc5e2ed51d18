/*
 * Opens a per-user SQLite file that caches remote file entries in "cachefilelist" and tracks
 * directory entries seen during a refresh in "refresh_directory_files". onCreate builds both
 * tables. onUpgrade walks each version number after the old one, and each step simply reruns
 * onCreate. The schema version handed to SQLiteOpenHelper is 1.
 */
package com.baidu.router.provider.netdisk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.router.util.RouterLog;

class FileSystemDatabase extends SQLiteOpenHelper {

    /**
     * Appends a fixed suffix to the user string, so "u1" yields "u1filelist.db" and each user gets
     * a separate file. A null user becomes "nullfilelist.db" through string concatenation.
     */
    static String buildDatabaseFileName(String userInfo) {
        RouterLog.d("FileSystemDatabase", "buildDatabaseFileName userinfo:" + userInfo);
        return userInfo + "filelist.db";
    }

    FileSystemDatabase(Context context, String userInfo) {
        super(context, buildDatabaseFileName(userInfo), null,
                1);
    }

    /**
     * The UNIQUE(server_path) ON CONFLICT REPLACE clause means an insert whose server_path already
     * exists deletes the old row and inserts the new one, which gets a new _id. Columns with
     * DEFAULT take those values when an insert omits them; the others become NULL.
     */
    private void createFileListTable(SQLiteDatabase db, String tableName) {
        db.execSQL("CREATE TABLE " +
                tableName +
                " ("
                + "_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "fid"
                + " TEXT not null,"
                + "server_path"
                + " TEXT not null,"
                + "file_name"
                + " TEXT not null,"
                + "isdir"
                + " INTEGER NOT NULL DEFAULT 0,"
                + "state"
                + " INTEGER NOT NULL DEFAULT 0,"
                + "file_category"
                + " INTEGER NOT NULL DEFAULT -1,"
                + "file_property"
                + " INTEGER NOT NULL DEFAULT -1,"
                + "parent_path" + " TEXT,"
                + "blocklist" + " TEXT,"
                + "file_md5" + " TEXT,"
                + "s3_handle" + " TEXT,"
                + "file_size" + " INTEGER,"
                + "server_ctime" + " INTEGER,"
                + "server_mtime" + " INTEGER,"
                + "client_ctime" + " INTEGER,"
                + "client_mtime" + " INTEGER,"
                + "local_path" + " TEXT,"
                + "file_true_md5" + " TEXT,"
                + "local_last_modify_time" + " INTEGER,"
                + "UNIQUE(" + "server_path" + ") ON CONFLICT REPLACE)");
    }

    /**
     * Holds only the id, path and parent directory. The same replace-on-conflict rule on
     * server_path keeps at most one row per path.
     */
    private void createRefreshFilesTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " +
                "refresh_directory_files" + " ("
                + "_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "fid" + " TEXT not null,"
                + "server_path" + " TEXT not null,"
                + "parent_path" + " TEXT not null,"
                + "UNIQUE(" + "server_path" + ") ON CONFLICT REPLACE)");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        RouterLog.d("FileSystemDatabase", "onCreate database from version " + db.getVersion());

        createFileListTable(db, "cachefilelist");
        createRefreshFilesTable(db);
    }

    /**
     * This empty override replaces SQLiteOpenHelper's default, which throws on a downgrade, so the
     * existing tables stay as they are.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Ignores the version number, so every step reruns onCreate.
     */
    private void upgradeToVersion(SQLiteDatabase db, int version) {
        onCreate(db);
    }

    private void upgradeVersions(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            upgradeToVersion(db, version);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        RouterLog.d("FileSystemDatabase", "onUpgrade:" + oldVersion + "," + newVersion);
        // Equal or lower versions run no steps.
        if (oldVersion < newVersion) {
            upgradeVersions(db, oldVersion, newVersion);
        }
    }
}
