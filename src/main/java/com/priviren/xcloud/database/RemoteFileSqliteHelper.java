/*
 * Keeps a local SQLite cache of remote file entries, grouped by usbKey, and one sync time stamp
 * string per usbKey. The constructor opens one writable handle through LocalSqLiteHelper, and
 * every method uses that handle until close(). Each method that writes (save, saveBatch, update,
 * the deletes and the time-stamp upsert) holds one static lock shared by all instances, while the
 * query methods run without it. Absolute and parent paths pass through FileUtil.formatFilePath
 * with "/" before they are stored or matched, so lookups only find rows when they use the same
 * normalization. Create and update times are stored and parsed as "yyyy-MM-dd HH:mm:ss" strings
 * through one shared SimpleDateFormat.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.domain.RemoteFile;
import com.priviren.xcloud.domain.RemoteFileChange;
import com.priviren.xcloud.type.RemoteFileType;
import com.priviren.xcloud.util.FileUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 网络上的文件操作Sqlite
 * 
 */
public class RemoteFileSqliteHelper {
	private LocalSqLiteHelper localSqLiteHelper;
	/**
	 * Stays null if getWritableDatabase throws in the constructor; the catch blocks in most
	 * methods then absorb the failure and return their default result.
	 */
	private SQLiteDatabase sqLiteDatabase;
	/**
	 * Set by close() so that a second close() does nothing.
	 */
	private boolean isClosed;
	/**
	 * Used both to write create_time and t_last_update_time and to parse them back. The
	 * fixed-width pattern also makes string comparison of these values follow time order.
	 */
	private SimpleDateFormat dateFormat;

