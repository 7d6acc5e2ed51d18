/*
 * Runs an SQLiteTask's write step on a worker thread. Once getWritableDatabase has opened the
 * database, creating or upgrading it as needed, and reports it open, the writable database and the
 * Handler go to the task's runTransaction, which commits only when the task reports success.
 */
package com.baidu.router.provider.netdisk;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

class TransactionRunnable implements Runnable {
    final AbstractDBHandler dbHandler;
    final SQLiteTask task;
    final Handler handler;

    TransactionRunnable(AbstractDBHandler dbHandler, SQLiteTask task, Handler handler) {
        this.dbHandler = dbHandler;
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void run() {
        SQLiteDatabase db = dbHandler.mDatabaseHelper.getWritableDatabase();
        if (db.isOpen()) {
            task.runTransaction(dbHandler.mDatabaseHelper.getWritableDatabase(),
                    handler);
        }
    }
}
