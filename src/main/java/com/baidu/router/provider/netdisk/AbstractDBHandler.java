/*
 * Wraps an SQLiteOpenHelper, held in mDatabaseHelper, with synchronous insert, replace, update,
 * delete, query, raw SQL and transaction calls, plus two executors that run SQLiteTask work off
 * the caller's thread. Each synchronous call first checks the helper for null. When it is null,
 * most of them log an error and return 0, -1 or null instead of throwing. Nothing here assigns the
 * helper, so it must be set before any call can reach the database. Transaction tasks run one at a
 * time on a single thread, while query tasks go to a pooled executor and may overlap.
 */
package com.baidu.router.provider.netdisk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import com.baidu.router.util.RouterLog;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class AbstractDBHandler {

    /**
     * This executor has a single worker thread, so tasks from runTransactionAsync run one at a
     * time, in submission order, and never overlap one another.
     */
    protected Executor mExecutor;
    /**
     * A cached pool gives each query task an idle or new thread, so several runQueryAsync tasks
     * can run at the same time.
     */
    protected Executor mQueryExecutor;

    protected SQLiteDatabase mDB;

    protected SQLiteOpenHelper mDatabaseHelper;

    AbstractDBHandler(Context context) {
        ThreadFactory tf = Executors.defaultThreadFactory();
        mExecutor = Executors.newSingleThreadExecutor(tf);
        mQueryExecutor = Executors.newCachedThreadPool(tf);
    }

    /**
     * Each getter may open the database if it is not already open, and each result is then closed.
     * Does nothing when no helper is set.
     */
    void closeDatabases() {
        if (mDatabaseHelper != null) {
            mDatabaseHelper.getReadableDatabase().close();
            mDatabaseHelper.getWritableDatabase().close();
        }
    }

    /**
     * SQLiteDatabase binds a transaction to the calling thread, so beginTransaction,
     * setTransactionSuccessful and endTransaction must all be called on the same thread.
     */
    public void beginTransaction() {
        if (mDatabaseHelper != null) {
            mDatabaseHelper.getWritableDatabase().beginTransaction();
        } else {
            RouterLog.e("SQLiteDBHandler", "Database is not opened");
        }
    }

    /**
     * Returns the number of rows removed, or 0 when no helper is set. That 0 cannot be told apart
     * from a delete that matched nothing.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        int affectedRows = 0;
        if (mDatabaseHelper != null) {
            affectedRows = mDatabaseHelper.getWritableDatabase().delete(table, whereClause,
                    whereArgs);
        } else {
            RouterLog.e("SQLiteDBHandler", "Database is not opened");
        }
        return affectedRows;
    }

    public void endTransaction() {
        if (mDatabaseHelper != null) {
            mDatabaseHelper.getWritableDatabase().endTransaction();
        } else {
            RouterLog.e("SQLiteDBHandler", "Database is not opened");
        }
    }

    /**
     * The success mark has to come before endTransaction; ending the transaction without it rolls
     * the transaction back.
     */
    public void endTransactionSuccessful() {
        if (mDatabaseHelper != null) {
            mDatabaseHelper.getWritableDatabase().setTransactionSuccessful();
            mDatabaseHelper.getWritableDatabase().endTransaction();
        } else {
            RouterLog.e("SQLiteDBHandler", "Database is not opened");
        }
    }

    public void execSQL(String sql) {
        if (mDatabaseHelper != null) {
            mDatabaseHelper.getWritableDatabase().execSQL(sql);
        } else {
            RouterLog.e("SQLiteDBHandler", "Database is not opened");
        }
    }

    /**
     * get db absolute path
     * @return string
     */
    public String getDBPath() {
        // Unlike most calls here, this returns null without logging when no helper is set. Asking
        // for the writable database may create the database file.
        String dbPath = null;
        if (mDatabaseHelper != null) {
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            dbPath = db.getPath();
        }
        return dbPath;
    }

    /**
     * insertOrThrow throws SQLException on failure instead of returning -1, so -1 here only means
     * that no helper was set.
     */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        long rowId = -1;
        if (mDatabaseHelper != null) {
            rowId = mDatabaseHelper.getWritableDatabase()
                    .insertOrThrow(table, nullColumnHack, values);
        } else {
            RouterLog.e("SQLiteDBHandler", "Database is not opened");
        }
        return rowId;
    }

    /**
     * Makes the helper create or open the writable database before first use. Does nothing, and
     * logs nothing, when no helper is set.
     */
    public void open() {
        if (mDatabaseHelper != null) {
            mDatabaseHelper.getWritableDatabase();
        }
    }

    /**
     * The caller owns the returned cursor and must close it. A null result means no helper was
     * set.
     */
    public Cursor query(String sql, String[] selectionArgs) {
        Cursor result = null;
        if (mDatabaseHelper != null) {
            result = mDatabaseHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
        } else {
            RouterLog.e("SQLiteDBHandler", "Database is not opened");
        }
        return result;
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        Cursor result = null;
        if (mDatabaseHelper != null) {
            result = mDatabaseHelper.getReadableDatabase()
                    .query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } else {
            RouterLog.e("SQLiteDBHandler", "Database is not opened");
        }
        return result;
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit) {
        Cursor result = null;
        if (mDatabaseHelper != null) {
            result = mDatabaseHelper.getReadableDatabase()
                    .query(table, columns, selection, selectionArgs, groupBy, having, orderBy,
                            limit);
        } else {
            RouterLog.e("SQLiteDBHandler", "Database is not opened");
        }
        return result;
    }

    /**
     * SQLiteDatabase.replace reports a failed write as -1 instead of throwing, so -1 covers both a
     * failed write and a missing helper.
     */
    public long replace(String table, String nullColumnHack, ContentValues values) {
        long rowId = -1;
        if (mDatabaseHelper != null) {
            rowId = mDatabaseHelper.getWritableDatabase()
                    .replace(table, nullColumnHack, values);
        } else {
            RouterLog.e("SQLiteDBHandler", "Database is not opened");
        }
        return rowId;
    }

    /**
     * run task asynchronously on the query executor
     *
     * @param task SQLiteTask
     * @param handler Handler
     */
    public void runQueryAsync(SQLiteTask task, Handler handler) {
        mQueryExecutor.execute(new QueryRunnable(this, task, handler));
    }

    /**
     * run task asynchronously on the single-thread transaction executor
     *
     * @param task SQLiteTask
     */
    public void runTransactionAsync(SQLiteTask task) {
        runTransactionAsync(task, null);
    }

    /**
     * run task asynchronously on the single-thread transaction executor
     *
     * @param task SQLiteTask
     * @param handler Handler
     */
    public void runTransactionAsync(SQLiteTask task, Handler handler) {
        mExecutor.execute(new TransactionRunnable(this, task, handler));
    }

    public void setTransactionSuccessful() {
        if (mDatabaseHelper != null) {
            mDatabaseHelper.getWritableDatabase().setTransactionSuccessful();
        } else {
            RouterLog.e("SQLiteDBHandler", "Database is not opened");
        }
    }

    public int update(String table, ContentValues values, String whereClause,
            String[] whereArgs) {
        // -1 means either a missing helper or a disk I/O error. Any other SQLite exception thrown
        // by update still reaches the caller.
        int affectedRows = -1;
        if (mDatabaseHelper != null) {
            try {
                affectedRows = mDatabaseHelper.getWritableDatabase()
                        .update(table, values, whereClause, whereArgs);
            } catch (SQLiteDiskIOException diskioe) {
                RouterLog.e("SQLiteDBHandler", "", diskioe);
            }
        } else {
            RouterLog.e("SQLiteDBHandler", "mDBnull,Database is not opened");
        }
        return affectedRows;
    }


}
