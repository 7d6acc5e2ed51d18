/*
 * Builds ContentProviderOperation objects and runs queries against the router file content
 * provider, with every URI scoped to the uid given at construction. Most methods only build
 * delete, insert, update, move and rename operations for a caller to collect and apply in one
 * batch. closeDatabase, updateFileLocalMd5AndPath, setDeleteState, the refresh-state setters and
 * the state and existence queries call the ContentResolver themselves. Delete and refresh state
 * live in integer columns: getDeleteState and getRefreshState read them, and isDeleting and
 * isRefreshing treat 1 as active. Single-path matches compare router_path with COLLATE NOCASE.
 */
package com.baidu.router.filemanager.database;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.util.RouterLog;

import java.util.ArrayList;
import java.util.List;

public class RouterFileProviderHelper {

    private static final String TAG = "RouterFileProviderHelper";

    /**
     * Key passed to every RouterFileContract URI builder, so each operation and query is scoped to
     * it; it is set once in the constructor.
     */
    private String uid;

    public RouterFileProviderHelper(String uid) {
        this.uid = uid;
    }

    /**
     * A delete on the files URI with no selection, so it targets every file row under uid.
     */
    public ContentProviderOperation clearFiles() {
        return ContentProviderOperation.newDelete(RouterFileContract.Files.buildFilesUri(uid)).build();
    }

    /**
     * Applies a one-operation batch at once that sets fid to the string "empty" on the database
     * row for uid. Both checked exceptions are logged and swallowed, so the caller gets no sign
     * that the update failed.
     */
    public void closeDatabase(Context context) {
        ArrayList<ContentProviderOperation> batchOperation = new ArrayList<ContentProviderOperation>(1);
        batchOperation.add(ContentProviderOperation.newUpdate(RouterFileContract.Databases.buildDatabaseUri(uid)).withValue("fid", "empty").build());
        try {
            context.getContentResolver().applyBatch(RouterFileContract.CONTENT_AUTHORITY, batchOperation);
        } catch (RemoteException e) {
            RouterLog.e(TAG, "", e);
        } catch (OperationApplicationException e) {
            RouterLog.e(TAG, "", e);
        }
    }

    /**
     * Removes only the row whose router_path equals routerPath, ignoring case; rows below a
     * directory are not matched here.
     */
    public ContentProviderOperation deleteFileByRouterPath(String routerPath) {
        return ContentProviderOperation.newDelete(RouterFileContract.Files.buildFilesUri(uid)).withSelection("router_path=? COLLATE NOCASE", new String[]{routerPath}).build();
    }

    public ContentProviderOperation deleteFileDescendantByRouterPath(String routerPath) {
        // A trailing slash is dropped unless the path is just "/", so "/music_1/" becomes
        // "/music_1" before both the exact match and the child pattern are built.
        if (routerPath.endsWith("/") && (routerPath.length() > 1))
            routerPath = routerPath.substring(0, routerPath.length() - 1);
        // Backslash, "%" and "_" are escaped with a backslash so they match literally in LIKE.
        String formatPath = routerPath.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        // Matches the entry itself plus everything under it. For "/music_1" the arguments are
        // "/music_1" and "/music\_1/%", so "/music_1/a.mp3" is deleted while "/music_10" and
        // "/musicX1/a.mp3" are not.
        return ContentProviderOperation.newDelete(RouterFileContract.Files.buildFilesUri(uid)).withSelection("router_path=? OR router_path LIKE ? COLLATE NOCASE ESCAPE '\\'", new String[]{routerPath, formatPath + "/%"}).build();
    }

    /**
     * The selection is built inline by buildRouterPathSelection, so no selection arguments are
     * passed.
     */
    public ContentProviderOperation deleteFilesByRouterPath(List<String> routerPathList) {
        return ContentProviderOperation.newDelete(RouterFileContract.Files.buildFilesUri(uid)).withSelection(buildRouterPathSelection(routerPathList), new String[0]).build();
    }

    /**
     * The directory is encoded in the URI, and the provider handling that URI decides which rows
     * go. withYieldAllowed(false) marks this operation as not a yield point in the batch.
     */
    public ContentProviderOperation deleteInvalidFilesByDirectory(String directory) {
        return ContentProviderOperation.newDelete(RouterFileContract.Files.buildDirectoryUri(directory, uid)).withYieldAllowed(false).build();
    }

