/*
 * SQLite helper for one disk's file database at schema version 1, with its two tables created once
 * in onCreate.
 */
package com.baidu.router.filemanager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One database file per router disk, named after the disk id: the file list and the rows seen by
 * the running directory refresh.
 */
class RouterFileDatabase extends SQLiteOpenHelper {

    RouterFileDatabase(Context context, String diskId) {
        // The disk id is put straight in front of the file name, so disk "abc" uses
        // abcrouterfilelist.db and each disk gets its own file.
        super(context, diskId + "routerfilelist.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because of UNIQUE(router_path) ON CONFLICT REPLACE, inserting a row whose router path
        // already exists deletes the old row and adds a new one with a fresh _id, so an insert
        // acts as an update.
        db.execSQL("CREATE TABLE filelist (_id INTEGER PRIMARY KEY AUTOINCREMENT, fid TEXT not null,"
                + " router_path TEXT not null, file_name TEXT not null, isdir INTEGER NOT NULL DEFAULT 0,"
                + " state INTEGER NOT NULL DEFAULT 0, file_category INTEGER NOT NULL DEFAULT -1,"
                + " parent_path TEXT, file_md5 TEXT, file_size INTEGER, server_ctime TEXT, server_mtime TEXT,"
                + " client_ctime TEXT, client_mtime TEXT, local_path TEXT, file_true_md5 TEXT,"
                + " local_last_modify_time INTEGER, UNIQUE(router_path) ON CONFLICT REPLACE)");
        // Uses the same replace-on-conflict rule, so recording a path twice during a refresh keeps
        // a single row.
        db.execSQL("CREATE TABLE refresh_directory_files (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " fid TEXT not null, router_path TEXT not null, parent_path TEXT not null,"
                + " UNIQUE(router_path) ON CONFLICT REPLACE)");
    }

    /**
     * Empty, so raising the version number would leave the existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
