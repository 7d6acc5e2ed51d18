/*
 * Creates the local SQLite database that holds one table of file transfer tasks, with table and
 * column names taken from FileTransferMetaData. SQLiteOpenHelper runs onCreate only when the
 * database file does not exist yet, and compares the stored schema version with the 1 passed here
 * to decide whether onUpgrade runs.
 */
package com.baidu.router.filetransfer.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FileTransferDatabaseOpenHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "fileTransfer";

    public FileTransferDatabaseOpenHelper(Context context) {
        // A null cursor factory makes the database use the default cursor, and 1 is the schema
        // version recorded in the database file.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // task_key is UNIQUE and NOT NULL, so an insert with a missing or repeated key fails, and
        // FileTransferProvider turns that failed insert into an SQLException. file_size defaults
        // to -1, and speed, finished_size and priority default to 0, but only for inserts that
        // leave those columns out.
        String sql = "CREATE TABLE " + FileTransferMetaData.TABLE_NAME + " ("
                + FileTransferMetaData.TaskColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + FileTransferMetaData.TaskColumns.TASK_KEY + " TEXT UNIQUE NOT NULL, "
                + FileTransferMetaData.TaskColumns.SRC_PATH + " TEXT NOT NULL, "
                + FileTransferMetaData.TaskColumns.DES_PATH + " TEXT  NOT NULL, "
                + FileTransferMetaData.TaskColumns.FILE_NAME + " TEXT, "
                + FileTransferMetaData.TaskColumns.DISK_ID + " TEXT, "
                + FileTransferMetaData.TaskColumns.TASK_TYPE + " INTEGER  NOT NULL, "
                + FileTransferMetaData.TaskColumns.TASK_STATUS + " INTEGER  NOT NULL, "
                + FileTransferMetaData.TaskColumns.ADD_TIME + " INTEGER, "
                + FileTransferMetaData.TaskColumns.FINISHED_TIME + " INTEGER, "
                + FileTransferMetaData.TaskColumns.TASK_PROGRESS + " INTEGER, "
                + FileTransferMetaData.TaskColumns.SPEED + " INTEGER DEFAULT '0', "
                + FileTransferMetaData.TaskColumns.FILE_SIZE + " INTEGER  NOT NULL  DEFAULT '-1', "
                + FileTransferMetaData.TaskColumns.FINISHED_SIZE + " INTEGER DEFAULT '0', "
                + FileTransferMetaData.TaskColumns.ERROR_TYPE + " INTEGER, "
                + FileTransferMetaData.TaskColumns.PRIORITY + " INTEGER  NOT NULL DEFAULT '0', "
                + FileTransferMetaData.TaskColumns.FILE_MD5 + " TEXT, "
                + FileTransferMetaData.TaskColumns.FILE_MODIFIED + " INTEGER)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
