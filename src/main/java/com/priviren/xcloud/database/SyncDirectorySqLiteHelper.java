/*
 * Stores and reads per-user sync directory entries in the t_sync_directory table of the shared
 * xcloud.db database. The constructor opens one writable handle that every method reuses; if
 * opening fails the handle stays null, and each method, since its query sits in a try block, then
 * logs the error and returns its failure value. save keeps each user_id and sync_directory pair
 * unique by calling hasData before inserting, while selectSyncDirectoryByUserID and
 * deleteSyncDirectoryByUserId read and remove all entries of one user. close() is guarded by a
 * flag that isClosed() reports.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.domain.SyncDirectory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SyncDirectorySqLiteHelper {

    private SQLiteDatabase sqLiteDatabase;

    private LocalSqLiteHelper localSqLiteHelper;

    /**
     * Set only after both closes succeed; if either throws, it stays false and a later close()
     * runs the steps again.
     */
    private boolean isClosed;

    private SimpleDateFormat sDateFormat;

    public SyncDirectorySqLiteHelper(Context context) {
        localSqLiteHelper = new LocalSqLiteHelper(context, "xcloud.db", null, 13);

        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            sqLiteDatabase = localSqLiteHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断该用户的同步目录是否已存在，查询出错时按存在处理
     */
    private boolean hasData(SyncDirectory syncDirectory) {
        boolean result = false;

        if (syncDirectory != null) {
            String sql = "select count(*) from t_sync_directory where user_id=? and sync_directory=?";

            // String.valueOf turns a null directory into the text "null", but save only calls this
            // with a non-empty directory.
            String[] selectionArgs = {
                    String.valueOf(syncDirectory.getUserId()),
                    String.valueOf(syncDirectory.getSyncDirectory())
            };

            Cursor cursor = null;
            try {
                cursor = sqLiteDatabase.rawQuery(sql, selectionArgs);
                cursor.moveToFirst();
                long count = cursor.getLong(0);
                if (count <= 0) {
                    // Only a count read as zero returns false; an exception falls through to true,
                    // which makes save skip the insert and return -1.
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            result = true;
        }

        return result;
    }

    /**
     * 清空所有数据
     */
    public boolean clearAll() {
        boolean hasData = true;
        Cursor cursor = null;
        try {
            // Deletes the entries of every user, not just one; the table is then queried to
            // confirm nothing remains.
            sqLiteDatabase.execSQL("delete from t_sync_directory");

            cursor = sqLiteDatabase.query("t_sync_directory", null, null, null,
                    null, null, null);

            hasData = cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // True when the table reads back empty. An exception leaves hasData true, so this
        // reports false.
        return !hasData;
    }

    public void close() {

        try {
            if (!isClosed) {
                if (localSqLiteHelper != null) {
                    localSqLiteHelper.close();
                }
                if (sqLiteDatabase != null) {
                    sqLiteDatabase.close();
                }
                isClosed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when a count of that user's rows after the delete is zero, so a user who
     * had no rows also gives true, while userId 0 or a caught exception gives false.
     */
    public boolean deleteSyncDirectoryByUserId(long userId) {

        boolean result = false;
        if (userId > 0) {

            StringBuilder deleteSql = new StringBuilder();
            deleteSql.append("delete from t_sync_directory where user_id=\"");
            deleteSql.append(userId);
            deleteSql.append("\"");

            StringBuilder countSql = new StringBuilder();
            countSql.append("select count(*) from t_sync_directory where user_id=\"");
            countSql.append(userId);
            countSql.append("\"");

            Cursor cursor = null;
            try {

                sqLiteDatabase.execSQL(deleteSql.toString());
                cursor = sqLiteDatabase.rawQuery(countSql.toString(), null);
                cursor.moveToFirst();
                long count = cursor.getLong(0);
                if (count <= 0) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

        }

        return result;
    }

    public boolean isClosed() {
        return isClosed;
    }

    /**
     * 保存同步目录
     */
    public long save(SyncDirectory syncDirectory) {
        long result = -1;
        if (syncDirectory != null) {
            // A user id of zero or below, or a null or empty directory, skips the insert and
            // returns -1.
            if (syncDirectory.getUserId() > 0 && !TextUtils.isEmpty(syncDirectory.getSyncDirectory())) {

                // An already stored pair also returns -1, unlike SettingSqLiteHelper.saveSetting,
                // which returns the existing id; callers cannot tell a duplicate from a failed
                // insert.
                if (!hasData(syncDirectory)) {

                    ContentValues values = new ContentValues();

                    values.put("user_id", syncDirectory.getUserId());

                    values.put("sync_directory", syncDirectory.getSyncDirectory());

                    try {
                        result = sqLiteDatabase.insert("t_sync_directory", null, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 根据用户id查询同步目录
     */
    public List<SyncDirectory> selectSyncDirectoryByUserID(long userId) {
        // Null for a user id of zero or below; otherwise a list that is empty when no rows match
        // or a query error is caught.
        List<SyncDirectory> list = null;

        if (userId > 0) {
            list = new ArrayList<SyncDirectory>();

            StringBuilder sql = new StringBuilder();
            sql.append("select * from t_sync_directory where ");
            sql.append("user_id = \"");
            sql.append(userId);
            // Sorted by id descending, so rows with higher ids come first in the list.
            sql.append("\" order by id desc");

            Cursor cursor = null;

            try {
                cursor = sqLiteDatabase.rawQuery(sql.toString(), null);

                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        long id = cursor.getLong(cursor.getColumnIndex("id"));

                        String syncDir = cursor.getString(cursor
                                .getColumnIndex("sync_directory"));

                        SyncDirectory syncDirectory = new SyncDirectory();

                        syncDirectory.setId(id);

                        // The user id comes from the argument rather than the row, since the query
                        // only matched rows with that value.
                        syncDirectory.setUserId(userId);

                        syncDirectory.setSyncDirectory(syncDir);

                        list.add(syncDirectory);

                        // Advancing here ends the loop once the cursor moves past the last row.
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        return list;
    }
}
