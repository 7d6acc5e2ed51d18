/*
 * Serves a per-account SQLite cache of cloud-drive file listings, kept in the tables cachefilelist
 * and refresh_directory_files, along with an in-memory record of directories being refreshed. Each
 * call matches its URI against a static UriMatcher and turns the match code into a
 * SelectionBuilder (table plus where clauses), or handles the in-memory state directly. Before
 * touching the database, calls compare the BDUSS carried in the URI with the current account's
 * BDUSS and return null or -1 on a mismatch. The database helper opens lazily for the logged-in
 * account and stays bound to it until an update on the databases URI, or a logged-out batch,
 * closes it. A delete on a directory URI prunes that directory's cached rows whose server_path is
 * absent from refresh_directory_files, so refresh results written there act as the reference set.
 */
package com.baidu.router.provider.netdisk;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.router.account.AccountUtils;
import com.baidu.router.provider.SelectionBuilder;
import com.baidu.router.provider.netdisk.FileSystemContract.Files;
import com.baidu.router.provider.netdisk.FileSystemContract.RefreshFiles;
import com.baidu.router.util.RouterLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class FileSystemProvider extends ContentProvider {

	/** Uri matcher used to recognize Uri */
    private static final UriMatcher uriMatcher = buildUriMatcher();

    /**
     * Read once when the class loads; only the logs guarded by it follow this flag, while several
     * RouterLog.d calls always run.
     */
    private static final boolean debugEnabled = RouterLog.isDebug();

    private static final String TAG = "FileSystemProvider";

    /**
     * Match codes: 100 closes the database, the 200s address the cachefilelist table, and the 400s
     * address the refresh table or the in-memory refresh state.
     */
    private static final int NETDISK_DATABASES = 100;
    private static final int FILES = 200;
    private static final int FILES_SERVERPATH = 201;
    private static final int FILES_CATEGORY_FILES = 202;
    private static final int DIRECTORIES_PATH_FILES = 203;
    private static final int DIRECTORIES_DIRECTORY = 204;
    private static final int REFRESH_FILES = 400;
    private static final int REFRESH_FILES_DIRECTORY = 401;
    private static final int REFRESH_FILES_PATH_STATE = 402;

    /**
     * Shared by every call on this provider instance; it is created in getOpenHelper and set back
     * to null in closeOpenHelper, so the next access reopens it for whichever account is current
     * then.
     */
    private FileSystemDatabase openHelper;

    private final static Object openHelperLock = new Object();

    /**
     * 保存正在刷新的目录，按BDUSS分组
     */
    private final HashMap<String, HashSet<String>> refreshingDirectories = new HashMap<String, HashSet<String>>();

    private final HashMap<String, ArrayList<ContentValues>> pendingFileValues = new HashMap<String, ArrayList<ContentValues>>();


    /**
     * The "*" wildcard matches one path segment and "#" only digits. The state URI differs from
     * the plain refresh-directory URI by its extra "state" segment, which lets both patterns
     * coexist.
     */
    private static UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = FileSystemContract.CONTENT_AUTHORITY;
        matcher.addURI(authority, "databases", NETDISK_DATABASES);
        matcher.addURI(authority, "files", FILES);
        matcher.addURI(authority, "files/serverpath/*", FILES_SERVERPATH);
        matcher.addURI(authority, "files/category/#/files", FILES_CATEGORY_FILES);
        matcher.addURI(authority, "files/directory/*/files", DIRECTORIES_PATH_FILES);
        matcher.addURI(authority, "files/directory/*/", DIRECTORIES_DIRECTORY);
        matcher.addURI(authority, "refresh_files", REFRESH_FILES);
        matcher.addURI(authority, "refresh_files/directory/*/state", REFRESH_FILES_PATH_STATE);
        matcher.addURI(authority, "refresh_files/directory/*", REFRESH_FILES_DIRECTORY);
        return matcher;
    }

    /**
     * Builds selections for delete and update. Only FILES, DIRECTORIES_DIRECTORY and
     * REFRESH_FILES_DIRECTORY are accepted; any other code throws UnsupportedOperationException
     * out of the calling method. DIRECTORIES_DIRECTORY selects the whole cachefilelist table with
     * no path filter, so the caller's own where clause must narrow it.
     */
    private SelectionBuilder buildSelectionForUri(Uri uri) {
        final SelectionBuilder builder = new SelectionBuilder();
        int matchedUri = uriMatcher.match(uri);

        switch (matchedUri) {
        case FILES:
            return builder.table("cachefilelist");
        case DIRECTORIES_DIRECTORY:
            return builder.table("cachefilelist");
        case REFRESH_FILES_DIRECTORY:
            String refreshPath = FileSystemContract.Files.getDirectoryPath(uri);
            return builder.table("refresh_directory_files")
                    .where("parent_path=? COLLATE NOCASE", refreshPath);
        default: {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        }
    }

    /**
     * Builds selections for query, reusing the match code the caller already computed. Path
     * comparisons use COLLATE NOCASE, so "/Docs" and "/docs" select the same rows.
     */
    private SelectionBuilder buildSelectionForMatch(Uri uri, int match) {
        final SelectionBuilder builder = new SelectionBuilder();

        switch (match) {
        case FILES: {
            return builder.table("cachefilelist");
        }
        case FILES_SERVERPATH: {
            String serverPath = Files.getSegmentValue(uri);
            if (debugEnabled) {
                RouterLog.d(TAG, "query FILES_SERVERPATH path:" + serverPath);
            }
            return builder.table("cachefilelist")
                    .where("server_path=? COLLATE NOCASE", serverPath);
        }
        case FILES_CATEGORY_FILES: {
            // For a category id of 3 this gives file_category=? with the argument "3", plus
            // isdir=0, so only plain files are returned.
            int categoryId = Files.getSegmentIntValue(uri);
            if (debugEnabled) {
                RouterLog.d(TAG, "query FILES_CATEGORY_FILES categoryId:" + categoryId);
            }
            return builder.table("cachefilelist").where("file_category=?",
                    String.valueOf(categoryId)).where("isdir=0");
        }
        case DIRECTORIES_PATH_FILES: {
            String path = FileSystemContract.Files.getDirectoryPath(uri);
            if (debugEnabled) {
                RouterLog.d(TAG, "query DIRECTORIES_PATH_FILES path:" + path);
            }
            return builder.table("cachefilelist")
                    .where("parent_path=? COLLATE NOCASE", path);
        }
        // Unlike DIRECTORIES_PATH_FILES, this adds isdir=1, so only the subdirectories of the
        // parent path are listed.
        case DIRECTORIES_DIRECTORY: {
            String parentPath = FileSystemContract.Files.getDirectoryPath(uri);
            if (debugEnabled) {
                RouterLog.d(TAG, "query DIRECTORIES_DIRECTORY parentPath:" + parentPath);
            }
            return builder.table("cachefilelist")
                    .where("parent_path=? COLLATE NOCASE", parentPath)
                    .where("isdir=1");
        }
        default: {
            if (debugEnabled) {
                RouterLog.d(TAG, "Unknown uri: " + uri);
            }
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        }
    }

    /**
     * Returns null when there is no account info. It also returns null when no helper is open yet
     * and the current BDUSS is empty. An existing helper is returned without re-checking the
     * account, so switching accounts needs closeOpenHelper first. Creation happens under the lock
     * so that concurrent first calls build at most one helper.
     */
    private FileSystemDatabase getOpenHelper() {
        String accountInfo = AccountUtils.getInstance().getAccountInfo();

        if (TextUtils.isEmpty(accountInfo)) {
            RouterLog.d(TAG, "userinfo is empty");
            return null;
        }
        AccountUtils.getInstance().getBduss();

        synchronized (openHelperLock) {
            String currentBduss = AccountUtils.getInstance().getBduss();

            if (openHelper == null && !TextUtils.isEmpty(currentBduss)) {
                RouterLog.d(TAG, "mOpenHelper init");
                openHelper = new FileSystemDatabase(getContext(), accountInfo);
            }
        }
        return openHelper;
    }

    /**
     * Closes the SQLite helper and drops the reference so that the next getOpenHelper call builds
     * a new one.
     */
    private void closeOpenHelper() {
        if (openHelper != null) {
            openHelper.close();
            RouterLog.d(TAG, "mOpenHelper = null");
            openHelper = null;
        }
    }

    /**
     * Synchronized on the provider, so two batches never interleave. All operations run in one
     * transaction. operation.apply calls back into this provider's insert, update or delete, which
     * take the writable database from the same helper on the same thread and so join the
     * transaction. With no helper open, an empty result array is returned.
     */
    @Override
    public synchronized ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {

        FileSystemDatabase openHelper = getOpenHelper();
        if (openHelper == null) {
            closeOpenHelper();
            if (debugEnabled) {
                RouterLog.d(TAG, "applyBatch() openHelper is null,because user logout");
            }
            return new ContentProviderResult[0];
        } else {
            final int numOperations = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[numOperations];
            final SQLiteDatabase db = openHelper.getWritableDatabase();
            db.beginTransaction();
            // set when the transaction was already ended inside the loop
            boolean transactionEnded = false;
            try {
                boolean hasYielded = false;
                for (int i = 0; i < numOperations; i++) {
                    ContentProviderOperation operation = operations.get(i);
                    Uri uri = operation.getUri();
                    String temBduss = FileSystemContract.getBduss(uri);
                    String currentBduss = AccountUtils.getInstance().getBduss();
                    // Aborts when the user is logged out, or when the operation's URI names a
                    // different BDUSS than the current one. The transaction ends without being
                    // marked successful, so uncommitted work is rolled back. transactionEnded
                    // stops the finally block from ending it a second time.
                    if (TextUtils.isEmpty(currentBduss)
                            || (!TextUtils.isEmpty(temBduss) && !temBduss.equals(currentBduss))) {
                        if (debugEnabled) {
                            RouterLog.d(TAG, "applyBatch() user is logout");
                        }
                        transactionEnded = true;
                        try {
                            db.endTransaction();
                        } catch (IllegalStateException e) {
                            RouterLog.e(TAG, "applyBatch", e);
                        }
                        closeOpenHelper();
                        throw new OperationApplicationException("user is logout");
                    }
                    switch (uriMatcher.match(uri)) {
                    // Applying this operation closes the helper through update, so the transaction
                    // is ended first. Returning at once leaves the later operations unapplied and
                    // their result slots null.
                    case NETDISK_DATABASES:
                        // end the transaction before applying the database operation
                        transactionEnded = true;
                        try {
                            db.endTransaction();
                        } catch (IllegalStateException e) {
                            RouterLog.e(TAG, "applyBatch", e);
                        }
                        results[i] = operation.apply(this, results, i);
                        return results;
                    default:
                        results[i] = operation.apply(this, results, i);

                        // From the eleventh operation (i >= 10) onward, and until one long yield
                        // has actually happened, a yield may sleep 100 ms; otherwise it sleeps 10
                        // ms. For example, with contention at i = 10 the code sleeps 100 ms and
                        // sets hasYielded, and every later yield sleeps 10 ms.
                        boolean isYield;
                        if (i >= 10 && !hasYielded) {
                            isYield = true;
                        } else {
                            isYield = false;
                        }

                        long yieldSleep = 10;
                        if (isYield) {
                            yieldSleep = 100;
                        }

                        // yieldIfContendedSafely commits the work done so far and restarts the
                        // transaction when another thread waits for the database. A later logout
                        // abort therefore rolls back only the operations applied since the last
                        // yield.
                        if (db.yieldIfContendedSafely(yieldSleep) && isYield) {
                            if (debugEnabled) {
                                RouterLog.d(TAG, "isYield, sleep:" + yieldSleep);
                            }
                            hasYielded = true;
                        }
                        break;
                    }
                }
                // Reached only when every operation applied without throwing. An exception from
                // apply skips this line, so the endTransaction in finally rolls the batch back.
                db.setTransactionSuccessful();
            } finally {
                try {
                    if (!transactionEnded) {
                        db.endTransaction();
                    }
                    RouterLog.d(TAG, "endTransaction");
                } catch (IllegalStateException e) {
                    RouterLog.e(TAG, "applyBatch", e);
                }
            }
            return results;
        }

    }

    /**
     * Returns -1 when the URI's BDUSS differs from the current account or no helper is open.
     * Otherwise it returns the number of deleted rows, and observers are notified only when that
     * number is above zero.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (debugEnabled) {
            RouterLog.d(TAG, "delete(uri=" + uri + ")"
                    + (selection == null ? "" : ", selection=" + selection));
        }

        int matchedUri = uriMatcher.match(uri);

        String temBduss = FileSystemContract.getBduss(uri);
        if (!TextUtils.isEmpty(temBduss) && !temBduss.equals(AccountUtils.getInstance().getBduss())) {
            return -1;
        }

        int retVal = -1;

        FileSystemDatabase openHelper = getOpenHelper();
        if (openHelper == null) {
            return -1;
        }

        final SQLiteDatabase db = openHelper.getWritableDatabase();

        switch (matchedUri) {
        // 删除该目录下不在刷新结果中的脏数据
        case DIRECTORIES_DIRECTORY: {
            String parentPath = FileSystemContract.Files.getDirectoryPath(uri);
            String deleteSelection = "parent_path=? COLLATE NOCASE AND "
                    + "server_path NOT IN(SELECT server_path"
                    + " FROM refresh_directory_files WHERE "
                    + "parent_path=? COLLATE NOCASE)";

            RouterLog.d(TAG, "where:" + deleteSelection);
            retVal = buildSelectionForUri(uri)
                    .where(deleteSelection, parentPath, parentPath).delete(db);

            if (retVal > 0) {
                getContext().getContentResolver().notifyChange(uri, null, false);
            }

            if (debugEnabled) {
                RouterLog.d(TAG, "强刷删掉脏数据" + retVal + "条");
            }
        }
            break;
        default: {
            // The caller's selection is added to the selection from buildSelectionForUri, so
            // unsupported URIs throw here.
            SelectionBuilder builder = buildSelectionForUri(uri);
            retVal = builder.where(selection, selectionArgs).delete(db);
            if (retVal > 0) {
                getContext().getContentResolver().notifyChange(uri, null, false);
            }
            if (debugEnabled) {
                RouterLog.d(TAG, "delete(uri=" + uri + ") retVal：" + retVal);
            }
        }
            break;
        }
        return retVal;
    }


    /**
     * Every match code has a MIME type: single-row "item" types for a server path and the refresh
     * entries, "dir" types for the rest. Unmatched URIs throw.
     */
    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
        case FILES:
            return "vnd.android.cursor.dir/vnd.netdisk.file";
        case FILES_SERVERPATH:
            return "vnd.android.cursor.item/vnd.netdisk.file";
        case FILES_CATEGORY_FILES:
            return "vnd.android.cursor.dir/vnd.netdisk.file";
        case DIRECTORIES_PATH_FILES:
            return "vnd.android.cursor.dir/vnd.netdisk.file";
        case NETDISK_DATABASES:
            return "vnd.android.cursor.dir/vnd.netdisk.database";
        case REFRESH_FILES:
            return "vnd.android.cursor.dir/vnd.netdisk.file";
        case DIRECTORIES_DIRECTORY:
            return "vnd.android.cursor.dir/vnd.netdisk.file";
        case REFRESH_FILES_DIRECTORY:
            return "vnd.android.cursor.item/vnd.netdisk.file";
        case REFRESH_FILES_PATH_STATE:
            return "vnd.android.cursor.item/vnd.netdisk.file";
        default: {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        }
    }

    /**
     * Stricter than the other writes: the URI must carry a non-empty BDUSS equal to the current
     * one, or null is returned.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri insertedUri = null;
        String temBduss = FileSystemContract.getBduss(uri);
        if (TextUtils.isEmpty(temBduss) || !temBduss.equals(AccountUtils.getInstance().getBduss())) {
            RouterLog.d(TAG, "insert bduss is invalid");
            return null;
        }

        final String conflictParam = "CONFLICT";
        final FileSystemDatabase openHelper = getOpenHelper();
        if (openHelper == null) {
            RouterLog.d(TAG, "insert openHelper is null");
            return null;
        }
        long retVal = -1;

        // The optional CONFLICT query parameter must be an integer SQLiteDatabase conflict
        // constant; a non-numeric value throws NumberFormatException. When the parameter is absent
        // or empty, REPLACE is used.
        String mConflict = uri.getQueryParameter(conflictParam);
        int mConflictAlgorithm = SQLiteDatabase.CONFLICT_REPLACE;
        if (!TextUtils.isEmpty(mConflict)) {
            mConflictAlgorithm = Integer.parseInt(mConflict);
        }
        switch (uriMatcher.match(uri)) {
        // Although listed first, default runs only for codes without their own case, so every URI
        // except REFRESH_FILES and DIRECTORIES_DIRECTORY inserts into cachefilelist.
        default:
            retVal = openHelper.getWritableDatabase().insertWithOnConflict(
                    "cachefilelist", null, values, mConflictAlgorithm);
            if (retVal > 0) {
                getContext().getContentResolver().notifyChange(uri, null, false);
            }
            if (debugEnabled) {
                RouterLog.d(TAG, "insert conflict :" + mConflictAlgorithm + ", result:" + retVal);
            }
            // Built from the values' fid whatever retVal is, so a null return means only a
            // rejected BDUSS or no open helper.
            insertedUri = Files.buildFileUri(values.getAsString("fid"));
            break;

        case REFRESH_FILES:
            retVal = openHelper.getWritableDatabase().insertWithOnConflict(
                    "refresh_directory_files", null, values, mConflictAlgorithm);
            if (retVal > 0) {
                getContext().getContentResolver().notifyChange(uri, null, false);
            }
            if (debugEnabled) {
                RouterLog.d(TAG, "insert conflict :" + mConflictAlgorithm + ", result:" + retVal);
            }
            insertedUri = Files.buildFileUri(values.getAsString("fid"));
            break;

        // mConflict is null or empty exactly when mConflictAlgorithm kept its REPLACE default, so
        // this branch resolves the same algorithm as the others.
        case DIRECTORIES_DIRECTORY:
            retVal = openHelper.getWritableDatabase().insertWithOnConflict(
                    "cachefilelist", null, values,
                    (mConflict == null) ? SQLiteDatabase.CONFLICT_REPLACE
                            : mConflictAlgorithm
                    );
            if (retVal > 0) {
                getContext().getContentResolver().notifyChange(uri, null, false);
            }
            if (debugEnabled) {
                RouterLog.d(TAG, "insert FILES_DIRECTORY id:" + retVal);
                RouterLog.d(TAG, "insert Files.FILE_SERVER_PATH:" +
                        values.getAsString("server_path"));
            }
            String directoryServerPath = values.getAsString("server_path");
            insertedUri = Files.buildDirectoryUri(directoryServerPath, temBduss);
            break;
        }

        return insertedUri;
    }

    /**
     * No database work happens here, because the helper depends on which account is logged in;
     * getOpenHelper opens it on first use.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Returns null on a BDUSS mismatch or when no helper is open.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        if (debugEnabled) {
            RouterLog.d(TAG, "query(uri=" + uri + ", proj=" + Arrays.toString(projection)
                    + (selection == null ? "" : ", selection=" + selection + ")"));
        }

        Cursor cursor = null;
        Cursor stateCursor = null;
        SelectionBuilder builder = null;
        SQLiteDatabase db = null;
        int matchedUri = uriMatcher.match(uri);
        String temBduss = FileSystemContract.getBduss(uri);
        switch (matchedUri) {
        // Answered from memory only, with no account check and no database access. An empty BDUSS
        // gives a zero-row cursor; otherwise there is one row holding 1 if that account's set
        // contains the path and 0 if not.
        case REFRESH_FILES_PATH_STATE: {
            // 判断该目录是不是正在刷新
            stateCursor = new MatrixCursor(
                    new String[] { "state_is_refreshing" });
            if (TextUtils.isEmpty(temBduss)) {
                cursor = stateCursor;
            } else {
                MatrixCursor.RowBuilder row = ((MatrixCursor) stateCursor).newRow();
                String refreshDirPath = RefreshFiles.getDirectoryPath(uri);
                synchronized (refreshingDirectories) {
                    if (!refreshingDirectories.containsKey(temBduss)) {
                        row.add(0);
                    } else {
                        if (refreshingDirectories.get(temBduss).contains(refreshDirPath)) {
                            row.add(1);
                        } else {
                            row.add(0);
                        }
                    }
                }
                cursor = stateCursor;
            }
        }
            break;
        default: {
            if (!TextUtils.isEmpty(temBduss)
                    && !temBduss.equals(AccountUtils.getInstance().getBduss())) {
                return cursor;
            }
            FileSystemDatabase openHelper = getOpenHelper();
            if (openHelper == null) {
                return cursor;
            }

            db = openHelper.getReadableDatabase();
            builder = buildSelectionForMatch(uri, matchedUri);
            // The caller's selection is added to the match-based selection. The notification URI
            // lets the cursor observe notifyChange calls on this URI.
            cursor = builder.where(selection, selectionArgs).query(db, projection, sortOrder);
            if (cursor != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }
        }
            break;
        }
        return cursor;
    }

    /**
     * Returns -1 on a BDUSS mismatch, a missing BDUSS for the state URI, or no open helper.
     * Otherwise it returns 1 for the state and database URIs, or the number of updated rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (debugEnabled) {
            RouterLog.d(TAG,
                    "update(uri=" + uri + ", values="
                            + (values == null ? "null" : values.toString()) + ")");
        }

        int retval = -1;

        String temBduss = FileSystemContract.getBduss(uri);
        switch (uriMatcher.match(uri)) {
        case REFRESH_FILES_PATH_STATE: {
            // 设置刷新状态
            if (TextUtils.isEmpty(temBduss)) {
                retval = -1;
            } else {
                // values must contain state_is_refreshing; getAsBoolean yields a Boolean, and
                // unboxing a missing value throws NullPointerException.
                boolean isRefreshing = values.getAsBoolean("state_is_refreshing");
                String refreshDirPath = RefreshFiles.getDirectoryPath(uri);
                synchronized (refreshingDirectories) {
                    // Each BDUSS gets its own set the first time it is seen, so the state of one
                    // account never shows up in another account's query.
                    if (!refreshingDirectories.containsKey(temBduss)) {
                        refreshingDirectories.put(temBduss, new HashSet<String>());
                    }

                    HashSet<String> dirs = refreshingDirectories.get(temBduss);
                    if (isRefreshing) {
                        dirs.add(refreshDirPath);
                    } else {
                        dirs.remove(refreshDirPath);
                    }
                    retval = 1;
                }
            }
        }
            break;
        case NETDISK_DATABASES:
            // Closes the helper whatever BDUSS the URI holds. Observers of this URI are notified
            // so they can requery, and the next access reopens the database for the current
            // account.
            closeOpenHelper();
            getContext().getContentResolver().notifyChange(uri, null, false);
            // 关闭数据库
            if (debugEnabled) {
                RouterLog.d(TAG, "close database");
            }
            retval = 1;
            break;
        default: {
            if (!TextUtils.isEmpty(temBduss)
                    && !temBduss.equals(AccountUtils.getInstance().getBduss())) {
                return -1;
            }
            FileSystemDatabase openHelper = getOpenHelper();
            if (openHelper == null) {
                return -1;
            }
            SQLiteDatabase db = openHelper.getWritableDatabase();
            // Only FILES, DIRECTORIES_DIRECTORY and REFRESH_FILES_DIRECTORY are accepted here. For
            // DIRECTORIES_DIRECTORY only the caller's selection limits which rows change.
            SelectionBuilder builder = buildSelectionForUri(uri);
            retval = builder.where(selection, selectionArgs).update(db, values);
            if (retval > 0) {
                getContext().getContentResolver().notifyChange(uri, null, false);
            }
            if (debugEnabled) {
                RouterLog.d(TAG, "update(uri=" + uri + ") retVal：" + retval);
            }
        }
            break;
        }
        return retval;
    }

}
