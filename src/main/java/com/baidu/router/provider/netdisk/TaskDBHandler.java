/*
 * Keeps one application-wide handler for "mytask.db", which stores task records in taskinfo and
 * linked rows in taskresponse keyed by task_id. DatabaseHelper creates both tables and a trigger
 * that removes a task's response rows when the task is deleted, and it upgrades by stepping
 * through each version number. getInstance builds the handler lazily from the application object.
 * destroy closes its databases and drops the instance, so the next getInstance builds a fresh one.
 */
package com.baidu.router.provider.netdisk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.router.RouterApplication;
import com.baidu.router.util.RouterLog;

public class TaskDBHandler extends AbstractDBHandler {

    /**
     * IF NOT EXISTS lets onCreate rerun on an existing database without errors, which the default
     * branch of upgradeToVersion depends on. This statement already includes extra_info_num and
     * data1 to data4, so a freshly created database has the columns that the version 3 step adds.
     */
    protected static final String TABLE_TASK_INFO = "CREATE TABLE IF NOT EXISTS " +
            "taskinfo" + " (" +
            "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            "account_id" + " TEXT," +
            "type" + " INTEGER," +
            "state" + " INTEGER," +
            "local_url" + " TEXT," +
            "remote_url" + " TEXT," +
            "date" + " TEXT," +
            "size" + " INTEGER," +
            "offset_size" + " INTEGER," +
            "extra_info_num" + " INTEGER," +
            "data1" + " TEXT," +
            "data2" + " TEXT," +
            "data3" + " TEXT," +
            "data4" + " TEXT );";

    /**
     * The table that TRIGGER_TASK_DELETE cleans. Without it every DELETE on taskinfo fails.
     */
    protected static final String TABLE_TASK_RESPONSE = "CREATE TABLE IF NOT EXISTS " +
            "taskresponse" + " (" +
            "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            "task_id" + " INTEGER );";

    /**
     * old._id is the id of the deleted taskinfo row; every taskresponse row whose task_id equals
     * it is deleted afterwards.
     */
    protected static final String TRIGGER_TASK_DELETE = "CREATE TRIGGER IF NOT EXISTS response_clean_on_task_delete"
            + " AFTER DELETE ON "
            + "taskinfo" + " "
            + "BEGIN "
            + "  DELETE FROM " + "taskresponse" + " "
            + "  WHERE "
            + "  " + "task_id"
            + " = old." + "_id" + ";"
            + " END;";

    /**
     * Each step from the old version up to this one goes through upgradeToVersion. Any step
     * without its own case, including 4 and 5, falls to the default branch.
     */
    protected static final int DATABASE_VERSION = 5;

    /**
     * Set lazily by getInstance and cleared by destroy.
     */
    protected static TaskDBHandler _INSTANCE;

    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, "mytask.db", null,
                    DATABASE_VERSION);
        }

        /**
         * Example: ("taskinfo", "data1", "TEXT") gives "alter table taskinfo add [data1] TEXT";
         * the brackets quote the column name for SQLite.
         */
        private String buildAddColumnSql(String tableName, String columnName,
                String columnType) {
            return "alter table " + tableName + " " + "add [" + columnName
                    + "] " + columnType;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            RouterLog.i("TaskDB", "onCreate " + db.getVersion());
            db.execSQL(TABLE_TASK_INFO);
            db.execSQL(TABLE_TASK_RESPONSE);
            db.execSQL(TRIGGER_TASK_DELETE);
        }

        /**
         * This empty override replaces SQLiteOpenHelper's default, which throws on a downgrade, so
         * opening a file with a higher version keeps its schema as it is.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            RouterLog.i("TaskDB", "upgrading database from version " + oldVersion
                    + " to " + newVersion);
            upgradeVersions(db, oldVersion, newVersion);
        }

        private void upgradeVersions(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Applies every intermediate step in order. For example, upgrading 1 to 5 runs steps
            // 2, 3, 4 and 5.
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                upgradeToVersion(db, version);
            }
        }

        /**
         * Example: going from 2 to 5, step 3 adds the columns and steps 4 and 5 rerun onCreate,
         * which creates nothing that already exists.
         */
        private void upgradeToVersion(SQLiteDatabase db, int version) {
            switch (version) {
                case 2:
                    upgradeToVersionTwo(db);
                    break;
                case 3:
                    upgradeToVersionThree(db);
                    break;
                default:
                    onCreate(db);
            }
        }

        private void upgradeToVersionTwo(SQLiteDatabase db) {
            RouterLog.i("TaskDB", "upgradeToVerTwo");
        }

        private void upgradeToVersionThree(SQLiteDatabase db) {
            RouterLog.i("TaskDB", "upgradeToVerThree");
            // The ALTER statements run in order inside one try. The first failure skips the
            // remaining ones and is only logged, and the upgrade loop carries on.
            try {
                db.execSQL(buildAddColumnSql("taskinfo",
                        "extra_info_num", "INTEGER"));
                db.execSQL(buildAddColumnSql("taskinfo", "data1",
                        "TEXT"));
                db.execSQL(buildAddColumnSql("taskinfo", "data2",
                        "TEXT"));
                db.execSQL(buildAddColumnSql("taskinfo", "data3",
                        "TEXT"));
                db.execSQL(buildAddColumnSql("taskinfo", "data4",
                        "TEXT"));
            } catch (Exception e) {
                RouterLog.e("TaskDB", "onUpgrade.newVersion.3:" + e.getMessage(), e);
            }
        }
    }

    TaskDBHandler(Context context) {
        super(context);
        mDatabaseHelper = new DatabaseHelper(context);
    }

    private static void clearInstance() {
        _INSTANCE = null;
    }

    /**
     * synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized TaskDBHandler getInstance() {
        if (_INSTANCE == null) {
            _INSTANCE = new TaskDBHandler(RouterApplication.getInstance());
        }
        return _INSTANCE;
    }

    /**
     * Closes the databases before clearing the instance, so a later getInstance opens a new helper
     * instead of reusing a closed one.
     */
    public void destroy() {
        super.closeDatabases();
        clearInstance();
    }
}
