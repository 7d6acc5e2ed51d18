/*
 * Exposes a router disk's file index as a content provider, backed by a per-disk SQLite database
 * plus an in-memory set of directories being refreshed. Each call reads the disk id from the URI
 * and checks it against RouterFileHelper.getDiskKey(). Calls that don't match are refused with
 * null or -1. Calls that match reach the database through openDatabase, which creates the database
 * lazily. UriMatcher codes pick the tables and filters: buildSelectionForMatch serves queries, and
 * buildSelectionForUri serves deletes and plain updates. A database-URI update closes the database
 * so that the next call reopens it for whatever disk key is current then.
 */
package com.baidu.router.filemanager.database;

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

import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.provider.SelectionBuilder;
import com.baidu.router.util.RouterLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class RouterFileProvider extends ContentProvider {
	private static final String TAG = "RouterFileProvider";
	/**
	 * Shared by every instance; it maps each URI pattern to one of the match codes below, and
	 * NO_MATCH (-1) falls to the default branches, which throw or use filelist.
	 */
	private static final UriMatcher uriMatcher = buildUriMatcher();
	/**
	 * Guards only the lazy creation in openDatabase; closeDatabase does not take it.
	 */
	private static final Object lock = new Object();
	/**
	 * Bound to the disk key it was created with, and reused until closeDatabase clears it.
	 */
	private RouterFileDatabase database;

	/**
	 * Match codes: 1xx is the database itself, 2xx is the filelist table, and 3xx is refresh data,
	 * with 302 answered from memory rather than SQLite.
	 */
	protected static final int URI_MATCH_DATABASE = 100;

	protected static final int URI_MATCH_FILES = 200;
	protected static final int URI_MATCH_FILES_ROUTERPATH = 201;

	protected static final int URI_MATCH_FILES_CATEGORY_FILES = 202;

	protected static final int URI_MATCH_DIRECTORIES_PATH_FILES = 203;

	protected static final int URI_MATCH_DIRECTORIES_DIRECTORY = 204;

	protected static final int URI_MATCH_FILES_MOVE_PATH_SRCPATH_DESTPATH = 205;

	protected static final int URI_MATCH_FILES_RENAME_PATH_SRCPATH_DESTPATH = 206;

	protected static final int URI_MATCH_REFRESH_FILES = 300;
	protected static final int URI_MATCH_REFRESH_FILES_DIRECTORY = 301;
	protected static final int URI_MATCH_REFRESH_FILES_DIRECTORY_STATE = 302;

	/**
	 * Maps disk id to the directory paths currently marked as refreshing; query reads it and
	 * update writes it for URI_MATCH_REFRESH_FILES_DIRECTORY_STATE, both inside synchronized
	 * blocks.
	 */
	private final HashMap<String, HashSet<String>> refreshingDirectories = new HashMap<String, HashSet<String>>();

	/**
	 * A "*" segment matches any single path segment and "#" matches digits only, so a non-numeric
	 * category segment finds no match.
	 */
	private static UriMatcher buildUriMatcher() {
		final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		final String authority = RouterFileContract.CONTENT_AUTHORITY;

		matcher.addURI(authority, "nas/databases", URI_MATCH_DATABASE);

		matcher.addURI(authority, "nas/files", URI_MATCH_FILES);
		matcher.addURI(authority, "nas/files/routerpath/*",
				URI_MATCH_FILES_ROUTERPATH);
		matcher.addURI(authority, "nas/files/movepath/srcpath/*/destpath/*",
				URI_MATCH_FILES_MOVE_PATH_SRCPATH_DESTPATH);

		matcher.addURI(authority, "nas/files/renamepath/srcpath/*/destpath/*",
				URI_MATCH_FILES_RENAME_PATH_SRCPATH_DESTPATH);

		matcher.addURI(authority, "nas/files/category/#/files",
				URI_MATCH_FILES_CATEGORY_FILES);

		matcher.addURI(authority, "nas/files/directory/*/files",
				URI_MATCH_DIRECTORIES_PATH_FILES);
		matcher.addURI(authority, "nas/files/directory/*/",
				URI_MATCH_DIRECTORIES_DIRECTORY);

		matcher.addURI(authority, "nas/refresh_files",
				URI_MATCH_REFRESH_FILES);

		matcher.addURI(authority, "nas/refresh_files/directory/*/state",
				URI_MATCH_REFRESH_FILES_DIRECTORY_STATE);
		matcher.addURI(authority, "nas/refresh_files/directory/*",
				URI_MATCH_REFRESH_FILES_DIRECTORY);
		return matcher;
	}

	/**
	 * Used by delete and by the default update branch; only three codes are accepted here, and
	 * every other match, including a routerpath or category URI, throws
	 * UnsupportedOperationException.
	 */
	private SelectionBuilder buildSelectionForUri(final Uri uri) {
		final SelectionBuilder builder = new SelectionBuilder();
		final int match = uriMatcher.match(uri);
		switch (match) {
		case URI_MATCH_FILES:
			return builder.table("filelist");
		case URI_MATCH_DIRECTORIES_DIRECTORY:
			return builder.table("filelist");
		case URI_MATCH_REFRESH_FILES_DIRECTORY: {
			final String parentPath = RouterFileContract.Files
					.getDirectoryPath(uri);
			// Selects the refresh_directory_files rows for one directory; the parent path comes
			// from the URI and is matched without regard to case.
			return builder.table("refresh_directory_files")
					.where("parent_path=? COLLATE NOCASE", parentPath);
		}
		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
	}

	/**
	 * Used only by query, which passes in the code it has already matched; the caller's own
	 * selection is ANDed onto the filters built here.
	 */
	private SelectionBuilder buildSelectionForMatch(final Uri uri,
			final int match) {
		final SelectionBuilder builder = new SelectionBuilder();
		switch (match) {
		case URI_MATCH_FILES:
			return builder.table("filelist");
		case URI_MATCH_FILES_ROUTERPATH:
			String fullPath = RouterFileContract.Files.getRouterPath(uri);
			RouterLog.d(TAG, "query FILES_ROUTERPATH path:" + fullPath);
			return builder.table("filelist").where(
					"router_path=? COLLATE NOCASE", fullPath);
		case URI_MATCH_FILES_CATEGORY_FILES:
			int categoryId = RouterFileContract.Files.getCategoryId(uri);
			RouterLog.d(TAG, "query FILES_CATEGORY_FILES categoryId:"
					+ categoryId);
			// Category listings exclude directories (isdir=0), so only files of that category come
			// back.
			return builder.table("filelist")
					.where("file_category=?",
							String.valueOf(categoryId))
					.where("isdir=0");
		case URI_MATCH_DIRECTORIES_PATH_FILES: {
			final String parentPath = RouterFileContract.Files
					.getDirectoryPath(uri);
			RouterLog.d(TAG, "query DIRECTORIES_PATH_FILES path:" + parentPath);
			return builder.table("filelist").where(
					"parent_path=? COLLATE NOCASE", parentPath);
		}
		case URI_MATCH_DIRECTORIES_DIRECTORY: {
			final String parentPath = RouterFileContract.Files
					.getDirectoryPath(uri);
			RouterLog.d(TAG, "query DIRECTORIES_DIRECTORY parentPath:"
					+ parentPath);
			// Keeps only subdirectories (isdir=1) of the given parent, unlike
			// URI_MATCH_DIRECTORIES_PATH_FILES, which returns files and folders alike.
			return builder
					.table("filelist")
					.where("parent_path=? COLLATE NOCASE", parentPath)
					.where("isdir=1");
		}
		}
		RouterLog.d(TAG, "Unknown uri: " + uri);
		throw new UnsupportedOperationException("Unknown uri: " + uri);
	}

	/**
	 * Returns null when no disk key is set, and every caller turns that null into an empty or
	 * failed result; otherwise it creates the database once under lock and returns the cached one.
	 */
	private RouterFileDatabase openDatabase() {
		final String diskId = RouterFileHelper.getDiskKey();
		if (TextUtils.isEmpty(diskId)) {
			RouterLog.d(TAG, "diskId is empty");
			return null;
		}
		// An existing instance is returned even if the disk key changed after it was created;
		// callers compare the URI's disk id with the current key before calling this.
		synchronized (lock) {
			if (database == null) {
				if (!TextUtils.isEmpty(diskId)) {
					RouterLog.d(TAG, "mOpenHelper init");
					database = new RouterFileDatabase(getContext(), diskId);
				}
			}
		}
		return database;
	}

	/**
	 * Clearing the field makes the next openDatabase build a new RouterFileDatabase for the disk
	 * key current at that time.
	 */
	private void closeDatabase() {
		if (database != null) {
			database.close();
			RouterLog.d(TAG, "mOpenHelper = null");
			database = null;
		}
	}

	/**
	 * Runs all operations in one transaction; synchronized, so two batches never interleave on
	 * this provider.
	 */
	@Override
	public synchronized ContentProviderResult[] applyBatch(
			final ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		final RouterFileDatabase database = openDatabase();
		// With no disk key there is nothing to write to; an empty result array is returned instead
		// of throwing.
		if (database == null) {
			closeDatabase();
			RouterLog.d(TAG,
					"applyBatch() openHelper is null,because user logout");
			return new ContentProviderResult[0];
		}
		final int numOperations = operations.size();
		final ContentProviderResult[] results = new ContentProviderResult[numOperations];
		final SQLiteDatabase db = database.getWritableDatabase();
		db.beginTransaction();
		// cleared once the transaction has already been ended inside the loop
		boolean endTransactionPending = true;
		try {
			boolean yielded = false;
			for (int i = 0; i < numOperations; i++) {
				final ContentProviderOperation operation = operations.get(i);
				Uri uri = operation.getUri();
				// Each operation's URI is checked against the current disk key, so a disk that
				// goes away in the middle of a batch is caught before the next operation is
				// applied.
				String paramDiskId = RouterFileContract.Files.getDiskId(uri);
				String currentDiskId = RouterFileHelper.getDiskKey();
				if (TextUtils.isEmpty(currentDiskId)
						|| (!TextUtils.isEmpty(paramDiskId) && !paramDiskId
								.equals(currentDiskId))) {
					RouterLog.d(TAG, "applyBatch() disk is out");
					// The transaction is ended without setTransactionSuccessful, so the operations
					// applied before this point are not committed, and the caller gets an
					// exception.
					endTransactionPending = false;
					try {
						db.endTransaction();
					} catch (IllegalStateException ex) {
						RouterLog.e(TAG, "applyBatch", ex);
					}
					closeDatabase();
					throw new OperationApplicationException("disk is out");
				}

				if (uriMatcher.match(uri) == URI_MATCH_DATABASE) {
					// the database operation runs after the transaction is ended
					endTransactionPending = false;
					try {
						db.endTransaction();
					} catch (IllegalStateException ex) {
						RouterLog.e(TAG, "applyBatch", ex);
					}
					// Any operations after this one in the list are never applied, and their slots
					// in the returned array stay null.
					results[i] = operation.apply(this, results, i);
					return results;
				}
				results[i] = operation.apply(this, results, i);
				// after the first ten operations, sleep longer on the first yield only
				final boolean sleepLonger = !yielded && (i >= 10);
				final long sleepAfterYieldDelay = sleepLonger ? 200L : 10L;
				// yieldIfContendedSafely commits the work so far, lets other threads use the
				// database, and then starts a new transaction, so a failure later on only rolls
				// back the operations after that point.
				if (db.yieldIfContendedSafely(sleepAfterYieldDelay)
						&& sleepLonger) {
					RouterLog.d(TAG, "isYield, sleep:" + sleepAfterYieldDelay);
					yielded = true;
				}
			}
			// Only reached when the loop applied every operation without returning or throwing;
			// the endTransaction in finally then commits.
			db.setTransactionSuccessful();
		} finally {
			try {
				// Skipped when an early exit above has already ended the transaction, since ending
				// it twice would throw IllegalStateException.
				if (endTransactionPending) {
					db.endTransaction();
				}
				RouterLog.d(TAG, "endTransaction");
			} catch (IllegalStateException ex) {
				RouterLog.e(TAG, "applyBatch", ex);
			}
		}
		return results;
	}

	@Override
	public int delete(final Uri uri, final String selection,
			final String[] selectionArgs) {
		RouterLog.d(TAG, "delete(uri=" + uri + ")"
				+ (selection == null ? "" : ", selection=" + selection));
		final int match = uriMatcher.match(uri);
		final String paramDiskId = RouterFileContract.Files.getDiskId(uri);
		// An empty disk id is accepted, unlike in insert; a mismatched id or a missing database
		// returns -1 and deletes nothing.
		if (TextUtils.isEmpty(paramDiskId) || paramDiskId.equals(RouterFileHelper.getDiskKey())) {
			final RouterFileDatabase openHelper = openDatabase();
			if (openHelper == null) {
				return -1;
			}
			final SQLiteDatabase writableDatabase = openHelper
					.getWritableDatabase();
			final int retVal;
			switch (match) {
			case URI_MATCH_DIRECTORIES_DIRECTORY:
				String parentPath = RouterFileContract.Files
						.getDirectoryPath(uri);
				// keep the entries that are still listed in refresh_directory_files
				String whereStr = "parent_path=? COLLATE NOCASE AND router_path"
						+ " NOT IN("
						+ "SELECT router_path"
						+ " FROM refresh_directory_files"
						+ " WHERE parent_path"
						+ "=? COLLATE NOCASE)";
				RouterLog.d(TAG, "where:" + whereStr);
				// parentPath is bound twice, once for each "?" in whereStr; buildSelectionForUri
				// adds no condition of its own for this match.
				final int sum = buildSelectionForUri(uri).where(whereStr,
						parentPath, parentPath).delete(writableDatabase);
				// Observers are notified only when at least one row was removed, which avoids
				// needless reloads.
				if (sum > 0) {
					getContext().getContentResolver().notifyChange(uri, null,
							false);
				}
				retVal = sum;
				RouterLog.d(TAG, "强刷删掉脏数据" + retVal + "条");
				break;
			default: {
				// The caller's selection becomes the condition; for
				// URI_MATCH_REFRESH_FILES_DIRECTORY it is ANDed with the parent_path filter from
				// buildSelectionForUri.
				final int ret = buildSelectionForUri(uri).where(selection,
						selectionArgs).delete(writableDatabase);
				if (ret > 0) {
					getContext().getContentResolver().notifyChange(uri, null,
							false);
				}
				retVal = ret;
				RouterLog.d(TAG, "delete(uri=" + uri + ") retVal：" + retVal);
				break;
			}
			}
			return retVal;
		} else {
			return -1;
		}
	}

	@Override
	public String getType(final Uri uri) {
		// "dir" types mark URIs that return many rows and "item" types mark single-row URIs; an
		// unknown URI throws.
		final int match = uriMatcher.match(uri);
		switch (match) {
		case URI_MATCH_DATABASE:
			return "vnd.android.cursor.dir/vnd.router.database";
		case URI_MATCH_FILES:
			return "vnd.android.cursor.dir/vnd.router.file";
		case URI_MATCH_FILES_ROUTERPATH:
			return "vnd.android.cursor.item/vnd.router.file";
		case URI_MATCH_FILES_CATEGORY_FILES:
			return "vnd.android.cursor.dir/vnd.router.file";
		case URI_MATCH_DIRECTORIES_PATH_FILES:
			return "vnd.android.cursor.dir/vnd.router.file";
		case URI_MATCH_DIRECTORIES_DIRECTORY:
			return "vnd.android.cursor.dir/vnd.router.file";
		case URI_MATCH_FILES_MOVE_PATH_SRCPATH_DESTPATH:
			return "vnd.android.cursor.dir/vnd.router.file";
		case URI_MATCH_FILES_RENAME_PATH_SRCPATH_DESTPATH:
			return "vnd.android.cursor.dir/vnd.router.file";

		case URI_MATCH_REFRESH_FILES:
			return "vnd.android.cursor.dir/vnd.router.file";
		case URI_MATCH_REFRESH_FILES_DIRECTORY:
			return "vnd.android.cursor.item/vnd.router.file";
		case URI_MATCH_REFRESH_FILES_DIRECTORY_STATE:
			return "vnd.android.cursor.item/vnd.router.file";
		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		// Stricter than query, delete and update: an empty disk id is refused here as well,
		// returning null.
		final String paramDiskId = RouterFileContract.Files.getDiskId(uri);
		if (!TextUtils.isEmpty(paramDiskId)
				&& paramDiskId.equals(RouterFileHelper.getDiskKey())) {
			final RouterFileDatabase openHelper = openDatabase();
			if (openHelper == null) {
				RouterLog.d(TAG, "insert openHelper is null");
				return null;
			}
			final int match = uriMatcher.match(uri);
			int conflict;
			// The CONFLICT query parameter holds a SQLiteDatabase.CONFLICT_* integer; when it is
			// missing, the default is CONFLICT_REPLACE, and a non-numeric value makes
			// Integer.parseInt throw NumberFormatException.
			String conflictValue = uri.getQueryParameter("CONFLICT");
			if (TextUtils.isEmpty(conflictValue)) {
				conflict = SQLiteDatabase.CONFLICT_REPLACE;
			} else {
				conflict = Integer.parseInt(conflictValue);
			}

			SQLiteDatabase database;
			long result;
			switch (match) {
			case URI_MATCH_REFRESH_FILES:
				database = openHelper.getWritableDatabase();
				result = database.insertWithOnConflict(
						"refresh_directory_files", null,
						values, conflict);
				// insertWithOnConflict returns -1 on failure, so no notification is sent then, but
				// a URI built from the values' fid is still returned.
				if (result > 0) {
					getContext().getContentResolver().notifyChange(uri, null,
							false);
				}
				RouterLog.d(TAG, "insert conflict :" + conflict + ", result:"
						+ result);
				return RouterFileContract.Files.buildFileUri(values
						.getAsString("fid"));
			case URI_MATCH_FILES:
			// Any URI that is not a refresh or directory URI, including an unmatched one, inserts
			// into filelist.
			default:
				database = openHelper.getWritableDatabase();
				result = database.insertWithOnConflict(
						"filelist", null, values,
						conflict);
				if (result > 0) {
					getContext().getContentResolver().notifyChange(uri, null,
							false);
				}
				RouterLog.d(TAG, "insert conflict :" + conflict + ", result:"
						+ result);
				return RouterFileContract.Files.buildFileUri(values
						.getAsString("fid"));
			case URI_MATCH_DIRECTORIES_DIRECTORY:
				database = openHelper.getWritableDatabase();
				result = database.insertWithOnConflict(
						"filelist", null, values,
						conflict);
				if (result > 0) {
					getContext().getContentResolver().notifyChange(uri, null,
							false);
				}
				RouterLog.d(TAG, "insert FILES_DIRECTORY id:" + result);
				RouterLog.d(TAG, "insert Files.FILE_ROUTER_PATH:"
						+ values.getAsString("router_path"));
				// Unlike the other branches, this returns a directory URI built from the inserted
				// router_path and the disk id, not a fid-based file URI.
				return RouterFileContract.Files.buildDirectoryUri(
						values.getAsString("router_path"),
						paramDiskId);
			}
		} else {
			RouterLog.d(TAG, "insert diskId is invalid");
			return null;
		}
	}

	@Override
	public boolean onCreate() {
		// No database is opened here; the first call that needs one creates it through
		// openDatabase once a disk key exists.
		return true;
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection,
			final String selection, final String[] selectionArgs,
			final String sortOrder) {
		RouterLog.d(
				TAG,
				"query(uri=" + uri + ", proj=" + Arrays.toString(projection)
						+ (selection == null ? "" : ", selection=" + selection
								+ ")"));
		final int match = uriMatcher.match(uri);
		final String paramDiskId = RouterFileContract.Files.getDiskId(uri);
		switch (match) {
		// Answered from refreshingDirectories without touching SQLite, so it works even when no
		// database can be opened.
		case URI_MATCH_REFRESH_FILES_DIRECTORY_STATE:
			MatrixCursor retCursor = new MatrixCursor(
					new String[] { "state_is_refreshing" });
			// An empty disk id yields a cursor with the column but no rows, so callers must handle
			// a cursor with no first row.
			if (TextUtils.isEmpty(paramDiskId)) {
				return retCursor;
			}
			MatrixCursor.RowBuilder rowBuilder = retCursor.newRow();
			final String path = RouterFileContract.RefreshFiles
					.getDirectoryPath(uri);
			synchronized (refreshingDirectories) {
				if (!refreshingDirectories.containsKey(paramDiskId)) {
					rowBuilder.add(0);
					return retCursor;
				}
				// One row holding 1 if the path is marked as refreshing for this disk, and 0 for
				// an unknown disk or an unmarked path.
				if (refreshingDirectories.get(paramDiskId).contains(path)) {
					rowBuilder.add(1);
					return retCursor;
				}
				rowBuilder.add(0);
				return retCursor;
			}
		default:
			Cursor ret = null;
			// Returns null for a mismatched disk id or a missing database; an unmatched URI throws
			// from buildSelectionForMatch.
			if (TextUtils.isEmpty(paramDiskId)
					|| paramDiskId.equals(RouterFileHelper.getDiskKey())) {
				final RouterFileDatabase openHelper = openDatabase();
				if (openHelper != null) {
					final SQLiteDatabase database = openHelper
							.getReadableDatabase();
					ret = buildSelectionForMatch(uri, match).where(selection,
							selectionArgs).query(database, projection,
							sortOrder);
					if (ret != null) {
						// Registering the URI means that a notifyChange on it, from insert, delete
						// or update, triggers a re-query by observers.
						ret.setNotificationUri(getContext()
								.getContentResolver(), uri);
					}
				}
			}
			return ret;
		}
	}

	@Override
	public int update(final Uri uri, final ContentValues values,
			final String selection, final String[] selectionArgs) {
		RouterLog.d(TAG, "update(uri=" + uri + ", values="
				+ (values == null ? "null" : values.toString()) + ")");
		final String paramDiskId = RouterFileContract.Files.getDiskId(uri);
		final int match = uriMatcher.match(uri);
		final int retVal;
		switch (match) {
		case URI_MATCH_DATABASE: {
			// Closing lets the next call reopen the database for the current disk key; it returns
			// 1 even if nothing was open.
			closeDatabase();
			getContext().getContentResolver().notifyChange(uri, null, false);
			RouterLog.d(TAG, "close database");
			retVal = 1;
			break;
		}
		case URI_MATCH_FILES_MOVE_PATH_SRCPATH_DESTPATH: {
			if (TextUtils.isEmpty(paramDiskId)
					|| paramDiskId.equals(RouterFileHelper.getDiskKey())) {
				final RouterFileDatabase openHelper = openDatabase();
				if (openHelper == null) {
					retVal = -1;
					break;
				}

				String srcpath = RouterFileContract.Files.getDirectoryUpdateSrcPath(uri);

				// Single quotes are doubled because destpath is spliced into an SQL string
				// literal; srcpath is bound as an argument.
				String destpath = RouterFileContract.Files.getDirectoryUpdateDestPath(uri);

				// Only destpath is escaped for the quoted literal; srcpath reaches the WHERE
				// clause only as a bound argument.
				destpath = destpath.replaceAll("'", "''");

				String parentPathSrc = RouterFileHelper
						.getParentPath(srcpath);

				final SQLiteDatabase writableDatabase = openHelper
						.getWritableDatabase();
				// Rewrites every row whose parent_path is srcpath or lies under it, compared
				// case-insensitively, by replacing the first parentPathSrc.length() characters of
				// both paths with destpath. With parentPathSrc "/a" (2 chars), substr starts at 3,
				// so "/a/b/x" becomes destpath + "/b/x". Returns 1 whatever the row count.
				String sql = "update filelist"
						+ " set router_path =" + "'"+ destpath
						+ "'||" + "substr(router_path, "
						+ (parentPathSrc.length() + 1) + ")" + ", "
						+ "parent_path =" + "'" + destpath
						+ "'||" + "substr(parent_path, "
						+ (parentPathSrc.length() + 1) + ")"
						+ " WHERE parent_path = ? COLLATE NOCASE"
						+ " OR substr(parent_path, 1, " + (srcpath.length() + 1) + ") = ? COLLATE NOCASE";
				RouterLog.d(TAG, "update sql : " + sql);
				writableDatabase.execSQL(sql, new Object[] {srcpath, srcpath + "/"});
				getContext().getContentResolver().notifyChange(uri, null,
						false);
				retVal = 1;
			} else {
				retVal = -1;
			}
			break;
		}

		case URI_MATCH_FILES_RENAME_PATH_SRCPATH_DESTPATH: {
			if (TextUtils.isEmpty(paramDiskId)
					|| paramDiskId.equals(RouterFileHelper.getDiskKey())) {
				final RouterFileDatabase openHelper = openDatabase();
				if (openHelper == null) {
					retVal = -1;
					break;
				}

				String srcpath = RouterFileContract.Files.getDirectoryUpdateSrcPath(uri);

				String destpath = RouterFileContract.Files.getDirectoryUpdateDestPath(uri);

				destpath = destpath.replaceAll("'", "''");

				final SQLiteDatabase writableDatabase = openHelper
						.getWritableDatabase();
				// Here the whole srcpath prefix is replaced. For example, with srcpath "/a/old" (6
				// chars) and destpath "/a/new", substr starts at 7, so "/a/old/x" becomes
				// "/a/new/x".
				String sql = "update filelist"
						+ " set router_path =" + "'"+ destpath
						+ "'||" + "substr(router_path, "
						+ (srcpath.length() + 1) + ")" + ", "
						+ "parent_path =" + "'" + destpath
						+ "'||" + "substr(parent_path, "
						+ (srcpath.length() + 1) + ")"
						+ " WHERE parent_path = ? COLLATE NOCASE"
						+ " OR substr(parent_path, 1, " + (srcpath.length() + 1) + ") = ? COLLATE NOCASE";
				RouterLog.d(TAG, "update sql : " + sql);
				// The WHERE clause matches the same way as in the move case, and the method
				// returns 1 without counting the rows changed.
				writableDatabase.execSQL(sql, new Object[] {srcpath, srcpath + "/"});
				getContext().getContentResolver().notifyChange(uri, null,
						false);
				retVal = 1;
			} else {
				retVal = -1;
			}
			break;
		}
		case URI_MATCH_REFRESH_FILES_DIRECTORY_STATE:
			if (!TextUtils.isEmpty(paramDiskId)) {
				// The state_is_refreshing value is unboxed straight to a boolean, so the values
				// must contain it.
				final boolean stateRefreshing = values
						.getAsBoolean("state_is_refreshing");
				String directoryPath = RouterFileContract.RefreshFiles.getDirectoryPath(uri);
				synchronized (refreshingDirectories) {
					// Each disk gets its own set the first time it is marked; sets are never
					// removed from the map, only emptied as paths are unmarked.
					if (!refreshingDirectories.containsKey(paramDiskId)) {
						refreshingDirectories.put(paramDiskId,
								new HashSet<String>());
					}
					HashSet<String> refreshingPathSet = refreshingDirectories.get(paramDiskId);
					if (stateRefreshing) {
						refreshingPathSet.add(directoryPath);
					} else {
						refreshingPathSet.remove(directoryPath);
					}
					retVal = 1;
				}
			} else {
				retVal = -1;
			}
			break;
		default: {
			if (TextUtils.isEmpty(paramDiskId)
					|| paramDiskId.equals(RouterFileHelper.getDiskKey())) {
				final RouterFileDatabase openHelper = openDatabase();
				if (openHelper == null) {
					retVal = -1;
					break;
				}
				final SQLiteDatabase writableDatabase = openHelper
						.getWritableDatabase();
				// As in delete, buildSelectionForUri limits this to filelist, to all rows of a
				// directory URI, or to the refresh rows of one parent, with the caller's selection
				// ANDed in.
				retVal = buildSelectionForUri(uri).where(selection,
						selectionArgs).update(writableDatabase, values);
				if (retVal > 0) {
					getContext().getContentResolver().notifyChange(uri, null,
							false);
				}
				RouterLog.d(TAG, "update(uri=" + uri + ") retVal：" + retVal);
			} else {
				retVal = -1;
			}
			break;
		}
		}
		return retVal;
	}
}
