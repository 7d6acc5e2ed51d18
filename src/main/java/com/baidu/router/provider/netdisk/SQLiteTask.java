/*
 * Base for database jobs that subclasses fill in by overriding performTransaction or performQuery.
 * runTransaction wraps the former in a transaction and runQuery calls the latter, each receiving a
 * Handler. Both hooks return false by default, so a transaction that is not overridden always
 * rolls back.
 */
package com.baidu.router.provider.netdisk;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

public abstract class SQLiteTask {

    protected boolean performTransaction(SQLiteDatabase db, Handler h) {
        return false;
    }

    protected boolean performQuery(SQLiteDatabase db, Handler h) {
        return false;
    }

    /**
     * Runs {@link #performTransaction} inside a transaction, committing only when it returns true.
     */
    public void runTransaction(SQLiteDatabase db, Handler h) {
        db.beginTransaction();
        try {
            if (performTransaction(db, h)) {
                db.setTransactionSuccessful();
            }
        } finally {
            // endTransaction in finally rolls back when performTransaction returns false or
            // throws, and the exception still propagates.
            db.endTransaction();
        }
    }

    public void runQuery(SQLiteDatabase db, Handler h) {
        // The boolean returned by performQuery is ignored.
        performQuery(db, h);
    }
}
