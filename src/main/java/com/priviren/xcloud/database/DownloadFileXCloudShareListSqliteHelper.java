/*
 * Persists download tasks for shared files in the SQLite table t_download_xcloud_share_list and
 * turns its rows back into DownloadFile objects. The constructor opens one writable database that
 * every later method reuses until close() is called. Records are keyed by the share username, and
 * most queries also filter on the remote path, the destination device key or the transmission
 * status. Status rules are carried out with SQL: save() refuses a duplicate unfinished task,
 * pauseAll() marks a user's unfinished rows as failed, and resumeAll() sets them back to waiting.
 * Timestamps are stored as text in one fixed format, and the reads parse them back with that same
 * format.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.domain.DownloadFile;
import com.priviren.xcloud.type.TransmissionStatus;
import com.priviren.xcloud.type.TransmissionTaskType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownloadFileXCloudShareListSqliteHelper {
    /**
     * Static, so save() and updateById() are serialised across every instance of this helper and
     * not just within one object.
     */
    private static final Object lock = new Object(); 
    private LocalSqLiteHelper localSqLiteHelper;
    /**
     * Obtained once in the constructor and shared by all methods; it stays null if opening failed,
     * and then each database call below throws inside its try block, so the method returns its
     * default (-1, 0, false or an empty list).
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * One formatter is used both to write create_time and t_last_update_time and to parse them
     * back; its fixed-width, most-significant-first layout makes text ordering on those columns
     * match time ordering.
     */
    private SimpleDateFormat sDateFormat;
    /**
     * Only set by close(), and only when both close calls finish without throwing.
     */
    private boolean isClosed;

    public DownloadFileXCloudShareListSqliteHelper(Context context) {
        localSqLiteHelper = new LocalSqLiteHelper(context, 
                "xcloud.db", null, 13);
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Failure here is only logged, so construction always succeeds even when the database
            // could not be opened.
            sqLiteDatabase = localSqLiteHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述：关闭数据库实例.
     * 
     */
    public void close() {
        // Guards against closing twice; a second call does nothing once the flag is set.
        if (!isClosed) {
            try {
                if (localSqLiteHelper != null) {
                    localSqLiteHelper.close();
                }
                if (sqLiteDatabase != null) {
                    sqLiteDatabase.close();
                }
                // Reached only if neither close call threw; after an exception the flag stays
                // false, so a later close() tries again.
                isClosed = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 描述：删除所有下载文件记录
     * @return true or false
     */
    public boolean deleteAll() {
        long result = -1L;
        try {
            // A null where-clause deletes every row, for all share usernames at once.
            result = sqLiteDatabase.delete(
                    "t_download_xcloud_share_list", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // SQLiteDatabase.delete returns the number of rows removed, so an already empty table
        // gives false even though nothing failed.
        return result > 0 ? true : false;
    }
    
    /**
     * 描述：根据XCloudShare用户名删除所有下载文件记录
     * @return true or false
     */
    public boolean deleteAll(String xCloudShareUsername) {
        long result = -1L;
        // An empty or null username skips the delete entirely, so it can never fall through to
        // deleting every user's rows.
        if (!TextUtils.isEmpty(xCloudShareUsername)) {
            try {
                result = sqLiteDatabase.delete(
                        "t_download_xcloud_share_list",
                        "download_xcloud_share_username"
                                + " = ?",
                        new String[] { xCloudShareUsername });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result > 0 ? true : false;
    }
    
    /**
     * 描述：根据传输状态和XCloud用户名删除下载文件记录
     * @param transmissionStatus 传输状态
     * @param xCloudShareUsername XCloud用户名
     * @param isEqual true表示根据transmissionStatus状态相等去删除 
     * @return true表示删除成功 | false表示删除失败
     */
    public boolean deleteAll(String xCloudShareUsername, TransmissionStatus transmissionStatus, 
            boolean isEqual) {
        long result = -1L;
        // Both a status and a username are required; without them nothing is deleted and false is
        // returned.
        if (transmissionStatus == null || TextUtils.isEmpty(xCloudShareUsername)) {
            return false;
        }
        try {
            // isEqual picks equality or inequality on the status, e.g. SUCCESS with isEqual=false
            // removes every unfinished record of that user and keeps the completed ones.
            String expression = isEqual ? "=" : "<>";
            // Both the status value and the username are passed as bound arguments, in the same
            // order as the two placeholders.
            result = sqLiteDatabase.delete("t_download_xcloud_share_list", 
                    "download_transmission_status" + " " + expression
                        + " ?  and "
                    + "download_xcloud_share_username" + " = ?", 
                    new String[] { String.valueOf(transmissionStatus.getValue()), 
                            xCloudShareUsername });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result > 0 ? true : false;
    }
    
    /**
     * 描述：根据ID删除下载文件记录
     * @param id 记录ID
     * @return 删除下载文件记录成功返回true | 删除下载文件记录失败返回false
     */
    public boolean deleteById(long id) {
        long result = -1L;
        try {
            result = sqLiteDatabase.delete("t_download_xcloud_share_list",
                    "id" + " = ?", 
                    new String[] { String.valueOf(id) });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False covers both a failed delete and an id that matches no row.
        return result > 0 ? true : false;
    }

    /**
     * 描述：获取所有下载文件记录,不区分XCloudShare用户名
     * @return 所有下载文件记录
     */
    public List<DownloadFile> getAll() {
        List<DownloadFile> list = new ArrayList<DownloadFile>();
        Cursor cursor = null;
        try {
            // Sorting is by status ascending first, because desc applies only to create_time;
            // within each status the newest records come first.
            String sql = "select * from " + "t_download_xcloud_share_list" + " order by " 
                    + "download_transmission_status" + ","
                    + "create_time" + " desc";
            cursor = sqLiteDatabase.rawQuery(sql, null);
            // moveToFirst() is false for an empty result, leaving the list empty rather than
            // entering the loop.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long id = cursor.getLong(cursor
                            .getColumnIndex("id"));
                    String localPath = cursor.getString(cursor
                            .getColumnIndex("download_file_local_path"));
                    String remotePath = cursor.getString(cursor
                            .getColumnIndex("download_file_remote_path"));
                    String fileName = cursor.getString(cursor
                            .getColumnIndex("file_name"));
                    long fileSize = cursor.getLong(cursor
                            .getColumnIndex("download_file_size"));
                    long transmissionFileSize = cursor.getLong(cursor
                            .getColumnIndex("downloaded_file_size"));
                    // The stored integer is mapped back to the enum through getObjectByValue, the
                    // reverse of the getValue() used when writing.
                    TransmissionStatus transmissionStatus = TransmissionStatus
                            .getObjectByValue(cursor.getInt(cursor
                                    .getColumnIndex("download_transmission_status")));
                    String createTimeString = cursor.getString(cursor
                            .getColumnIndex("create_time"));
                    String lastUpdateTimeString = cursor.getString(cursor
                            .getColumnIndex("t_last_update_time"));
                    String md5 = cursor.getString(cursor
                            .getColumnIndex("download_md5"));
                    String destDeviceKey = cursor.getString(cursor
                            .getColumnIndex("download_dest_device_key"));
                    TransmissionTaskType transmissionTaskType = TransmissionTaskType.getObjectByValue(
                            cursor.getInt(cursor.getColumnIndex("download_task_type")));
                    Date createTime = null;
                    Date lastUpdateTime = null;
                    // Both timestamps are parsed in one try: if create_time parses but
                    // t_last_update_time does not, the record keeps its create time and gets a
                    // null update time.
                    try {
                        createTime = sDateFormat.parse(createTimeString);
                        lastUpdateTime = sDateFormat.parse(lastUpdateTimeString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The constructor takes the remote path before the local path, the reverse of
                    // the order in which they were read above.
                    DownloadFile downloadFile = new DownloadFile(remotePath, localPath, 
                            fileName, fileSize, transmissionFileSize, transmissionStatus);
                    downloadFile.setId(id);
                    downloadFile.setCreateTime(createTime);
                    downloadFile.setLastUpdateTime(lastUpdateTime);
                    downloadFile.setMd5(md5);
                    downloadFile.setDestDeviceKey(destDeviceKey);
                    downloadFile.setTransmissionTaskType(transmissionTaskType);
                    list.add(downloadFile);
                    // Advancing after the add makes isAfterLast() true after the final row, which
                    // ends the loop.
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally so it is released even when reading a row throws
            // part way through; rows already added are still returned.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 描述：获取所有下载文件记录
     * @param xCloudShareUsername
     * @param transmissionStatus
     * @param isEqual
     * @param isDesc
     * @return 下载文件记录
     */
    public List<DownloadFile> getAll(String xCloudShareUsername, 
            TransmissionStatus transmissionStatus, boolean isEqual, boolean isDesc) {
        List<DownloadFile> list = new ArrayList<DownloadFile>();
        // The username is bound through the first placeholder, while the status value is
        // concatenated into the SQL text just below.
        String sql = "select * from " + "t_download_xcloud_share_list" 
                + " where " + "download_xcloud_share_username"
                + "=?" + " and ";
        // Only create_time is ordered here, unlike the no-argument getAll(), which sorts by status
        // first.
        String orderBy = isDesc ? "desc" : "asc";
        // isEqual=true returns rows in exactly that status; false returns every other status, e.g.
        // SUCCESS with false lists the user's unfinished downloads.
        if (isEqual) {
            sql += "download_transmission_status" + "=" 
                    + transmissionStatus.getValue();
        } else {
            sql += "download_transmission_status" + "<>" 
                    + transmissionStatus.getValue();
        }
        sql += " order by " + "create_time"
                + " " + orderBy;
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(sql,
                    new String[] { String.valueOf(xCloudShareUsername) });
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long id = cursor.getLong(cursor
                            .getColumnIndex("id"));
                    String localPath = cursor.getString(cursor
                            .getColumnIndex("download_file_local_path"));
                    String remotePath = cursor.getString(cursor
                            .getColumnIndex("download_file_remote_path"));
                    String fileName = cursor.getString(cursor
                            .getColumnIndex("file_name"));
                    long fileSize = cursor.getLong(cursor
                            .getColumnIndex("download_file_size"));
                    long transmissionFileSize = cursor.getLong(cursor
                            .getColumnIndex("downloaded_file_size"));
                    TransmissionStatus tStatus = TransmissionStatus
                            .getObjectByValue(cursor.getInt(cursor
                                    .getColumnIndex("download_transmission_status")));
                    String createTimeStr = cursor.getString(cursor
                            .getColumnIndex("create_time"));
                    String lastUpdateTimeString = cursor.getString(cursor
                            .getColumnIndex("t_last_update_time"));
                    String md5 = cursor.getString(cursor
                            .getColumnIndex("download_md5"));
                    String destDeviceKey = cursor.getString(cursor
                            .getColumnIndex("download_dest_device_key"));
                    TransmissionTaskType transmissionTaskType = TransmissionTaskType.getObjectByValue(
                            cursor.getInt(cursor.getColumnIndex("download_task_type")));
                    Date createTime = null;
                    Date lastUpdateTime = null;
                    try {
                        createTime = sDateFormat.parse(createTimeStr);
                        lastUpdateTime = sDateFormat.parse(lastUpdateTimeString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    DownloadFile downloadFile = new DownloadFile(remotePath, localPath, 
                            fileName, fileSize, transmissionFileSize, tStatus);
                    downloadFile.setId(id);
                    downloadFile.setCreateTime(createTime);
                    downloadFile.setLastUpdateTime(lastUpdateTime);
                    downloadFile.setMd5(md5);
                    downloadFile.setDestDeviceKey(destDeviceKey);
                    downloadFile.setTransmissionTaskType(transmissionTaskType);
                    list.add(downloadFile);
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
        return list;
    }

    /**
     * 描述：获取数据库中下载文件记录数
     * @return 记录数
     */
    public long getCount() {
        Cursor cursor = null;
        long count = 0;
        try {
            // count(*) always yields one row, even for an empty table, so reading column 0 after
            // moveToFirst() is valid; the count stays 0 if the query throws.
            String sql = "select count(*) from " + "t_download_xcloud_share_list";
            cursor = sqLiteDatabase.rawQuery(sql, null);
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
    
    /**
     * 描述：是否存在下载文件记录
     * @param xCloudShareUsername
     * @param remoteFilePath
     * @param destDeviceKey
     * @param transmissionStatus
     * @param isEqual
     * @return boolean
     */
    public boolean has(String xCloudShareUsername, String remoteFilePath, 
            String destDeviceKey, TransmissionStatus transmissionStatus, boolean isEqual) {
        Cursor cursor = null;
        long count = 0;
        // Every key field and the status must be present; otherwise the answer is false without
        // querying.
        if (TextUtils.isEmpty(remoteFilePath) || TextUtils.isEmpty(destDeviceKey) 
                || TextUtils.isEmpty(xCloudShareUsername) || transmissionStatus == null) {
            return false;
        }
        try {
            // A match needs the same remote path, destination device and username; the status test
            // is appended below.
            String sql = "select count(*) from " + "t_download_xcloud_share_list" 
                    + " where " + "download_file_remote_path" 
                    + "=?" + " and "
                    + "download_dest_device_key"
                    + "=?" + " and "
                    + "download_xcloud_share_username"
                    + "=?";
            // save() calls this with SUCCESS and isEqual=false, which asks whether an unfinished
            // task for the same file and device already exists.
            if (isEqual) {
                sql += " and " + "download_transmission_status" + "=" 
                    + transmissionStatus.getValue();
            } else {
                sql += " and " + "download_transmission_status" + "<>" 
                        + transmissionStatus.getValue();
            }
            // The three bound values follow the placeholder order: remote path, device key,
            // username.
            cursor = sqLiteDatabase.rawQuery(sql,
                    new String[] { remoteFilePath, destDeviceKey, xCloudShareUsername });
            cursor.moveToFirst();
            count = cursor.getLong(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return count > 0 ? true : false;
    }
    
    /**
     * 描述：根据ID查询下载文件记录是否存在.
     * @param id ID
     * @return 下载文件记录存在返回true | 下载文件记录不存在返回false
     */
    public boolean hasById(long id){
        Cursor cursor = null;
        long count = 0;
        // Non-positive ids return false without touching the database.
        if (id <= 0) {
            return false;
        }
        try {
            String sql = "select count(*) from " + "t_download_xcloud_share_list" 
                    + " where " + "id" + "=" + id;
            cursor = sqLiteDatabase.rawQuery(sql, null);
            cursor.moveToFirst();
            count = cursor.getLong(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return count > 0 ? true : false;
    }

    /**
     * 描述：数据库是否关闭.
     * @return true表示关闭|false表示没有关闭
     */
    public boolean isClosed() {
        return isClosed;
    }
    
    /**
     * 描述：将该用户所有未成功的下载任务状态置为失败-不再继续下载.
     * @param xCloudShareUsername 
     * @return true表示操作成功|false表示操作失败
     */
    public boolean pauseAll(String xCloudShareUsername) {
        // Stays 0 if the update throws, so a failed update and an update that matched no rows both
        // return false.
        int result = 0;
        if (TextUtils.isEmpty(xCloudShareUsername)) {
            return false;
        }
        ContentValues values = new ContentValues();
        // Every row of the user not in SUCCESS is set to FAILED_NOT_TRANSFER_AGAIN, including rows
        // that are waiting or transmitting.
        values.put("download_transmission_status",
                TransmissionStatus.FAILED_NOT_TRANSFER_AGAIN.getValue());
        // The update time is refreshed on every affected row so they show when they were paused.
        values.put("t_last_update_time",
                sDateFormat.format(System.currentTimeMillis()));
        try {
            result = sqLiteDatabase.update("t_download_xcloud_share_list",
                    values, "download_xcloud_share_username"
                              + "= ? and "
                              + "download_transmission_status"
                              + " <> "
                              + TransmissionStatus.SUCCESS.getValue(),
                              new String[] { xCloudShareUsername });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result > 0 ? true : false;
    }

    /**
     * 描述：将该用户所有未成功且不在传输中的下载任务转为等待下载状态，进行继续下载操作.
     * @param xCloudShareUsername 
     * @return true表示继续全部下载成功|false表示继续全部下载失败
     */
    public boolean resumeAll(String xCloudShareUsername) {
        int result = 0;
        if (TextUtils.isEmpty(xCloudShareUsername)) {
            return false;
        }
        ContentValues values = new ContentValues();
        // Unlike pauseAll(), rows in TRANSMITING are excluded, so a transfer already running keeps
        // its status while the others become WAITING.
        values.put("download_transmission_status",
                TransmissionStatus.WAITING.getValue());
        values.put("t_last_update_time",
                sDateFormat.format(System.currentTimeMillis()));
        try {
            result = sqLiteDatabase.update("t_download_xcloud_share_list",
                    values, "download_xcloud_share_username"
                    + "= ? and "
                    + "download_transmission_status"
                    + " <> "
                    + TransmissionStatus.SUCCESS.getValue() + " and "
                    + "download_transmission_status"
                    + " <> "
                    + TransmissionStatus.TRANSMITING.getValue(),
                    new String[] { xCloudShareUsername });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False is returned when no row qualified, e.g. when every task of the user has already
        // succeeded or is transmitting.
        return result > 0 ? true : false;
    }

    /**
     * 描述：保存下载任务记录
     * @param xCloudShareUsername
     * @param downloadFile
     * @return 新记录的ID，失败或已存在时返回-1
     */
    public long save(String xCloudShareUsername, DownloadFile downloadFile) {
        long result = -1L; 
        // The duplicate check and the insert run under the shared lock, so two concurrent saves of
        // the same task cannot both pass has() before either inserts.
        synchronized (lock) {
            if (downloadFile == null
                    || TextUtils.isEmpty(downloadFile.getDownloadFileRemotePath())
                    || TextUtils.isEmpty(downloadFile.getDestDeviceKey())
                    || TextUtils.isEmpty(xCloudShareUsername)) {
                return result;
            }
            // 已存在未成功的相同下载任务时不重复添加
            if (has(xCloudShareUsername, downloadFile.getDownloadFileRemotePath(),
                    downloadFile.getDestDeviceKey(), 
                    TransmissionStatus.SUCCESS, false)) {
                return result;
            }
            ContentValues values = new ContentValues();
            values.put("download_xcloud_share_username", 
                    xCloudShareUsername);
            // The task type and the status are dereferenced without null checks, so the
            // DownloadFile must have both set before saving.
            values.put("download_task_type", 
                    downloadFile.getTransmissionTaskType().getValue());
            values.put("download_dest_device_key", 
                    downloadFile.getDestDeviceKey());
            values.put("download_file_remote_path", 
                    downloadFile.getDownloadFileRemotePath()); 
            values.put("download_file_local_path",
                    downloadFile.getDownloadFileLocalAbsPath());
            values.put("file_name", 
                    downloadFile.getFileName());
            values.put("download_file_size", 
                    downloadFile.getFileSize());
            values.put("downloaded_file_size", 
                    downloadFile.getTransferredFileSize());
            values.put("download_transmission_status",
                    downloadFile.getTransmissionStatus().getValue());
            values.put("download_md5",
                    downloadFile.getMd5());
            // Creation and update times are both set from the current clock at insert, so a new
            // row starts with equal or near-equal timestamps.
            values.put("create_time",
                    sDateFormat.format(System.currentTimeMillis()));
            values.put("t_last_update_time",
                    sDateFormat.format(System.currentTimeMillis()));
            try {
                // insert returns the new row id, or -1 when the insert fails; an exception also
                // leaves result at -1.
                result = sqLiteDatabase.insert("t_download_xcloud_share_list", 
                        null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * 描述：根据ID(唯一标识符)更新下载文件状态.
     * @param downloadFile
     * @return 更新的记录数
     */
    private int updateById(DownloadFile downloadFile){
        int result = 0;
        synchronized (lock) {
            // A null argument updates nothing and returns 0.
            if (downloadFile != null) {
                ContentValues values = new ContentValues(); 
                values.put("downloaded_file_size",
                        downloadFile.getTransferredFileSize());
                values.put("download_transmission_status",
                        downloadFile.getTransmissionStatus().getValue());
                values.put("download_md5",
                        downloadFile.getMd5());
                // The in-memory object gets its own new Date, while the stored column is formatted
                // from a separate clock reading, so the two can differ slightly.
                downloadFile.setLastUpdateTime(new Date());
                values.put("t_last_update_time",
                        sDateFormat.format(System.currentTimeMillis()));
                try {
                    // The row is found by getId(), so the DownloadFile must carry the id given by
                    // save() or read back by getAll(); an unset or unknown id matches no row and
                    // returns 0.
                    result = sqLiteDatabase.update(
                            "t_download_xcloud_share_list",
                            values, "id" + "= ? ",
                            new String[] { String.valueOf(downloadFile.getId()) });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    
    /**
     * Synchronized on this instance and then, inside updateById, on the static lock shared with
     * save(); returns the number of rows changed, 0 or 1 for a unique id.
     */
    public synchronized int update(DownloadFile downloadFile) {
        return updateById(downloadFile);
    }
}
