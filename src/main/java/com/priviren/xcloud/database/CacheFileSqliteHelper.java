/*
 * Stores and reads CacheFile records in the t_cache_file table of the database opened through
 * LocalSqLiteHelper, keyed by the local_file_url column. One writable database is opened in the
 * constructor and kept until close. Each method catches its own exceptions, prints them and
 * returns a default value instead of throwing. Times are written as 'yyyy-MM-dd HH:mm:ss' strings
 * on save and update, and are parsed back into Dates on read. save inserts only when hasData finds
 * no row for the URL, and update changes existing rows without inserting.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.domain.CacheFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 缓存文件数据库操作
 * <p/>
 * 
 */
public class CacheFileSqliteHelper {

    private LocalSqLiteHelper localSqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Set only after a close that finishes without an exception, and checked so the handles are
     * not closed twice.
     */
    private boolean isClosed;

    /**
     * The format is fixed-width and year-first, so the stored strings sort in time order and the
     * 'order by local_file_update_time desc' queries return the newest rows first.
     */
    private SimpleDateFormat sDateFormat;

    public CacheFileSqliteHelper(Context context) {
        localSqLiteHelper = new LocalSqLiteHelper(context, "xcloud.db", null, 13);
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // If this fails, sqLiteDatabase stays null and every later call fails inside its try.
            // delete, deleteAll and update then return false, get returns null, getAll an empty
            // list and getCount 0. hasData returns true, so save returns -1.
            sqLiteDatabase = localSqLiteHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the helper and then the database handle; once isClosed is set, a repeated call does
     * nothing.
     */
    public void close() {
        if (!isClosed) {
            try {
                if (localSqLiteHelper != null) {
                    localSqLiteHelper.close();
                }
                if (sqLiteDatabase != null) {
                    sqLiteDatabase.close();
                }
                isClosed = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除cachefile记录
     * 
     * @param url
     *            文件url
     * @return 是否删除成功
     */
    public boolean delete(String url) {
        // Removes every row with this URL, not only the newest. Returns true if at least one row
        // was removed, and false for an empty URL, no match or a failure (number stays -1).
        if (!TextUtils.isEmpty(url)) {
            long number = -1;
            try {
                String whereClause = "local_file_url = ?";
                String[] whereArgs = new String[] { url };
                number = sqLiteDatabase.delete("t_cache_file", whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return number > 0 ? true : false;
        }
        return false;
    }

    /**
     * 用于清空数据库,全部删除
     * 
     * @return 是否删除了记录
     */
    public boolean deleteAll() {
        // Returns false both on failure and when the table was already empty, because zero deleted
        // rows is not greater than 0.
        long number = -1;
        try {
            number = sqLiteDatabase.delete("t_cache_file", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number > 0 ? true : false;
    }

    /**
     * 查询cacheFile对象
     * 
     * @param url
     *            文件url
     * @return 查询到的cacheFile，没有时为null
     */
    public CacheFile get(String url) {
        CacheFile cacheFile = null;
        if (!TextUtils.isEmpty(url)) {
            Cursor cursor = null;
            // If several rows share the URL, the one with the latest update time is returned.
            String sqlquery = "select * from t_cache_file where local_file_url = ? order by local_file_update_time desc";
            try {
                cursor = sqLiteDatabase.rawQuery(sqlquery, new String[] { url });
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(cursor.getColumnIndex("id"));
                    String localFileUrl = cursor.getString(cursor.getColumnIndex("local_file_url"));
                    String localAbsPath = cursor.getString(cursor
                            .getColumnIndex("cache_file_local_AbsPath"));
                    String createStr = cursor.getString(cursor
                            .getColumnIndex("local_file_create_time"));
                    String updateStr = cursor.getString(cursor
                            .getColumnIndex("local_file_update_time"));
                    Date createDate = null, updateDate = null;
                    // A parse failure on createStr skips the update parse, so both dates stay
                    // null; a failure on updateStr leaves only updateDate null. The CacheFile is
                    // built either way.
                    try {
                        createDate = sDateFormat.parse(createStr);
                        updateDate = sDateFormat.parse(updateStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    cacheFile = new CacheFile(localFileUrl, localAbsPath, updateDate);
                    cacheFile.setCreateTime(createDate);
                    cacheFile.setId(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return cacheFile;
    }

    /**
     * Returns every row, newest first. On failure the list holds the rows read before the error,
     * possibly none, and is never null.
     */
    public List<CacheFile> getAll() {
        Cursor cursor = null;
        List<CacheFile> cacheFileList = new ArrayList<CacheFile>();
        CacheFile cacheFile;
        try {
            cursor = sqLiteDatabase.rawQuery("select * from t_cache_file order by local_file_update_time desc",
                    null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long id = cursor.getLong(cursor.getColumnIndex("id"));
                    String localFileUrl = cursor.getString(cursor.getColumnIndex("local_file_url"));
                    String localAbsPath = cursor.getString(cursor
                            .getColumnIndex("cache_file_local_AbsPath"));
                    String createStr = cursor.getString(cursor
                            .getColumnIndex("local_file_create_time"));
                    String updateStr = cursor.getString(cursor
                            .getColumnIndex("local_file_update_time"));
                    Date createDate = null, updateDate = null;
                    try {
                        createDate = sDateFormat.parse(createStr);
                        updateDate = sDateFormat.parse(updateStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    cacheFile = new CacheFile(localFileUrl, localAbsPath, updateDate);
                    cacheFile.setCreateTime(createDate);
                    cacheFile.setId(id);
                    cacheFileList.add(cacheFile);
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
        return cacheFileList;
    }

    public long getCount() {
        Cursor cursor = null;
        long count = 0;
        try {
            // count(*) always yields one row; on failure the method returns 0.
            cursor = sqLiteDatabase.rawQuery("select count(*) from t_cache_file", null);
            cursor.moveToFirst();
            count = cursor.getLong(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return count;
    }

    public boolean hasData(String url) {
        // An empty URL gives false without a query. Because a failed query gives true, save then
        // returns -1 without inserting.
        if (!TextUtils.isEmpty(url)) {
            Cursor cursor = null;
            long count = 0;
            String sqlquery = "select count(*) from t_cache_file where local_file_url=?";
            try {
                cursor = sqLiteDatabase.rawQuery(sqlquery, new String[] { url });
                cursor.moveToFirst();
                count = cursor.getLong(0);
                return count > 0 ? true : false;
            } catch (Exception e) {
                e.printStackTrace();
                // 查询失败时按已存在处理
                return true;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    public boolean isClosed() {
        return isClosed;
    }

    /**
     * Inserts only when the object, its URL and its local path are all present and no row has the
     * URL yet; both times are set to now. Returns the new row id, or -1 when a check fails or the
     * insert fails, since insert itself returns -1 on error.
     */
    public long save(CacheFile cacheFile) {
        if (cacheFile != null && !TextUtils.isEmpty(cacheFile.getUrl())
                && !TextUtils.isEmpty(cacheFile.getLocalAbsPath()) && !hasData(cacheFile.getUrl())) {
            ContentValues contentValues = new ContentValues();
            String createTimeStr, updateTimeStr;
            contentValues.put("local_file_url", cacheFile.getUrl());
            contentValues.put("cache_file_local_AbsPath", cacheFile.getLocalAbsPath());
            createTimeStr = sDateFormat.format(System.currentTimeMillis());
            contentValues.put("local_file_create_time", createTimeStr);
            updateTimeStr = createTimeStr;
            contentValues.put("local_file_update_time", updateTimeStr);
            long id = -1;
            try {
                id = sqLiteDatabase.insert("t_cache_file", null, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return id;
        }
        return -1;
    }

    /**
     * 更新CacheFile的记录
     * 
     * @param cacheFile
     *            对象
     * @return 是否更新成功
     */
    public boolean update(CacheFile cacheFile) {
        // Writes the local path and stamps the update time as now on every row with the URL,
        // leaving the creation time as it was. Returns false when no row matches and does not
        // create one, so save must come first.
        if (cacheFile != null && !TextUtils.isEmpty(cacheFile.getUrl())) {
            ContentValues contentValues = new ContentValues();
            String updateTimeStr;
            contentValues.put("cache_file_local_AbsPath", cacheFile.getLocalAbsPath());
            updateTimeStr = sDateFormat.format(System.currentTimeMillis());
            contentValues.put("local_file_update_time", updateTimeStr);
            String updateCause = "local_file_url= ? ";
            String[] updateArgs = new String[] { String.valueOf(cacheFile.getUrl()) };
            int result = 0;
            try {
                result = sqLiteDatabase.update("t_cache_file", contentValues, updateCause, updateArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result > 0 ? true : false;
        }
        return false;
    }
}
