/*
 * Runs an SQLiteTask's read step on a worker thread. getWritableDatabase opens the handler's
 * database, creating or upgrading it first if needed, and only while it is open does the task's
 * runQuery receive the readable database and the Handler.
 */
package com.baidu.router.provider.netdisk;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

class QueryRunnable implements Runnable {
    final AbstractDBHandler dbHandler;

    final SQLiteTask task;

    final Handler handler;

    QueryRunnable(AbstractDBHandler dbHandler, SQLiteTask task,
            Handler handler) {
        this.dbHandler = dbHandler;
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void run() {
        SQLiteDatabase db = dbHandler.mDatabaseHelper.getWritableDatabase();
        if (db.isOpen()) {
            task.runQuery(dbHandler.mDatabaseHelper.getReadableDatabase(),
                    handler);
        }
    }
}