	/**
	 * Database "xcloud.db" is opened at schema version 13, and failures are only printed, so
	 * construction itself never throws.
	 */
	public RemoteFileSqliteHelper(Context context) {
		localSqLiteHelper = new LocalSqLiteHelper(context, "xcloud.db", null, 13);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			sqLiteDatabase = localSqLiteHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static, so writes from all instances of this class are serialized, not just writes from one
	 * instance.
	 */
	private static final Object lock = new Object();

	/**
	 * Returns the number of rows changed: 0 for an empty key, an unknown key or a caught error.
	 */
	private int updateTimeStamp(String usbKey, String timeStamp) {
		synchronized (lock) {
			int count = 0;
			if (!TextUtils.isEmpty(usbKey)) {
				ContentValues values = new ContentValues();
				values.put("remote_file_time_stamp", timeStamp);
				try {
					count = sqLiteDatabase.update("t_remote_file_time_stamp", values, "remote_file_time_stamp_usb_key"
							+ "= ? ", new String[] { usbKey });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return count;
		}
	}

	/**
	 * Closes the helper first and then the handle it produced. The isClosed flag makes repeated
	 * calls harmless.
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

	/**
	 * 通过路径删除RmoteFile
	 * 
	 * @param usbKey
	 * @param path
	 * @return
	 */
	public boolean delete(String usbKey, String path) {
		// Starts at -1 so a caught exception reports false. A path such as "music/a.mp3" is
		// normalized first so it matches the stored form.
		synchronized (lock) {
			long count = -1;
			try {
				count = sqLiteDatabase.delete("t_remote_file", "remote_file_usb_key" + " = ? and "
						+ "remote_file_abs_path" + " = ? ", new String[] { usbKey, FileUtil.formatFilePath(path, "/") });
			} catch (Exception e) {
				e.printStackTrace();
			}
			return count > 0;
		}
	}

	/**
	 * 删除表中所有数据
	 * 
	 * @return
	 */
	public boolean deleteAll() {
		// Returns false both on error and when the table was already empty, because only a
		// positive row count counts as success.
		synchronized (lock) {
			long count = -1;
			try {
				count = sqLiteDatabase.delete("t_remote_file", null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return count > 0;
		}
	}

	/**
	 * 删除特定usbKey下面所有数据
	 * 
	 * @return
	 */
	public boolean deleteAll(String usbKey) {
		// Removes only the t_remote_file rows for this key. Its time-stamp row in
		// t_remote_file_time_stamp is kept.
		synchronized (lock) {
			long count = -1;
			try {
				count = sqLiteDatabase.delete("t_remote_file", "remote_file_usb_key" + " = ?", new String[] { usbKey });
			} catch (Exception e) {
				e.printStackTrace();
			}
			return count > 0;
		}
	}

	/**
	 * 根据当前路径返回路径下的数据,也就是作为父亲路径查询
	 * 
	 * @param usbKey
	 * @param parentPath
	 * @return
	 */
	public List<RemoteFile> getByParentPath(String usbKey, String parentPath) {
		// Returns an empty, non-null list for empty arguments, on error, or when no child rows
		// exist.
		List<RemoteFile> remoteFiles = new ArrayList<RemoteFile>();

		if (TextUtils.isEmpty(parentPath) || TextUtils.isEmpty(usbKey)) {
			return remoteFiles;
		}
		parentPath = FileUtil.formatFilePath(parentPath, "/");
		// Stored parent paths come from FileUtil.getCatalogPath and carry no trailing slash except
		// the root "/", so "/music/" is queried as "/music".
		parentPath = parentPath.length() > 1 && parentPath.endsWith("/") ? parentPath.substring(0, parentPath.length() - 1) : parentPath;
		String sql = "select * from " + "t_remote_file" + " where " + "remote_file_parent_path" + "=? and "
				+ "remote_file_usb_key" + "=?";
		Cursor cursor = null;
		try {
			cursor = sqLiteDatabase.rawQuery(sql, new String[] { parentPath, usbKey });
			while (cursor.moveToNext()) {
				long id = cursor.getLong(cursor.getColumnIndex("id"));
				String absPath = cursor.getString(cursor.getColumnIndex("remote_file_abs_path"));
				String modifyTime = cursor.getString(cursor.getColumnIndex("remote_file_modify_time"));
				String name = cursor.getString(cursor.getColumnIndex("remote_file_name"));
				String dbParentPath = cursor.getString(cursor.getColumnIndex("remote_file_parent_path"));
				long size = cursor.getLong(cursor.getColumnIndex("remote_file_size"));
				RemoteFileType remoteFileType = RemoteFileType.getObject(cursor.getInt(cursor.getColumnIndex("remote_file_type")));
				String dbUsbKey = cursor.getString(cursor.getColumnIndex("remote_file_usb_key"));
				String createTimeStr = cursor.getString(cursor.getColumnIndex("create_time"));
				String tLastUpdateTimeStr = cursor.getString(cursor.getColumnIndex("t_last_update_time"));
				Date createTime = null;
				Date tLastUpdateTime = null;
				// Both dates share one try block: if create_time fails to parse,
				// t_last_update_time is left null as well, and the row is still added.
				try {
					createTime = dateFormat.parse(createTimeStr);
					tLastUpdateTime = dateFormat.parse(tLastUpdateTimeStr);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				RemoteFile remoteFile = new RemoteFile();
				remoteFile.setId(id);
				remoteFile.setDirectory(remoteFileType == RemoteFileType.TYPE_DIR);
				remoteFile.setAbsolutePath(absPath);
				remoteFile.setModifyTime(modifyTime);
				remoteFile.setSize(size);
				remoteFile.setRemoteFileType(remoteFileType);
				remoteFile.setUsbKey(dbUsbKey);
				remoteFile.setCreateTime(createTime);
				remoteFile.setLastUpdateTime(tLastUpdateTime);

				remoteFiles.add(remoteFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return remoteFiles;
	}

	/**
	 * 条件查询
	 * 
	 * @param usbKey
	 * @param remoteFileType
	 * @param searchKey
	 * @param sizeStart
	 * @param sizeEnd
	 * @param startTime
	 * @param endTime
	 */
	public List<RemoteFile> getRemoteFileByCondition(String usbKey, RemoteFileType remoteFileType, String searchKey, long sizeStart, long sizeEnd, Date startTime, Date endTime) {
		// Holds the bind values in the same order as the "?" placeholders that are appended below.
		List<RemoteFile> remoteFiles = new ArrayList<RemoteFile>();
		List<String> args = new ArrayList<String>();
		// usekey的条件
		String sql = "select * from " + "t_remote_file" + " where 1=1 and " + "remote_file_usb_key" + "=?";
		// String.valueOf turns a null key into the text "null", so the bind array never holds
		// null.
		args.add(String.valueOf(usbKey));
		// 文件类型
		if (remoteFileType != null) {
			sql += " and " + "remote_file_type" + "=" + remoteFileType.getValue();
		}

		// 搜索关键词
		if (!TextUtils.isEmpty(searchKey)) {
			sql += " and " + "remote_file_name" + " like ?";
			// Wraps the key for a substring match: "abc" becomes "%abc%" and matches any name
			// containing abc.
			args.add("%" + searchKey + "%");
		}

		// 设置了起始大小
		if (sizeStart > 0) {
			sql += " and " + "remote_file_size" + " >=" + sizeStart;
		}

		// 设置了终止大小
		if (sizeEnd > 0) {
			sql += " and " + "remote_file_size" + " <=" + sizeEnd;
		}

		// 开始时间
		if (startTime != null) {
			// The date is formatted with the stored pattern, so the text comparison orders values
			// the same way as their times.
			sql += " and " + "remote_file_modify_time" + " >=\"" + dateFormat.format(startTime) + "\"";
		}

		// 结束时间
		if (endTime != null) {
			sql += " and " + "remote_file_modify_time" + " <=\"" + dateFormat.format(endTime) + "\"";
		}
		Cursor cursor = null;
		try {
			// 查询数据
			cursor = sqLiteDatabase.rawQuery(sql, args.toArray(new String[args.size()]));
			while (cursor.moveToNext()) {
				long id = cursor.getLong(cursor.getColumnIndex("id"));
				String absPath = cursor.getString(cursor.getColumnIndex("remote_file_abs_path"));
				String modifyTime = cursor.getString(cursor.getColumnIndex("remote_file_modify_time"));
				String name = cursor.getString(cursor.getColumnIndex("remote_file_name"));
				String parentPath = cursor.getString(cursor.getColumnIndex("remote_file_parent_path"));
				long size = cursor.getLong(cursor.getColumnIndex("remote_file_size"));
				RemoteFileType ft = RemoteFileType.getObject(cursor.getInt(cursor.getColumnIndex("remote_file_type")));
				String dbUsbKey = cursor.getString(cursor.getColumnIndex("remote_file_usb_key"));
				String createTimeStr = cursor.getString(cursor.getColumnIndex("create_time"));
				String tLastUpdateTimeStr = cursor.getString(cursor.getColumnIndex("t_last_update_time"));
				Date createTime = null;
				Date tLastUpdateTime = null;
				try {
					createTime = dateFormat.parse(createTimeStr);
					tLastUpdateTime = dateFormat.parse(tLastUpdateTimeStr);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				RemoteFile remoteFile = new RemoteFile();
				remoteFile.setId(id);
				remoteFile.setDirectory(ft == RemoteFileType.TYPE_DIR);
				remoteFile.setAbsolutePath(absPath);
				remoteFile.setModifyTime(modifyTime);
				remoteFile.setSize(size);
				remoteFile.setRemoteFileType(ft);
				remoteFile.setUsbKey(dbUsbKey);
				remoteFile.setCreateTime(createTime);
				remoteFile.setLastUpdateTime(tLastUpdateTime);

				remoteFiles.add(remoteFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return remoteFiles;
	}

	/**
	 * Returns "" for an empty key, a key with no row, or an error. Only the first matching row is
	 * read.
	 */
	public String getTimeStamp(String usbKey) {
		String timeStamp = "";
		if (TextUtils.isEmpty(usbKey)) {
			return timeStamp;
		}
		String sql = "select * from " + "t_remote_file_time_stamp" + " where " + "remote_file_time_stamp_usb_key" + " =?";
		Cursor cursor = null;
		try {
			cursor = sqLiteDatabase.rawQuery(sql, new String[] { usbKey });
			if (cursor.moveToFirst()) {
				timeStamp = cursor.getString(cursor.getColumnIndex("remote_file_time_stamp"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return timeStamp;
	}

	/**
	 * 判断记录是否存在
	 * 
	 * @param usbKey
	 * @param absPath
	 * @return
	 */
	public boolean hasData(String usbKey, String absPath) {
		// Compares absPath exactly as given, so callers must pass an already normalized path, as
		// save does.
		if (TextUtils.isEmpty(usbKey) || TextUtils.isEmpty(absPath)) {
			return false;
		}
		String sql = "select count(*) from " + "t_remote_file" + " where " + "remote_file_abs_path" + "=? and "
				+ "remote_file_usb_key" + "=?";
		Cursor cursor = null;
		try {
			cursor = sqLiteDatabase.rawQuery(sql, new String[] { absPath, usbKey });
			// A count(*) query always yields exactly one row, so moveToFirst needs no check.
			cursor.moveToFirst();
			long size = cursor.getLong(0);
			if (size > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Same count pattern as hasData, run against the time-stamp table.
	 */
	public boolean hasTimeStamp(String usbKey) {
		if (TextUtils.isEmpty(usbKey)) {
			return false;
		}
		String sql = "select count(*) from " + "t_remote_file_time_stamp" + " where " + "remote_file_time_stamp_usb_key" + "=?";
		Cursor cursor = null;
		try {
			cursor = sqLiteDatabase.rawQuery(sql, new String[] { usbKey });
			cursor.moveToFirst();
			long size = cursor.getLong(0);
			if (size > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return false;
	}

	public boolean isClosed() {
		return isClosed;
	}

	/**
	 * 如果之前存在此记录,那么请使用update操作
	 * 
	 * @param remoteFile
	 * @return 返回插入的id,如果返回-1则表示出错
	 */
	public long save(RemoteFile remoteFile) {
		// The existence check and the insert both run under the lock, so two saves through this
		// class cannot both insert the same path for one key.
		synchronized (lock) {
			long id = -1;
			if (null == remoteFile || TextUtils.isEmpty(remoteFile.getAbsolutePath()) || TextUtils.isEmpty(remoteFile.getUsbKey())) {
				return id;
			}
			// An existing row also yields -1, so -1 means either invalid input or a duplicate, not
			// only a database error. Use update() for such rows.
			if (hasData(remoteFile.getUsbKey(), FileUtil.formatFilePath(remoteFile.getAbsolutePath(), "/"))) {
				return id;
			}

			ContentValues values = new ContentValues();
			values.put("remote_file_abs_path", FileUtil.formatFilePath(remoteFile.getAbsolutePath(), "/"));
			values.put("remote_file_modify_time", remoteFile.getModifyTime());
			values.put("remote_file_name", remoteFile.getName());
			values.put("remote_file_parent_path", FileUtil.formatFilePath(remoteFile.getParentPath(), "/"));
			values.put("remote_file_size", remoteFile.getSize());
			values.put("remote_file_type", remoteFile.getRemoteFileType().getValue());
			values.put("remote_file_usb_key", remoteFile.getUsbKey());
			// Both timestamps get the same instant on insert.
			String dateStr = dateFormat.format(System.currentTimeMillis());
			values.put("create_time", dateStr);
			values.put("t_last_update_time", dateStr);

			try {
				id = sqLiteDatabase.insert("t_remote_file", null, values);
				// Writes the new row id back onto the caller's object. SQLiteDatabase.insert
				// returns -1 on failure.
				remoteFile.setId(id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return id;
		}
	}

	/**
	 * 批量保存，事物处理
	 * 
	 * @param remoteFileChanges
	 */
	public boolean saveBatch(List<RemoteFileChange> remoteFileChanges) {
		// All rows are inserted in one transaction, and there is no duplicate check here, unlike
		// save().
		synchronized (lock) {
			boolean result = false;
			// beginTransaction is outside the try, so a failure to start the transaction
			// propagates to the caller instead of returning false.
			sqLiteDatabase.beginTransaction();
			try {
				for (RemoteFileChange remoteFileChange : remoteFileChanges) {
					ContentValues values = new ContentValues();
					values.put("remote_file_abs_path", FileUtil.formatFilePath(remoteFileChange.getFileAbsPath(), "/"));
					values.put("remote_file_modify_time", remoteFileChange.getModifyTime());
					values.put("remote_file_name", remoteFileChange.getFileName());
					values.put("remote_file_parent_path", FileUtil.formatFilePath(remoteFileChange.getFileParentPath(), "/"));
					values.put("remote_file_size", remoteFileChange.getFileSize());
					values.put("remote_file_type", remoteFileChange.getFileType().getValue());
					values.put("remote_file_usb_key", remoteFileChange.getUsbKey());
					String dateStr = dateFormat.format(System.currentTimeMillis());
					values.put("create_time", dateStr);
					values.put("t_last_update_time", dateStr);
					// insertOrThrow makes any failed row throw, which skips
					// setTransactionSuccessful so endTransaction rolls back every insert in the
					// batch.
					long id = sqLiteDatabase.insertOrThrow("t_remote_file", null, values);
					remoteFileChange.setId(id);
				}
				sqLiteDatabase.setTransactionSuccessful();
				// An empty list commits nothing and still returns true.
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				sqLiteDatabase.endTransaction();
			}

			return result;
		}
	}

	/**
	 * Returns the new row id only when a row is inserted. The update branch discards the row count
	 * and returns -1, so -1 is not a failure signal here.
	 */
	public long saveOrUpdateTimeStamp(String usbKey, String timeStamp) {
		synchronized (lock) {
			long id = -1;
			if (TextUtils.isEmpty(usbKey)) {
				return id;
			}
			if (hasTimeStamp(usbKey)) {
				updateTimeStamp(usbKey, timeStamp);
			} else {
				ContentValues values = new ContentValues();
				values.put("remote_file_time_stamp_usb_key", usbKey);
				values.put("remote_file_time_stamp", timeStamp);
				try {
					id = sqLiteDatabase.insert("t_remote_file_time_stamp", null, values);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return id;
		}
	}

	/**
	 * 根据usbkey 以及原始路径进行修改
	 * 
	 * @param usbKey
	 * @param remoteFile
	 * @return
	 */
	public int update(String usbKey, RemoteFile remoteFile) {
		// A null remoteFile or a null remote file type throws outside the try block.
		synchronized (lock) {
			int count = 0;
			if (!TextUtils.isEmpty(usbKey)) {
				// Only size, modify time, type and name change. Parent path, create_time and
				// t_last_update_time keep their stored values.
				ContentValues values = new ContentValues();
				values.put("remote_file_size", remoteFile.getSize());
				values.put("remote_file_modify_time", remoteFile.getModifyTime());
				values.put("remote_file_type", remoteFile.getRemoteFileType().getValue());
				values.put("remote_file_name", remoteFile.getName());
				try {
					// Rows are matched by key and normalized absolute path, so a path with
					// different separators still finds the row. The result is the number of rows
					// changed, 0 if none match.
					count = sqLiteDatabase.update("t_remote_file", values, "remote_file_usb_key" + "= ? and "
							+ "remote_file_abs_path" + " = ? ", new String[] { usbKey, FileUtil.formatFilePath(remoteFile.getAbsolutePath(), "/") });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return count;
		}
	}
}
