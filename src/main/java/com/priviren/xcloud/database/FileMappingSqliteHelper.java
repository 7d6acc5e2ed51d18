/*
 * Keeps records that tie a file path to its MD5 hash and size in the t_file_mapping table of the
 * xcloud.db SQLite database. The constructor opens one writable connection, and every query and
 * write uses it until close releases it. Deletes and saves take a lock shared by all instances,
 * while the read queries run outside it. Database errors are printed and swallowed, so callers
 * only ever see a default result: false, -1, zero or an empty list.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.domain.FileMapping;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileMappingSqliteHelper {
	/**
	 * Set once close has run, so that later calls to close do nothing.
	 */
	private boolean isClosed;

	private SQLiteDatabase sqLiteDatabase;
	private LocalSqLiteHelper localSqLiteHelper;
	private SimpleDateFormat sDateFormat;

	/**
	 * Static, so writes are serialized across every instance of this class, not only calls on the
	 * same object.
	 */
	private static final Object lock = new Object();

	public FileMappingSqliteHelper(Context context) {
		// Opens xcloud.db at schema version 13, the same file and version that the sync-record
		// helper opens.
		localSqLiteHelper = new LocalSqLiteHelper(context, "xcloud.db", null, 13);
		// Timestamps are stored as text in this pattern, so reading them back must parse with the
		// same one.
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			// If opening fails the field stays null, and each later call then fails inside its own
			// try block and returns its default result.
			sqLiteDatabase = localSqLiteHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the helper and then the database handle; the flag makes repeated calls harmless.
	 */
	public void close() {
		if (!isClosed) {
			if (localSqLiteHelper != null) {
				localSqLiteHelper.close();
			}

			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
			isClosed = true;
		}
	}

	public boolean deleteAll() {
		synchronized (lock) {
			// Starts at -1, so a failed delete reports false; delete itself returns the number of
			// rows removed.
			long result = -1;

			try {
				result = sqLiteDatabase.delete("t_file_mapping", null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// True only when at least one row was removed, so clearing an already empty table also
			// reports false.
			return result > 0;
		}
	}
	
	public boolean deleteByPath(String path) {
		synchronized (lock) {
			long result = -1;

			try {
				// Removes every row whose path matches exactly; the path is bound as an argument,
				// not spliced into the SQL text.
				result = sqLiteDatabase.delete("t_file_mapping", "file_mapping_path = ?", new String[] { path });
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result > 0;
		}
	}

	/**
	 * Returns every mapping with the given MD5. A null or empty hash, no match, or a query error
	 * gives an empty list, and rows read before an error are kept.
	 */
	public List<FileMapping> getByMd5(String md5) {
		List<FileMapping> fileMappings = new ArrayList<FileMapping>();
		Cursor cursor = null;

		if (!TextUtils.isEmpty(md5)) {
			String sqlString = "select * from t_file_mapping where file_mapping_md5 = ?";

			try {
				cursor = sqLiteDatabase.rawQuery(sqlString, new String[] { md5 });

				if (cursor.moveToFirst()) {
					long id = 0;
					String tMd5 = null;
					String tPath = null;
					long tFileSize = 0;

					while (!cursor.isAfterLast()) {
						Date tCreateTime = null;
						Date tLastUpdateTime = null;

						id = cursor.getLong(cursor.getColumnIndex("id"));
						tMd5 = cursor.getString(cursor.getColumnIndex("file_mapping_md5"));
						tPath = cursor.getString(cursor.getColumnIndex("file_mapping_path"));
						String createTimeString = cursor.getString(cursor.getColumnIndex("create_time"));
						String tLastUpdateTimeString = cursor
								.getString(cursor.getColumnIndex("t_last_update_time"));
						tFileSize = cursor.getLong(cursor.getColumnIndex("file_mapping_file_size"));

						try {
							// When a timestamp fails to parse it stays null; if the create time
							// fails, the update time is not tried and also stays null.
							tCreateTime = sDateFormat.parse(createTimeString);
							tLastUpdateTime = sDateFormat.parse(tLastUpdateTimeString);
						} catch (ParseException e) {
							e.printStackTrace();
						}

						FileMapping fileMapping = new FileMapping(tMd5, tPath, tFileSize);
						fileMapping.setId(id);
						fileMapping.setCreateTime(tCreateTime);
						fileMapping.setLastUpdateTime(tLastUpdateTime);
						fileMappings.add(fileMapping);
						cursor.moveToNext();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}

		return fileMappings;
	}

	/**
	 * Returns the total row count, or 0 when the query fails.
	 */
	public long getCount() {
		long result = 0;
		Cursor cursor = null;

		String sqlString = "select count(*) from t_file_mapping";
		try {
			cursor = sqLiteDatabase.rawQuery(sqlString, null);
			cursor.moveToFirst();
			result = cursor.getLong(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * count(*) always yields exactly one row, so moveToFirst needs no check, and any count above
	 * zero means a match.
	 */
	public boolean hasDataByMd5(String md5) {
		boolean result = false;
		Cursor cursor = null;

		if (!TextUtils.isEmpty(md5)) {
			String sqlString = "select count(*) from t_file_mapping where file_mapping_md5 = ?";
			try {
				cursor = sqLiteDatabase.rawQuery(sqlString, new String[] { md5 });
				cursor.moveToFirst();
				if (cursor.getLong(0) > 0) {
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}

		return result;
	}
	
	/**
	 * save calls this while it holds the lock, so it skips paths that are already stored.
	 */
	public boolean hasDataByPath(String path) {
		boolean result = false;
		Cursor cursor = null;

		if (!TextUtils.isEmpty(path)) {
			String sqlString = "select count(*) from t_file_mapping where file_mapping_path = ?";
			try {
				cursor = sqLiteDatabase.rawQuery(sqlString, new String[] { path });
				cursor.moveToFirst();
				if (cursor.getLong(0) > 0) {
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}

		return result;
	}

	public boolean isClosed() {
		return isClosed;
	}

	/**
	 * Inserts a new mapping and returns its row id. It returns -1 when the mapping is null, has an
	 * empty MD5 or path, has a size of zero or less, has a path already stored, or when the insert
	 * fails.
	 */
	public long save(FileMapping fileMapping) {
		synchronized (lock) {
			long result = -1;

			if (fileMapping != null && !TextUtils.isEmpty(fileMapping.getMd5()) && !TextUtils.isEmpty(fileMapping.getPath())
					&& fileMapping.getFileSize() > 0) {
				// The check and the insert both run under the lock, so two saves of the same path
				// through this class cannot both insert a row.
				if(!hasDataByPath(fileMapping.getPath())){
					ContentValues contentValues = new ContentValues();
					contentValues.put("file_mapping_path", fileMapping.getPath());
					contentValues.put("file_mapping_md5", fileMapping.getMd5());
					contentValues.put("file_mapping_file_size", fileMapping.getFileSize());
					// Both timestamps start as the same formatted current time.
					String createTime = sDateFormat.format(System.currentTimeMillis());
					contentValues.put("create_time", createTime);
					contentValues.put("t_last_update_time", createTime);
	
					try {
						result = sqLiteDatabase.insert("t_file_mapping", null, contentValues);
						// Writes the new row id back into the object; an insert that returns -1
						// sets -1 there as well.
						fileMapping.setId(result);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			return result;
		}
	}
}
