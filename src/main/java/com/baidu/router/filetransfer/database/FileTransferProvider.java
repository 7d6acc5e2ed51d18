/*
 * Serves the transfer_task table through a ContentProvider. It opens the table with
 * FileTransferDatabaseOpenHelper and calls notifyChange on the ContentResolver after each write.
 * onCreate sets up both the helper and the resolver, so every other method depends on it having
 * run. Only getType and insert check the URI. query, update and delete apply the caller's
 * selection to the whole table, whether or not the URI carries an id.
 */
package com.baidu.router.filetransfer.database;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class FileTransferProvider extends ContentProvider {
    private ContentResolver contentResolver;
    private FileTransferDatabaseOpenHelper dbHelper;

    /**
     * Code 1 is the task collection and code 2 is a single task with a numeric id. Any other URI
     * yields NO_MATCH.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(FileTransferMetaData.AUTHORITY, "transferTasks",
                1);
        uriMatcher.addURI(FileTransferMetaData.AUTHORITY, "transferTasks/#",
                2);
    }

    /**
     * Returns how many rows were deleted, and a null where deletes every row. Observers of the URI
     * are notified even when no row matched.
     */
    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.delete(FileTransferMetaData.TABLE_NAME, where, whereArgs);
        contentResolver.notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        String type;
        switch (uriMatcher.match(uri)) {
            case 1:
                type = FileTransferMetaData.CONTENT_TYPE;
                break;
            case 2:
                type = FileTransferMetaData.CONTENT_ITEM_TYPE;
                break;
            default:
                throw new IllegalArgumentException("unknown URI " + uri);
        }
        return type;
    }

    /**
     * Only the collection URI is accepted. The values are copied into a new ContentValues before
     * the insert. A row id of 0 or less, which includes the -1 SQLite gives for a NOT NULL or
     * UNIQUE conflict, is raised as an SQLException. On success, id 7 gives TASK_URI with /7
     * appended.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException("unknown URI " + uri);
        }
        if (values == null) {
            throw new SQLException("failed to insert row because values is null");
        }
        ContentValues contentValues = new ContentValues(values);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = db.insert(FileTransferMetaData.TABLE_NAME, null, contentValues);
        if (id <= 0) {
            throw new SQLException("Failed to insert row into " + uri);
        }
        Uri taskUri = ContentUris.withAppendedId(FileTransferMetaData.TASK_URI, id);
        contentResolver.notifyChange(uri, null);
        return taskUri;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new FileTransferDatabaseOpenHelper(getContext());
        contentResolver = getContext().getContentResolver();
        return true;
    }

    /**
     * The cursor is registered on the query URI. It is therefore told about any later notifyChange
     * for that URI from insert, update or delete.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteQueryBuilder sqliteQueryBuilder = new SQLiteQueryBuilder();
        sqliteQueryBuilder.setTables(FileTransferMetaData.TABLE_NAME);
        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = FileTransferMetaData.DEFAULT_SORT_ORDER;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = sqliteQueryBuilder.query(db, projection, selection, selectionArgs, null,
                null, sortOrder);
        cursor.setNotificationUri(contentResolver, uri);
        return cursor;
    }

    /**
     * Returns how many rows changed and notifies the URI even when that count is 0. A null where
     * updates every row.
     */
    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(FileTransferMetaData.TABLE_NAME, values, where, whereArgs);
        contentResolver.notifyChange(uri, null);
        return count;
    }

}
