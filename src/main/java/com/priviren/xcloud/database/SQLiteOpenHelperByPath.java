package com.priviren.xcloud.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.priviren.xcloud.util.FileUtil;

/**
 * 修改{@link android.database.sqlite.SQLiteOpenHelper}，使支持{@link #dataBasePath}数据库
 */
public abstract class SQLiteOpenHelperByPath {
	/**
	 * Logs appear under SQLiteOpenHelper's simple name.
	 */
	private static final String TAG = SQLiteOpenHelper.class.getSimpleName();

	private final String dataBasePath;

	private final int mNewVersion;
	private SQLiteDatabase mDatabase = null;
	private boolean mIsInitializing = false;
	private final CursorFactory mFactory;

	/**
	 * Create a helper object to create, open, and/or manage a database. The
	 * database is not actually created or opened until one of
	 * {@link #getWritableDatabase} or {@link #getReadableDatabase} is called.
	 * 
	 * @param dataBasePath
	 *            to use to open or create the database
	 * @param factory
	 *            to use for creating cursor objects, or null for the default
	 * @param version
	 *            number of the database (starting at 1); if the database is
	 *            older, {@link #onUpgrade} will be used to upgrade the database
	 */
	public SQLiteOpenHelperByPath(String dataBasePath, CursorFactory factory, int version) {
		// Version 0 is reserved to mean "never created" in getWritableDatabase, so callers must
		// start at 1.
		if (version < 1) {
			throw new IllegalArgumentException("Version must be >= 1, was " + version);
		}
		if (TextUtils.isEmpty(dataBasePath)) {
			throw new IllegalArgumentException("dataBasePath can not be null");
		}
		this.dataBasePath = dataBasePath;
		// 如果数据库文件不存在创建
		FileUtil.createFileIfNotExist(dataBasePath);

		mFactory = factory;
		mNewVersion = version;
	}

	/**
	 * Close any open database object.
	 */
	public synchronized void close() {
		// Closing from inside onCreate, onUpgrade or onOpen is rejected.
		if (mIsInitializing)
			throw new IllegalStateException("Closed during initialization");

		if (mDatabase != null && mDatabase.isOpen()) {
			mDatabase.close();
			mDatabase = null;
		}
	}

	/**
	 * Create and/or open a database that will be used for reading and writing.
	 * Once opened successfully, the database is cached, so you can call this
	 * method every time you need to write to the database. (Make sure to call
	 * {@link #close} when you no longer need the database.)
	 * 
	 * @throws SQLiteException
	 *             if the database cannot be opened for writing
	 * @return a read/write database object valid until {@link #close} is
	 *         called
	 */
	public synchronized SQLiteDatabase getWritableDatabase() {
		if (mDatabase != null && mDatabase.isOpen() && !mDatabase.isReadOnly()) {
			return mDatabase; // The database is already open for business
		}

		if (mIsInitializing) {
			throw new IllegalStateException("getWritableDatabase called recursively");
		}

		SQLiteDatabase db = null;
		try {
			// This flag catches recursive calls from onCreate, onUpgrade or onOpen back into this
			// helper.
			mIsInitializing = true;

			db = SQLiteDatabase.openOrCreateDatabase(dataBasePath, mFactory);

			int version = db.getVersion();
			// Creation or upgrade and setVersion commit together. If a callback throws, the
			// version stays unchanged and the next open retries. For example, stored 0 with target
			// 13 runs onCreate, and stored 12 runs onUpgrade(db, 12, 13). A stored version above
			// the target also goes to onUpgrade.
			if (version != mNewVersion) {
				db.beginTransaction();
				try {
					if (version == 0) {
						onCreate(db);
					} else {
						onUpgrade(db, version, mNewVersion);
					}
					db.setVersion(mNewVersion);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}

			onOpen(db);

		} catch (Throwable e) {
			// On failure the flag is cleared and the new handle closed before rethrowing, so the
			// previously cached database stays in place.
			mIsInitializing = false;
			if (db != null) {
				db.close();
			}
			throw e;
		}
		mIsInitializing = false;

		// Any earlier handle, such as a read-only one, is closed only after the new one has fully
		// opened.
		if (mDatabase != null) {
			try {
				mDatabase.close();
			} catch (Exception e) {
			}
		}
		mDatabase = db;
		return mDatabase;
	}

	/**
	 * Create and/or open a database. This will be the same object returned by
	 * {@link #getWritableDatabase} unless some problem, such as a full disk,
	 * requires the database to be opened read-only. In that case, a read-only
	 * database object will be returned. If the problem is fixed, a future call
	 * to {@link #getWritableDatabase} may succeed, in which case the read-only
	 * database object will be closed and the read/write object will be
	 * returned in the future.
	 * 
	 * @throws SQLiteException
	 *             if the database cannot be opened
	 * @return a database object valid until {@link #getWritableDatabase} or
	 *         {@link #close} is called.
	 */
	public synchronized SQLiteDatabase getReadableDatabase() {
		// Any open database is returned here, even a read-only one.
		if (mDatabase != null && mDatabase.isOpen()) {
			return mDatabase; // The database is already open for business
		}

		if (mIsInitializing) {
			throw new IllegalStateException("getReadableDatabase called recursively");
		}

		try {
			return getWritableDatabase();
		} catch (SQLiteException e) {
			if (dataBasePath == null)
				throw e;
			Log.e(TAG, "Couldn't open " + dataBasePath + " for writing (will try read-only):", e);
		}

		SQLiteDatabase db = null;
		try {
			mIsInitializing = true;
			// The read-only fallback cannot create or upgrade, so a version mismatch is an error.
			db = SQLiteDatabase.openDatabase(dataBasePath, mFactory, SQLiteDatabase.OPEN_READONLY);
			if (db.getVersion() != mNewVersion) {
				throw new SQLiteException("Can't upgrade read-only database from version " + db.getVersion() + " to " + mNewVersion + ": " + dataBasePath);
			}

			onOpen(db);
			Log.w(TAG, "Opened " + dataBasePath + " in read-only mode");
			mDatabase = db;
			return mDatabase;
		} finally {
			mIsInitializing = false;
			// The handle is closed unless it became the cached database.
			if (db != null && db != mDatabase) {
				db.close();
			}
		}
	}

	/**
	 * Called when the database is created for the first time. This is where the
	 * creation of tables and the initial population of the tables should
	 * happen.
	 * 
	 * @param db
	 *            The database.
	 */
	public abstract void onCreate(SQLiteDatabase db);

	/**
	 * Called when the database needs to be upgraded. The implementation should
	 * use this method to drop tables, add tables, or do anything else it needs
	 * to upgrade to the new schema version.
	 * 
	 * <p>
	 * This method executes within a transaction. If an exception is thrown, all
	 * changes will automatically be rolled back.
	 * </p>
	 * 
	 * @param db
	 *            The database.
	 * @param oldVersion
	 *            The old database version.
	 * @param newVersion
	 *            The new database version.
	 */
	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * Called when the database has been opened, after it has been created or
	 * upgraded as necessary. The implementation should check
	 * {@link SQLiteDatabase#isReadOnly} before updating the database.
	 * 
	 * @param db
	 *            The database.
	 */
	public void onOpen(SQLiteDatabase db) {
	}
}
