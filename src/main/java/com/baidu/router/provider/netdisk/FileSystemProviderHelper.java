/*
 * Builds content-provider operations and runs queries against the file cache exposed through
 * FileSystemContract, with every URI scoped by the userInfo string given to the constructor. The
 * insert, update and delete builders return ContentProviderOperation objects for callers to
 * collect and apply in a batch. closeDatabase and updateFileLocalMd5AndPath apply their own
 * one-item batch, while the state and existence checks query the ContentResolver at once. Rows are
 * matched on server_path, compared case-insensitively in the selection-based operations.
 */
package com.baidu.router.provider.netdisk;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.router.util.RouterLog;

import java.util.ArrayList;

public class FileSystemProviderHelper {

    /**
     * Account key mixed into every URI built here, which keeps this helper's reads and writes to
     * one user's data.
     */
    private String userInfo;

    public FileSystemProviderHelper(String userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Used by insertFile to fill a row; the builder passed in decides the target URI.
     */
    private ContentProviderOperation applyFileValues(String serverPath, String fileName,
            boolean isDir, String s3Handle, int category, int property, String fid,
            long serverCTime, long serverMTime, long clientCTime, long clientMTime, String fileMD5,
            long fileSize, String parentPath, ContentProviderOperation.Builder builder) {

        builder.withValue("server_path", serverPath)
                .withValue("parent_path", parentPath)
                .withValue("file_name", fileName)
                .withValue("isdir", isDir)
                .withValue("s3_handle", s3Handle)
                .withValue("file_category", category)
                .withValue("file_property", property)
                .withValue("server_ctime", serverCTime)
                .withValue("server_mtime", serverMTime)
                .withValue("client_ctime", clientCTime)
                .withValue("client_mtime", clientMTime)
                .withValue("fid", fid);
        // A null or empty MD5 is left out, so on insert the column stays NULL instead of holding
        // an empty string.
        if (TextUtils.isEmpty(fileMD5) == false) {
            builder.withValue("file_md5", fileMD5);
        }
        // A negative size means the column is omitted and stays NULL on insert. For example, -1
        // skips it and 0 stores 0.
        if (fileSize >= 0) {
            builder.withValue("file_size", fileSize);
        }
        // Allowing a yield lets the provider release its transaction after this operation in a
        // large batch, so other threads are not blocked for the whole batch.
        return builder.withYieldAllowed(true).build();
    }

    /**
     * With no selection, this targets every row the files URI covers for this user.
     */
    public ContentProviderOperation clearFiles() {
        Uri uri = FileSystemContract.Files.buildFilesUri(userInfo);
        return ContentProviderOperation.newDelete(uri).build();
    }

    /**
     * Sends one update carrying fid "empty" to the database URI; the effect is decided by the
     * provider. Failures from the remote call or the batch are logged and swallowed, so the caller
     * gets no signal.
     */
    public void closeDatabase(Context context) {
        ArrayList<android.content.ContentProviderOperation> operationList = new ArrayList<android.content.ContentProviderOperation>(
                1);
        operationList.add(ContentProviderOperation
                .newUpdate(FileSystemContract.Databases.buildDatabaseUri(userInfo))
                .withValue("fid", "empty").build());

        try {
            context.getContentResolver().applyBatch(FileSystemContract.CONTENT_AUTHORITY,
                    operationList);
        } catch (RemoteException e) {
            RouterLog.e("FileSystemProviderHelper", "", e);
        } catch (OperationApplicationException e) {
            RouterLog.e("FileSystemProviderHelper", "", e);
        }
    }

    public ContentProviderOperation deleteFileByServerPath(String serverPath) {
        // COLLATE NOCASE makes "/A.txt" match a row stored as "/a.txt".
        String selection = "server_path=? COLLATE NOCASE";
        String[] selectionArgs = new String[] {
            serverPath
        };
        return ContentProviderOperation
                .newDelete(FileSystemContract.Files.buildFilesUri(userInfo))
                .withSelection(selection, selectionArgs).build();
    }

    /**
     * Yield is turned off so the provider does not release its transaction right after this
     * delete. Which rows are removed is decided by the provider for the directory URI.
     */
    public ContentProviderOperation deleteInvalidFilesByDirectory(String dirServerPath) {
        return ContentProviderOperation
                .newDelete(FileSystemContract.Files.buildDirectoryUri(dirServerPath, userInfo))
                .withYieldAllowed(false).build();
    }

    public ContentProviderOperation deleteRefreshFileByDirectory(String dirServerPath) {
        return ContentProviderOperation
                .newDelete(
                        FileSystemContract.RefreshFiles.buildDirectoryUri(dirServerPath, userInfo))
                .withYieldAllowed(false).build();
    }

    /**
     * Returns the state column of the first row for the path, or 0 when no row matches or the
     * query returns null; pass the result to isDeleting.
     */
    public int getDeleteState(Context context, String serverPath) {
        int ret = 0;
        Uri uri = FileSystemContract.Files.buildFileServerPathUri(serverPath, userInfo);
        Cursor cursor = context.getContentResolver().query(uri,
                new String[] { "state" }, null, null, null);

        if (cursor == null) {
            RouterLog.d("FileSystemProviderHelper", "isOperatingState cursor is null");
        } else {
            // moveToFirst is false on an empty cursor, which keeps ret at 0; the cursor is closed
            // either way.
            if (cursor.moveToFirst()) {
                ret = cursor.getInt(cursor
                        .getColumnIndex("state"));
            }
            cursor.close();
        }

        return ret;
    }

    /**
     * Follows the same pattern as getDeleteState but reads state_is_refreshing from the directory
     * state URI. It returns 0 when nothing is found; pass the result to isRefreshing.
     */
    public int getRefreshState(Context context, String dirServerPath) {
        int ret = 0;
        Uri uri = FileSystemContract.RefreshFiles.buildDirectoryStateUri(dirServerPath, userInfo);
        Cursor cursor = context.getContentResolver().query(uri,
                new String[] { "state_is_refreshing" }, null,
                null, null);

        if (cursor == null) {
            RouterLog.d("FileSystemProviderHelper", "isOperatingState cursor is null");
        } else {
            if (cursor.moveToFirst()) {
                ret = cursor.getInt(cursor
                        .getColumnIndex("state_is_refreshing"));
            }
            cursor.close();
        }

        return ret;
    }

    public ContentProviderOperation insertFile(String serverPath, String fileName,
            boolean isDir, String s3Handle, int category, int property, String fid,
            long serverCTime, long serverMTime, long clientCTime, long clientMTime,
            String fileMD5, long fileSize, String parentPath, boolean isOverWrite) {
        ContentProviderOperation.Builder builder = null;
        // The CONFLICT query parameter carries SQLiteDatabase.CONFLICT_IGNORE as a number for the
        // provider to read; the plain files URI adds no such parameter.
        if (isOverWrite) {
            final Uri overwriteUri = FileSystemContract.Files
                    .buildFilesUri(userInfo)
                    .buildUpon()
                    .appendQueryParameter("CONFLICT",
                            String.valueOf(SQLiteDatabase.CONFLICT_IGNORE)).build();
            builder = ContentProviderOperation.newInsert(overwriteUri);
        } else {
            builder = ContentProviderOperation.newInsert(FileSystemContract.Files
                    .buildFilesUri(userInfo));
        }

        return applyFileValues(serverPath, fileName, isDir, s3Handle, category, property, fid,
                serverCTime, serverMTime, clientCTime, clientMTime, fileMD5, fileSize, parentPath,
                builder);
    }

    /**
     * Builds one insert into the refresh list; deleteRefreshFileByDirectory removes entries
     * through the directory URI.
     */
    public ContentProviderOperation insertRefreshFile(String serverPath, String fid,
            String parentPath) {
        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newInsert(FileSystemContract.RefreshFiles.buildRefreshFilesUri(userInfo));
        builder.withValue("server_path", serverPath)
                .withValue("parent_path", parentPath)
                .withValue("fid", fid);
        return builder.withYieldAllowed(true).build();
    }

    /**
     * Only the value 1 counts as deleting, so the 0 that getDeleteState returns for a missing row
     * reads as false.
     */
    public boolean isDeleting(int state) {
        return (1 == state) ? true : false;
    }

    /**
     * True when at least one row exists for the path; a null cursor is treated as no file.
     */
    public boolean isFileExist(Context context, String serverPath) {
        boolean ret = false;
        final Uri uri = FileSystemContract.Files.buildFileServerPathUri(serverPath, userInfo);
        final Cursor cursor = context.getContentResolver().query(uri,
                new String[] { "_id" }, null, null, null);

        if (cursor == null) {
            RouterLog.d("FileSystemProviderHelper", "isDirectoryExist cursor is null");
        } else {
            ret = cursor.moveToFirst();
            cursor.close();
        }

        return ret;
    }

    /**
     * Narrows the path match by server_mtime, so a row with the same path but a different time
     * counts as absent. For example, a stored mtime of 100 queried with 101 gives false.
     */
    public boolean isFileExist(Context context, String serverPath, long mTime) {
        String[] selectionArgs = {
                String.valueOf(mTime)
        };

        final Uri uri = FileSystemContract.Files.buildFileServerPathUri(serverPath, userInfo);
        final Cursor cursor = context.getContentResolver().query(uri,
                FileSystemContract.Query.PROJECTION,
                "server_mtime=?", selectionArgs, null);

        if (cursor == null) {
            return false;
        } else {
            boolean ret = cursor.moveToFirst();
            cursor.close();
            return ret;
        }
    }

    public boolean isImageCategory(int category) {
        // Only CATEGORY_IMAGE is treated as an image.
        return (FileSystemContract.Files.CATEGORY_IMAGE == category) ? true : false;
    }

    /**
     * Only 1 counts, so the 0 default from getRefreshState reads as not refreshing.
     */
    public boolean isRefreshing(int state) {
        return (1 == state) ? true : false;
    }

    /**
     * SQLite stores the boolean as 1 or 0. The method returns the number of rows the provider
     * reports as updated, which both public wrappers discard.
     */
    private int updateRefreshState(Context context, String dirServerPath, boolean isRefreshing) {
        ContentValues values = new ContentValues();
        values.put("state_is_refreshing", isRefreshing);

        return context.getContentResolver().update(
                FileSystemContract.RefreshFiles.buildDirectoryStateUri(dirServerPath, userInfo),
                values,
                null, null);
    }

    public void resetRefreshState(Context context, String dirServerPath)
            throws RemoteException, OperationApplicationException {
        updateRefreshState(context, dirServerPath, false);
    }

    public void setRefreshingState(Context context, String dirServerPath)
            throws RemoteException, OperationApplicationException {
        updateRefreshState(context, dirServerPath, true);
    }

    /**
     * Unlike insertFile, this leaves server_path, file_md5 and file_size untouched and sets every
     * other given field on rows matching the path case-insensitively. No yield flag is set.
     */
    public ContentProviderOperation updateFile(String serverPath, String fileName,
            boolean isDir, String s3Handle, int category, int property, String fid,
            long serverCTime, long serverMTime, long clientCTime, long clientMTime,
            String fileMD5, long fileSize, String parentPath) {
        String selection = "server_path=? COLLATE NOCASE";
        String[] selectionArgs = {
                serverPath
        };

        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newUpdate(FileSystemContract.Files.buildFilesUri(userInfo));

        return builder
                .withValue("parent_path", parentPath)
                .withValue("file_name", fileName)
                .withValue("isdir", isDir)
                .withValue("s3_handle", s3Handle)
                .withValue("file_category", category)
                .withValue("file_property", property)
                .withValue("server_ctime", serverCTime)
                .withValue("server_mtime", serverMTime)
                .withValue("client_ctime", clientCTime)
                .withValue("client_mtime", clientMTime)
                .withValue("fid", fid)
                .withSelection(selection, selectionArgs).build();
    }

    /**
     * Applies the update immediately and returns the row count from the first result, for example
     * 0 when no row has that path; -1 comes back only if the batch yields no results. Exceptions
     * from applyBatch reach the caller.
     */
    public int updateFileLocalMd5AndPath(Context context, String serverPath, String localMd5,
            String localPath,
            long lastModifyTime) throws OperationApplicationException,
            RemoteException {
        ContentProviderResult[] results = context.getContentResolver().applyBatch(
                FileSystemContract.CONTENT_AUTHORITY,
                buildLocalMd5Operations(serverPath, localMd5, localPath, lastModifyTime));
        if (results.length > 0) {
            return results[0].count.intValue();
        }
        return -1;
    }

    /**
     * A single update, matched on server_path case-insensitively, that records the local copy's
     * MD5, path and modification time without touching the server-side fields.
     */
    private ArrayList<ContentProviderOperation> buildLocalMd5Operations(
            String serverPath, String localMd5, String localPath,
            long lastModifyTime) {
        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(
                1);
        operations.add(ContentProviderOperation
                .newUpdate(FileSystemContract.Files.buildFilesUri(userInfo))
                .withValue("file_true_md5", localMd5)
                .withValue("local_path", localPath)
                .withValue(
                        "local_last_modify_time",
                        lastModifyTime)
                .withSelection(
                        "server_path=? COLLATE NOCASE",
                        new String[] { serverPath }).build());
        return operations;
    }
}