    /**
     * Same shape as deleteInvalidFilesByDirectory, but on the refresh table's directory URI.
     */
    public ContentProviderOperation deleteRefreshFileByDirectory(String directory) {
        return ContentProviderOperation.newDelete(RouterFileContract.RefreshFiles.buildDirectoryUri(directory, uid)).withYieldAllowed(false).build();
    }

    /**
     * Returns the state column of the first row at the file's router-path URI. It returns 0 when
     * the cursor is null or empty, which isDeleting reads as not deleting.
     */
    public int getDeleteState(Context context, String routerPath) {
        int isOperating = 0;
        Uri uri = RouterFileContract.Files.buildFileRouterPathUri(routerPath, uid);
        String[] proj = new String[]{"state"};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            RouterLog.d(TAG, "isOperatingState cursor is null");
            return isOperating;
        }
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("state");
            isOperating = cursor.getInt(columnIndex);
            cursor.close();
        } else {
            cursor.close();
        }
        return isOperating;
    }

    /**
     * Reads state_is_refreshing for the directory, or 0 when there is no row.
     * updateRefreshingState writes a boolean, which SQLite stores as 1 or 0, so isRefreshing
     * compares against 1.
     */
    public int getRefreshState(Context context, String directory) {
        int isOperating = 0;
        Uri uri = RouterFileContract.RefreshFiles.buildDirectoryStateUri(directory, uid);
        String[] proj = new String[]{"state_is_refreshing"};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            RouterLog.d(TAG, "isOperatingState cursor is null");
            return isOperating;
        }
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("state_is_refreshing");
            isOperating = cursor.getInt(columnIndex);
            cursor.close();
        } else {
            cursor.close();
        }
        return isOperating;
    }

    /**
     * Collects router_path from every row under the directory, in cursor order. A null cursor
     * gives an empty list. An exception partway through returns the paths read so far: with three
     * rows and a failure on the second, the list holds one path.
     */
    public List<String> getRouterPathFromDir(Context context, String directory) {
        List<String> pathList = new ArrayList<String>();
        Uri uri = RouterFileContract.Files.buildFilesUri(directory, uid);
        String[] proj = new String[]{"router_path"};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            RouterLog.d(TAG, "getRouterPathFromDir cursor null");
            return pathList;
        }
        try {
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                int columnIndex = cursor.getColumnIndex("router_path");
                String path = cursor.getString(columnIndex);
                pathList.add(path);
            }
            cursor.close();
        } catch (Exception e) {
            RouterLog.d(TAG, "getRouterPathFromDir exception:" + e);
            cursor.close();
        }
        return pathList;
    }

    /**
     * When cover is true, a CONFLICT query parameter with value 4 is appended to the insert URI
     * for the provider to act on. Otherwise the plain files URI is used. putFileValues fills the
     * columns either way.
     */
    public ContentProviderOperation insertFile(String routerPath, String displayName, boolean isDir, int category, String fid, String serverCtime, String serverMtime, String clientCtime, String clientMtime, String MD5, long sizeByBites, String parentPath, boolean cover) {
        ContentProviderOperation.Builder builder;
        if (cover) {
            builder = ContentProviderOperation.newInsert(RouterFileContract.Files.buildFilesUri(uid).buildUpon().appendQueryParameter("CONFLICT", String.valueOf(4)).build());
        } else {
            builder = ContentProviderOperation.newInsert(RouterFileContract.Files.buildFilesUri(uid));
        }
        return putFileValues(routerPath, displayName, isDir, category, fid, serverCtime, serverMtime, clientCtime, clientMtime, MD5, sizeByBites, parentPath, builder);
    }

    /**
     * Records a directory in the refresh table: its own path goes in router_path, its parent in
     * parent_path and its fid in fid. Yield is allowed after this operation.
     */
    public ContentProviderOperation insertRefreshFile(String parentPath, String parentFid, String grandpaPath) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(RouterFileContract.RefreshFiles.buildRefreshFilesUri(uid));
        builder.withValue("router_path", parentPath);
        builder.withValue("parent_path", grandpaPath);
        builder.withValue("fid", parentFid);
        return builder.withYieldAllowed(true).build();
    }

    public boolean isDeleting(int isOperating) {
        return 1 == isOperating;
    }

    /**
     * True only when a row exists at routerpath whose server_mtime equals serverMtime. A file
     * whose mtime changed therefore reports false, and a null cursor also counts as absent.
     */
    public boolean isFileExist(Context context, String routerpath, String serverMtime) {
        Cursor cursor = context.getContentResolver().query(RouterFileContract.Files.buildFileRouterPathUri(routerpath, uid), RouterFileContract.Query.PROJECTION, "server_mtime=?", new String[]{serverMtime}, null);
        boolean isFileExist;
        if (cursor == null) {
            isFileExist = false;
        } else {
            isFileExist = cursor.moveToFirst();
            cursor.close();
        }
        return isFileExist;
    }

    public boolean isRefreshing(int isOperating) {
        return 1 == isOperating;
    }

    /**
     * Rewrites only the moved row: parent_path becomes targetPath, and router_path becomes
     * targetPath + "/" + the name from RouterFileHelper.getFileName. Rows below it are not matched
     * by this selection.
     */
    public ContentProviderOperation move(String routerPath, String targetPath) {
        String newRouterPath = targetPath + "/" + RouterFileHelper.getFileName(routerPath);
        return ContentProviderOperation.newUpdate(RouterFileContract.Files.buildFilesUri(uid)).withValue("parent_path", targetPath).withValue("router_path", newRouterPath).withSelection("router_path=? COLLATE NOCASE", new String[]{routerPath}).build();
    }

    /**
     * Both paths go into the directory-move URI and again as values under router_path and
     * parent_path. How the rows below are rewritten is left to the provider handling that URI.
     */
    public ContentProviderOperation moveDescendantPath(String routerPath, String parentPath) {
        return ContentProviderOperation.newUpdate(RouterFileContract.Files.buildDirectoryMoveUri(routerPath, parentPath, uid)).withValue("router_path", routerPath).withValue("parent_path", parentPath).build();
    }

    /**
     * Changes router_path and file_name on the single row matched case-insensitively by
     * oldRouterPath; parent_path is left unchanged.
     */
    public ContentProviderOperation rename(String oldRouterPath, String newRouterPath, String newName) {
        return ContentProviderOperation.newUpdate(RouterFileContract.Files.buildFilesUri(uid)).withValue("router_path", newRouterPath).withValue("file_name", newName).withSelection("router_path=? COLLATE NOCASE", new String[]{oldRouterPath}).build();
    }

    /**
     * Like moveDescendantPath: the old and new paths go into a directory-rename URI and again as
     * values, oldRouterPath under router_path and newRouterPath under parent_path.
     */
    public ContentProviderOperation renameDescendantPath(String oldRouterPath, String newRouterPath) {
        return ContentProviderOperation.newUpdate(RouterFileContract.Files.buildDirectoryRenameUri(oldRouterPath, newRouterPath, uid)).withValue("router_path", oldRouterPath).withValue("parent_path", newRouterPath).build();
    }

    /**
     * Writes false to state_is_refreshing through a direct update, not a batch.
     */
    public void resetRefreshState(Context context, String directory) throws RemoteException, OperationApplicationException {
        updateRefreshingState(context, directory, false);
    }

    /**
     * Sets delete state 1 on every listed path in one batch, after which getDeleteState returns 1
     * for them.
     */
    public void setDeleteState(Context context, List<String> pathList) throws OperationApplicationException, RemoteException {
        updateDeleteState(context, pathList, 1);
    }

    /**
     * Counterpart of resetRefreshState; both go through updateRefreshingState.
     */
    public void setRefreshingState(Context context, String directory) {
        updateRefreshingState(context, directory, true);
    }

    /**
     * The row is matched by router_path, ignoring case. Only the listed columns change:
     * router_path itself, file_md5 and file_size are not written, so md5 and sizeByBytes have no
     * effect.
     */
    public ContentProviderOperation updateFile(String routerPath, String displayName, boolean isDir, int category, String fid, String serverCtime, String serverMtime, String clientCtime, String clientMtime, String md5, long sizeByBytes, String parentRouterPath) {
        ContentProviderOperation.Builder builder = null;
        builder = ContentProviderOperation.newUpdate(RouterFileContract.Files.buildFilesUri(uid));
        builder.withValue("parent_path", parentRouterPath);
        builder.withValue("file_name", displayName);
        builder.withValue("isdir", isDir);
        builder.withValue("file_category", category);
        builder.withValue("server_ctime", serverCtime);
        builder.withValue("server_mtime", serverMtime);
        builder.withValue("client_ctime", clientCtime);
        builder.withValue("client_mtime", clientMtime);
        builder.withValue("fid", fid);
        builder = builder.withSelection("router_path=? COLLATE NOCASE", new String[]{routerPath});
        return builder.build();
    }

    /**
     * Runs buildLocalMd5Update as a one-item batch. Returns the row count of that single result,
     * or -1 if the batch comes back with no results.
     */
    public int updateFileLocalMd5AndPath(Context context, String routerPath, String md5, String localPath, String clientMtime) throws OperationApplicationException, RemoteException {
        ArrayList<ContentProviderOperation> operations = buildLocalMd5Update(routerPath, md5, localPath, clientMtime);
        ContentProviderResult[] results = context.getContentResolver().applyBatch(RouterFileContract.CONTENT_AUTHORITY, operations);
        if (results.length > 0) {
            return results[0].count;
        }
        return -1;
    }

    /**
     * Returns the number of rows the provider reports as updated.
     */
    private int updateRefreshingState(Context context, String directory, boolean isRefreshing) {
        ContentValues values = new ContentValues();
        values.put("state_is_refreshing", isRefreshing);
        return context.getContentResolver().update(RouterFileContract.RefreshFiles.buildDirectoryStateUri(directory, uid), values, null, null);
    }

    /**
     * Sets state on every row in pathList through an inline IN selection. Returns the count of the
     * single operation, or -1 when the results are empty.
     */
    private int updateDeleteState(Context context, List<String> pathList, int state) throws OperationApplicationException, RemoteException {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(1);
        ContentProviderOperation operation = ContentProviderOperation.newUpdate(RouterFileContract.Files.buildFilesUri(uid)).withValue("state", state)
                .withSelection(buildRouterPathSelection(pathList), new String[0]).build();
        operations.add(operation);
        ContentProviderResult[] results = context.getContentResolver().applyBatch(RouterFileContract.CONTENT_AUTHORITY, operations);
        if (results.length > 0) {
            return results[0].count;
        }
        return -1;
    }

    /**
     * Fills the columns for insertFile. file_md5 is written only for a non-empty MD5, and
     * file_size only when sizeByBytes >= 0, so null or -1 leaves those columns out of the insert.
     * Yield is allowed after each insert, so long batches can yield between rows.
     */
    private ContentProviderOperation putFileValues(String routerPath, String displayName, boolean isDir, int category, String fid, String serverCtime, String serverMtime, String clientCtime, String clientMtime, String MD5, long sizeByBytes, String parentPath, ContentProviderOperation.Builder builder) {
        builder.withValue("router_path", routerPath).withValue("parent_path", parentPath).withValue("file_name", displayName).withValue("isdir", isDir).withValue("file_category", category).withValue("server_ctime", serverCtime).withValue("server_mtime", serverMtime).withValue("client_ctime", clientCtime).withValue("client_mtime", clientMtime).withValue("fid", fid);
        if (!TextUtils.isEmpty(MD5)) {
            builder.withValue("file_md5", MD5);
        }
        if (sizeByBytes >= 0L) {
            builder.withValue("file_size", sizeByBytes);
        }
        return builder.withYieldAllowed(true).build();
    }

    /**
     * Builds router_path IN('a','b') with each single quote doubled: ["it's", "/x"] gives
     * router_path IN('it''s','/x'). The trailing comma is cut only when one was appended, so an
     * empty list gives router_path IN(). Unlike the single-path selections, there is no COLLATE
     * NOCASE here.
     */
    private String buildRouterPathSelection(List<String> routerPathList) {
        StringBuilder selection = new StringBuilder();
        selection.append("router_path").append(" IN(");
        for (String routerPath : routerPathList) {
            selection.append("'").append(routerPath.replaceAll("'", "''")).append("',");
        }
        int index = selection.lastIndexOf(",");
        if (index != -1) {
            selection.deleteCharAt(selection.length() - 1);
        }
        selection.append(")");
        return selection.toString();
    }

    /**
     * A single update keyed by router_path, ignoring case. It stores md5 in file_true_md5, not in
     * file_md5 as putFileValues does, together with local_path and client_mtime.
     */
    private ArrayList<ContentProviderOperation> buildLocalMd5Update(String routerPath, String md5, String localPath, String clientMtime) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(1);
        operations.add(
                ContentProviderOperation.newUpdate(RouterFileContract.Files.buildFilesUri(uid))
                        .withValue("file_true_md5", md5)
                        .withValue("local_path", localPath)
                        .withValue("client_mtime", clientMtime)
                        .withSelection("router_path=? COLLATE NOCASE", new String[] {routerPath})
                        .build());
        return operations;
    }
}
