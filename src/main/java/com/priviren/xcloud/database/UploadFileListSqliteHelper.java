/*
 * Stores upload tasks as rows of the t_upload_list table in the xcloud.db SQLite database and
 * turns rows back into UploadFile objects. Tasks are found by row id or by local path plus
 * destination device key, and their status is the integer value of a TransmissionStatus. save
 * inserts a task unless an unfinished one already exists for the same path and device. update
 * writes progress, and the pause and resume methods move tasks between WAITING/TRANSMITING and
 * FAILED_PAUSED_BY_USER. Errors are printed and turned into defaults such as 0, -1, false, null or
 * an empty list.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.domain.UploadFile;
import com.priviren.xcloud.type.TransmissionStatus;
import com.priviren.xcloud.type.TransmissionTaskType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UploadFileListSqliteHelper {

	/**
	 * Static, so it is shared by every instance in the process; save, progress updates, pause and
	 * resume hold it, while deletes, reads, pauseAll and resumeAll do not.
	 */
	private static final Object lock = new Object();

	private LocalSqLiteHelper localSqLiteHelper;
	/**
	 * Opened once in the constructor and reused by every method until close; stays null if opening
	 * failed.
	 */
	private SQLiteDatabase sqLiteDatabase;
	/**
	 * One pattern is used both to write create_time and t_last_update_time and to parse them back,
	 * so reads depend on writes keeping this format; its fixed-width text also sorts in time
	 * order, which the create_time ORDER BY clauses rely on.
	 */
	private SimpleDateFormat sDateFormat; // 日期格式 
	/**
	 * Set only when both closes in close() finish without an exception.
	 */
	private boolean isClosed;
	
	
	public UploadFileListSqliteHelper(Context context)
	{
		// Passes the database name, no cursor factory and schema version 13; the table layout used
		// below is whatever LocalSqLiteHelper sets up.
		localSqLiteHelper = new LocalSqLiteHelper(context, "xcloud.db", null, 13);
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// A failure is only printed, so the object is still built, with a null database
			// handle.
			sqLiteDatabase = localSqLiteHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 修改上传任务传输大小
	 * @param uploadFile
	 * @return
	 */
	private int updateUploadedSizeById(UploadFile uploadFile) {

		// Stays 0 when uploadFile is null or the update throws, so callers see that no row
		// changed.
		int count = 0;
		synchronized (lock) {
			if (uploadFile != null) {

				ContentValues values = new ContentValues();
				// Only progress, status, md5 and the update time are written; paths, sizes, names
				// and create_time keep their inserted values.
				values.put("uploaded_file_size", uploadFile.getTransferredFileSize());
				values.put("upload_transmission_status", uploadFile.getTransmissionStatus().getValue());
				values.put("upload_md5", uploadFile.getMd5());
				// The object gets its own Date while the column gets a separately formatted
				// current time, so the two may differ slightly and the stored one has no
				// milliseconds.
				uploadFile.setLastUpdateTime(new Date());
				values.put("t_last_update_time", sDateFormat.format(System.currentTimeMillis()));
				try {
					// Returns the number of rows matched by id: 1 for an existing task, 0 if that
					// row no longer exists.
					count = sqLiteDatabase.update("t_upload_list",
							values,
							"id= ? ",
							new String[]{String.valueOf(uploadFile.getId())});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return count;
	}	
	
	/**
	 * 关闭Helper
	 */
	public void close() {
		// Guards against a second close; if closing throws, the flag stays false and a later call
		// tries both closes again.
		if (!isClosed) {
			try {
				if (localSqLiteHelper != null) {
					localSqLiteHelper.close();
				}
				if (sqLiteDatabase != null) {
					sqLiteDatabase.close();
				}
				isClosed = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 删除所有
	 */
	public boolean deleteAll() {
		long result = -1;
		try {
			// A null where clause deletes every row and returns how many went.
			result = sqLiteDatabase.delete("t_upload_list", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// An empty table gives false even though nothing failed.
		return result > 0;
	}
	
	/**
	 * 删除所有 根据上传任务状态和 目标设备id
	 * @param transmissionStatus
	 * @param isEqual
	 * @param deviceKey
	 * @return
	 */
	public boolean deleteAll(TransmissionStatus transmissionStatus, boolean isEqual, String deviceKey) {
		
		// Without both a status and a device key nothing is deleted.
		if (transmissionStatus == null || TextUtils.isEmpty(deviceKey)) {
			return false;
		}
		
		long result = -1;
		try {
			// isEqual true deletes rows in exactly this status; false deletes every other status
			// for the device. For example, SUCCESS with isEqual false clears that device's
			// unfinished tasks.
			String symbol = "=";
			if (!isEqual) {
				symbol = "<>";
			}
			result = sqLiteDatabase.delete("t_upload_list", "upload_transmission_status " + symbol
					+ " ? "
					+ " and upload_dest_device_key = ? ", new String[]{String.valueOf(
							transmissionStatus.getValue()), deviceKey});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result > 0;
	}	
	
	/**
	 * 删除指定id的记录
	 * @param id
	 * @return
	 */
	public boolean deleteById(long id) {
		long result = -1;
		try {
			result =  sqLiteDatabase.delete("t_upload_list", "id = ?", new String[]{String.valueOf(id)});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// True only if a row with this id existed and was removed.
		return result <= 0 ? false : true;
	}	
	
	/**
	 * 获取所有的上传文件任务
	 * @return
	 */
	public List<UploadFile> getAll() {
		List<UploadFile> list = new ArrayList<UploadFile>();

		Cursor cursor = null;
		try {
			// Sorts by status value ascending, then newest create_time first within each status.
			cursor = sqLiteDatabase.rawQuery("select * from t_upload_list order by " +
					"upload_transmission_status,create_time desc", null);
			// An empty result makes moveToFirst return false, so the empty list is returned.
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					long id = cursor.getLong(cursor.getColumnIndex("id"));
					String uploadFileLocalPath = cursor.getString(cursor
							.getColumnIndex("upload_file_local_path"));
					String uploadFileRemotePath = cursor.getString(cursor
							.getColumnIndex("upload_file_remote_path"));
					String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
					long fileSize = cursor.getLong(cursor.getColumnIndex("upload_file_size"));
					long uploadedFileSize = cursor.getLong(cursor
							.getColumnIndex("uploaded_file_size"));
					TransmissionStatus transmissionStatus = TransmissionStatus.getObjectByValue(cursor
							.getInt(cursor.getColumnIndex("upload_transmission_status")));
					String timeString  = cursor.getString(cursor.getColumnIndex("create_time"));
					String lastUpdateTime = cursor.getString(cursor.getColumnIndex("t_last_update_time"));
					String destDeviceKey = cursor.getString(cursor.getColumnIndex("upload_dest_device_key"));
					TransmissionTaskType transmissionTaskType = TransmissionTaskType.getObjectByValue(cursor.getInt
							(cursor.getColumnIndex("upload_task_type")));
					Date date = null;
					Date lastUpdateDate = null;
					// Both dates are parsed in one try: if create_time fails, the update time is
					// not attempted and stays null. A null column value makes parse throw a
					// NullPointerException, not a ParseException, so it reaches the outer catch
					// and the rows read so far are returned.
					try {
						date = sDateFormat.parse(timeString);
						lastUpdateDate = sDateFormat.parse(lastUpdateTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}					

					// The constructor takes the remote path before the local path, the reverse of
					// the order they are read above.
					UploadFile uploadObject = new UploadFile(uploadFileRemotePath, 
							uploadFileLocalPath, fileName, fileSize, uploadedFileSize, transmissionStatus, date);
					uploadObject.setId(id);
					uploadObject.setLastUpdateTime(lastUpdateDate);
					uploadObject.setDestDeviceKey(destDeviceKey);
					uploadObject.setTransmissionTaskType(transmissionTaskType);		

					list.add(uploadObject);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs whether the loop finished or an exception stopped it, so the cursor is released
			// in both cases.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return list;
	}	
	
	/**
	 * 获取所有的上传文件任务 根据状态
	 * @param status
	 * @return
	 */
	public List<UploadFile> getAll(TransmissionStatus status, boolean isEqual, String destDeviceKey, boolean isDesc) {
		List<UploadFile> list = new ArrayList<UploadFile>();

		// A null status yields an empty list without querying.
		if (status == null) {
			return list;
		}

		Cursor cursor = null;
		try {
			// Only the device key is a bound argument; the status value and sort direction are
			// spliced into the text below.
			String sql = "select * from t_upload_list where upload_dest_device_key=? and ";
			// 设置排序
			String sortString = "desc";
			// isDesc true lists the newest create_time first, false the oldest first.
			if (!isDesc) {
				sortString = "asc";
			}

			// 拼接sql
			if (isEqual) {
				sql = sql + "upload_transmission_status=" + status.getValue() + " order by create_time " + sortString;
			} else {
				sql = sql + "upload_transmission_status<>"+ status.getValue() + " order by create_time " + sortString;
			}

			// String.valueOf turns a null key into the text "null", so such a call matches only
			// rows stored with that text instead of failing on a null bind argument.
			cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(destDeviceKey)});
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					long id = cursor.getLong(cursor.getColumnIndex("id"));
					String uploadFileLocalPath = cursor.getString(cursor
							.getColumnIndex("upload_file_local_path"));
					String uploadFileRemotePath = cursor.getString(cursor
							.getColumnIndex("upload_file_remote_path"));
					String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
					long fileSize = cursor.getLong(cursor.getColumnIndex("upload_file_size"));
					long uploadedFileSize = cursor.getLong(cursor
							.getColumnIndex("uploaded_file_size"));
					TransmissionStatus transmissionStatus = TransmissionStatus.getObjectByValue(cursor
							.getInt(cursor.getColumnIndex("upload_transmission_status")));
					String timeString  = cursor.getString(cursor.getColumnIndex("create_time"));
					String lastUpdateTime = cursor.getString(cursor.getColumnIndex("t_last_update_time"));
					String rowDestDeviceKey = cursor.getString(cursor.getColumnIndex("upload_dest_device_key"));
					TransmissionTaskType transmissionTaskType = TransmissionTaskType.getObjectByValue(cursor.getInt
							(cursor.getColumnIndex("upload_task_type")));
					Date date = null;
					Date lastUpdateDate = null;
					try {
						date = sDateFormat.parse(timeString);
						lastUpdateDate = sDateFormat.parse(lastUpdateTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					

					UploadFile uploadObject = new UploadFile(uploadFileRemotePath, 
							uploadFileLocalPath, fileName, fileSize, uploadedFileSize, transmissionStatus, date);
					uploadObject.setId(id);
					uploadObject.setLastUpdateTime(lastUpdateDate);
					uploadObject.setDestDeviceKey(rowDestDeviceKey);
					uploadObject.setTransmissionTaskType(transmissionTaskType);
					list.add(uploadObject);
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

		return list;
	}
	
	/**
	 * 获取上传任务数量
	 * @return
	 */
	public long getCount() {
		Cursor cursor = null;
		long count = 0;

		try {
			String sql = "select count(*) from t_upload_list";
			cursor = sqLiteDatabase.rawQuery(sql, null);
			// count(*) always returns one row, so moveToFirst succeeds even on an empty table and
			// the count is 0.
			cursor.moveToFirst();
			count = cursor.getLong(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return count;
	}	
	
	/**
	 * 获取上传任务 根据上传文件本地路径和目标设备id
	 * @param uploadFileLocalPath
	 * @param destDeviceId
	 * @return
	 */
	public UploadFile getUploadFile(String uploadFileLocalPath, String destDeviceId, boolean isSuccess) {
		
		if (TextUtils.isEmpty(uploadFileLocalPath) || 
				TextUtils.isEmpty(destDeviceId)) {
			return null;
		}

		UploadFile uploadObject = null;
		Cursor cursor = null;
		try {
			String sql = "select * from t_upload_list where upload_file_local_path=?"
					+ " and upload_dest_device_key=?";
			// isSuccess true finds a finished upload for the pair; false finds a row in any other
			// status.
			if (isSuccess) {
				sql = sql + " and upload_transmission_status=" + TransmissionStatus.SUCCESS.getValue();
			} else {
				sql = sql + " and upload_transmission_status<>" + TransmissionStatus.SUCCESS.getValue();
			}
			cursor = sqLiteDatabase.rawQuery(sql, new String[]{uploadFileLocalPath, destDeviceId});
			// Only the first row is read, and with no ORDER BY SQLite decides which row that is
			// when several match.
			if (cursor.moveToFirst()) {

				long id = cursor.getLong(cursor.getColumnIndex("id"));
				String localPath = cursor.getString(cursor
						.getColumnIndex("upload_file_local_path"));
				String uploadFileRemotePath = cursor.getString(cursor
						.getColumnIndex("upload_file_remote_path"));
				String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
				long fileSize = cursor.getLong(cursor.getColumnIndex("upload_file_size"));
				long uploadedFileSize = cursor.getLong(cursor
						.getColumnIndex("uploaded_file_size"));
				TransmissionStatus transmissionStatus = TransmissionStatus.getObjectByValue(cursor
						.getInt(cursor.getColumnIndex("upload_transmission_status")));
				String timeString  = cursor.getString(cursor.getColumnIndex("create_time"));
				String lastUpdateTime = cursor.getString(cursor.getColumnIndex("t_last_update_time"));
				String destDeviceKey = cursor.getString(cursor.getColumnIndex("upload_dest_device_key"));
				TransmissionTaskType transmissionTaskType = TransmissionTaskType.getObjectByValue(cursor.getInt
						(cursor.getColumnIndex("upload_task_type")));
				Date date = null;
				Date lastUpdateDate = null;
				try {
					date = sDateFormat.parse(timeString);
					lastUpdateDate = sDateFormat.parse(lastUpdateTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				uploadObject = new UploadFile(uploadFileRemotePath, localPath, 
						fileName, fileSize, uploadedFileSize, transmissionStatus, date);
				uploadObject.setId(id);
				uploadObject.setLastUpdateTime(lastUpdateDate);
				uploadObject.setDestDeviceKey(destDeviceKey);
				uploadObject.setTransmissionTaskType(transmissionTaskType);				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		// Null when an input is empty, nothing matches, or the query throws.
		return uploadObject;
	}	
	
	/**
	 * 判断是否有 上传任务 根据上传任务id
	 * @param uploadId
	 * @return
	 */
	public boolean hasUploadFile(long uploadId) {
		// Non-positive ids return false without a query.
		if (uploadId <= 0) {
			return false;
		}

		long count = 0;
		Cursor cursor = null;
		try {
			// The id is a long, so it is placed in the SQL text as a plain number without quoting.
			String sql = "select count(*) from t_upload_list where id=" + uploadId;
			cursor = sqLiteDatabase.rawQuery(sql, null);
			cursor.moveToFirst();
			count = cursor.getLong(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		if (count > 0) {
			return true;
		}

		return false;
	}	
	
	/**
	 * 判断是否有 上传任务 根据上传文件本地路径和目标设备id
	 * @param uploadFileLocalPath
	 * @param destDeviceId
	 * @return
	 */
	public boolean hasUploadFile(String uploadFileLocalPath,
			String destDeviceId) {
		
		if (TextUtils.isEmpty(uploadFileLocalPath) || 
				TextUtils.isEmpty(destDeviceId)) {
			return false;
		}

		long count = 0;
		Cursor cursor = null;
		try {
			// Counts rows for the pair in any status.
			String sql = "select count(*) from t_upload_list where upload_file_local_path=?"
					+ " and upload_dest_device_key=?";
			cursor = sqLiteDatabase.rawQuery(sql, new String[]{uploadFileLocalPath, destDeviceId});
			cursor.moveToFirst();
			count = cursor.getLong(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		if (count > 0) {
			return true;
		}

		return false;
	}	
	
	/**
	 * 判断是否有 上传任务 根据上传文件本地路径和目标设备id 和上传状态
	 * @param uploadFileLocalPath
	 * @param destDeviceId
	 * @return
	 */
	public boolean hasUploadFile(String uploadFileLocalPath,
			String destDeviceId, TransmissionStatus status, boolean isEqual) {
		
		if (TextUtils.isEmpty(uploadFileLocalPath) || 
				TextUtils.isEmpty(destDeviceId) || status == null) {
			return false;
		}

		long count = 0;
		Cursor cursor = null;
		try {
			String sql = "select count(*) from t_upload_list where upload_file_local_path=?"
					+ " and upload_dest_device_key=?";
			// save calls this with SUCCESS and isEqual false to find an existing unfinished task
			// for the same file and device.
			if (isEqual) {
				sql = sql + " and upload_transmission_status=" + status.getValue();
			} else {
				sql = sql + " and upload_transmission_status<>" + status.getValue();
			}

			cursor = sqLiteDatabase.rawQuery(sql, new String[]{uploadFileLocalPath, destDeviceId});
			cursor.moveToFirst();
			count = cursor.getLong(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		if (count > 0) {
			return true;
		}

		return false;
	}

	public boolean isClosed() {
		return isClosed;
	}	
	
	/**
	 * 暂停 
	 * @param localPaths
	 * @return
	 */
	public boolean pause(String destDeviceKey, List<String> localPaths) {
		
		// A null list returns false; an empty list commits an empty transaction and returns true.
		if (TextUtils.isEmpty(destDeviceKey) || localPaths == null) {
			return false;
		}

		synchronized (lock) {
			// The loop runs in one transaction under the lock: either every listed path is
			// updated, or an exception rolls all of them back.
			sqLiteDatabase.beginTransaction();
			try {
				for (String localPath : localPaths) {
					ContentValues values = new ContentValues();

					values.put("upload_transmission_status", TransmissionStatus.FAILED_PAUSED_BY_USER.getValue());
					values.put("t_last_update_time", sDateFormat.format(System.currentTimeMillis()));
					// Only rows that are WAITING or TRANSMITING become FAILED_PAUSED_BY_USER;
					// other statuses and paths with no row are skipped silently, and the method
					// still returns true.
					sqLiteDatabase.update("t_upload_list",
							values,
							"upload_dest_device_key= ? and upload_file_local_path= ? and " +
									"upload_transmission_status <> " + TransmissionStatus.SUCCESS.getValue()+
							" and (upload_transmission_status = " + TransmissionStatus.WAITING.getValue() +
									" or upload_transmission_status = " + TransmissionStatus.TRANSMITING.getValue() + ")",
							new String[]{destDeviceKey, localPath});
				}

				// Marks the transaction as successful before returning, so the endTransaction in
				// finally commits. If an update throws, this is skipped, endTransaction rolls
				// back, and false is returned.
				sqLiteDatabase.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				sqLiteDatabase.endTransaction();
			}
		}

		return false;
	}	
	
	/**
	 * 全部暂停
	 * @param destDeviceKey
	 * @return
	 */
	public boolean pauseAll(String destDeviceKey) {
		// Unlike pause, this is a single UPDATE with no transaction or lock, and it returns true
		// only if at least one row changed.
		int count = 0;
		if (!TextUtils.isEmpty(destDeviceKey)) {

			ContentValues values = new ContentValues();

			values.put("upload_transmission_status", TransmissionStatus.FAILED_PAUSED_BY_USER.getValue());
			values.put("t_last_update_time", sDateFormat.format(System.currentTimeMillis()));
			try {
				count = sqLiteDatabase.update("t_upload_list",
						values,
						"upload_dest_device_key= ? and upload_transmission_status <> " +
								TransmissionStatus.SUCCESS.getValue() +
								" and (upload_transmission_status = " + TransmissionStatus.WAITING.getValue() +
								" or upload_transmission_status = " + TransmissionStatus.TRANSMITING.getValue() + ")",
						new String[]{destDeviceKey});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (count > 0) {
			return true;
		}

		return false;
	}	
	
	/**
	 * 开始
	 * @param localPaths
	 * @param forcedPause 是否强制开始
	 * @return
	 */
	public boolean resume(String destDeviceKey, List<String> localPaths, boolean forcedPause) {
		
		if (TextUtils.isEmpty(destDeviceKey) || localPaths == null) {
			return false;
		}

		synchronized (lock) {
			sqLiteDatabase.beginTransaction();
			try {
				for (String localPath : localPaths) {
					ContentValues values = new ContentValues();

					// Resuming means setting WAITING again; the transfer itself is not started
					// here.
					values.put("upload_transmission_status", TransmissionStatus.WAITING.getValue());
					values.put("t_last_update_time", sDateFormat.format(System.currentTimeMillis()));
					// Rows that are SUCCESS or TRANSMITING are never reset.
					String whereCondit = "upload_dest_device_key= ? and upload_file_local_path= ? and " +
							"upload_transmission_status <> " + TransmissionStatus.SUCCESS.getValue() + 
							" and upload_transmission_status <> " + TransmissionStatus.TRANSMITING.getValue();
					// Without forcedPause, rows the user paused are also excluded. For example, a
					// FAILED_PAUSED_BY_USER row stays paused when forcedPause is false and becomes
					// WAITING when it is true.
					if (!forcedPause) {
						whereCondit = whereCondit 
								+ " and upload_transmission_status <> "
								+ TransmissionStatus.FAILED_PAUSED_BY_USER.getValue();
					}
					sqLiteDatabase.update("t_upload_list",
							values,
							whereCondit,
							new String[]{destDeviceKey, localPath});
				}

				// Commits as in pause, and also returns true when no row changed; an exception
				// rolls back every path and returns false.
				sqLiteDatabase.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				sqLiteDatabase.endTransaction();
			}
		}

		return false;
	}	
	
	/**
	 * 全部开始
	 * @param destDeviceKey
	 * @return
	 */
	public boolean resumeAll(String destDeviceKey, boolean forcePause) {
		int count = 0;
		if (!TextUtils.isEmpty(destDeviceKey)) {
			ContentValues values = new ContentValues();
			values.put("upload_transmission_status", TransmissionStatus.WAITING.getValue());
			values.put("t_last_update_time", sDateFormat.format(System.currentTimeMillis()));
			String whereCondit = "upload_dest_device_key= ? and upload_transmission_status <> " +
					TransmissionStatus.SUCCESS.getValue()+ " and upload_transmission_status <> " 
					+ TransmissionStatus.TRANSMITING.getValue();
			// forcePause has the same meaning as in resume: only when it is true are user-paused
			// rows set back to WAITING.
			if (!forcePause) {
				whereCondit = whereCondit +
						" and upload_transmission_status <> " +
						TransmissionStatus.FAILED_PAUSED_BY_USER.getValue();
			}
			try {
				count = sqLiteDatabase.update("t_upload_list",
						values,
						whereCondit,
						new String[]{destDeviceKey});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// True only if the single UPDATE changed at least one row.
		if (count > 0) {
			return true;
		}

		return false;
	}		
	
	/**
	 * 保存上传文件任务
	 * @param uploadFile
	 * @return
	 */
	public long save(UploadFile uploadFile) {
		// The lock is held across the existence check and the insert, so two concurrent saves of
		// the same pair cannot both pass the check.
		synchronized (lock) {
			// Returns -1 for rejected input, an existing unfinished task, or a failed insert;
			// otherwise the id of the new row.
			long count = -1;

			String localFilePath = uploadFile.getUploadFileLocalPath();
			String uploadDeviceKey = uploadFile.getDestDeviceKey();

			// Both the local path and the destination device key must be non-empty.
			if (uploadFile == null || TextUtils.isEmpty(localFilePath) || 
					TextUtils.isEmpty(uploadDeviceKey)) {
				return count;
			}

			// 不存在该上传数据的记录时 插入该数据
			// 根据文件本地路径和目标设备id判断 是否存在数据
			if (hasUploadFile(uploadFile.getUploadFileLocalPath(),
					uploadFile.getDestDeviceKey(), TransmissionStatus.SUCCESS, false)) {
				// A row for the same path and device in any status other than SUCCESS blocks the
				// insert, while earlier successful uploads do not, so the same file can be
				// uploaded again.
				return count;
			}

			ContentValues values = new ContentValues();
			// The task type and status must be set on the object, because their getValue results
			// are stored as integers.
			values.put("upload_task_type", uploadFile.getTransmissionTaskType().getValue());
			values.put("upload_dest_device_key", uploadFile.getDestDeviceKey());
			values.put("upload_file_remote_path", uploadFile.getUploadFileRemotePath());
			values.put("upload_file_local_path", uploadFile.getUploadFileLocalPath());
			values.put("file_name", uploadFile.getFileName());
			values.put("upload_file_size", uploadFile.getFileSize());
			values.put("uploaded_file_size", uploadFile.getTransferredFileSize());
			values.put("upload_transmission_status", uploadFile.getTransmissionStatus().getValue());
			// Both timestamps come from the current time; any creation time held by the object is
			// ignored.
			values.put("create_time", sDateFormat.format(System.currentTimeMillis()));
			values.put("t_last_update_time", sDateFormat.format(System.currentTimeMillis()));
			try {
				// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
				count = sqLiteDatabase.insert("t_upload_list", null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return count;
		}
	}
	
	/**
	 * 修改上传任务传输大小
	 * @param file
	 * @return
	 */
	public synchronized int update(UploadFile file) {

		// The method is synchronized on this instance, and updateUploadedSizeById also takes the
		// static lock, which orders it against save, pause and resume in other instances.
		return updateUploadedSizeById(file);
	}
}
