/*
 * Records each file sync as a row in the t_file_sync_record table of xcloud.db, with the path,
 * MD5, file type, watched folder and device value, plus the time it was saved. Each instance opens
 * one connection in its constructor, readable or writable as requested, and uses it for every call
 * until close. Saved records are read back newest first, filtered by device and type and
 * optionally by watched folder. Errors are printed and turned into results: -1 from save, false
 * from clearAll, and from the queries whatever rows were read before the failure.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.domain.FileSyncRecord;
import com.priviren.xcloud.type.FileType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class has no static lock; only save is synchronized, and that lock is per instance.
 */
public class FileSyncRecordSqLiteHelper {
	private boolean isClosed;

	private SQLiteDatabase sqLiteDatabase;
	private LocalSqLiteHelper localSqLiteHelper;
	private SimpleDateFormat sDateFormat;

	public FileSyncRecordSqLiteHelper(Context context) {
		localSqLiteHelper = new LocalSqLiteHelper(context, "xcloud.db", null, 13);
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			sqLiteDatabase = localSqLiteHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * With readonly set it asks for a readable database, which the platform may still open as
	 * writable when it can.
	 */
	public FileSyncRecordSqLiteHelper(Context context, boolean readonly) {
		localSqLiteHelper = new LocalSqLiteHelper(context, "xcloud.db", null, 13);
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			if(readonly){
				sqLiteDatabase = localSqLiteHelper.getReadableDatabase();
			} else {
				sqLiteDatabase = localSqLiteHelper.getWritableDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A record qualifies only when its path, MD5, watched folder and device value are all
	 * non-empty; the file type is not checked here.
	 */
	private boolean isRightFileSync(FileSyncRecord record){
		return record != null && !TextUtils.isEmpty(record.getFilePath()) && !TextUtils.isEmpty(record.getFileMD5())
				&& !TextUtils.isEmpty(record.getWatchedFolder()) && !TextUtils.isEmpty(record.getDeviceUniqueNum());
	}

	/**
	 * Deletes every row, then queries the table to confirm it is empty, and returns true only when
	 * that query finds no row.
	 */
	public boolean clearAll() {
		// Starts true, so any failure before the check makes the method return false.
		Boolean hasData = true;
		Cursor cursor = null;
		
		try { 
			String sqlString = "delete from t_file_sync_record";
			sqLiteDatabase.execSQL(sqlString);
			
			// A separate query confirms the table is empty because execSQL reports nothing about
			// the rows it affected.
			cursor = sqLiteDatabase.query("t_file_sync_record", null, null, null, null, null, null);
			hasData = cursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return !hasData;
	}

	/**
	 * The flag is set only after both closes succeed, so a close that failed is attempted again on
	 * the next call.
	 */
	public void close() {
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

	public boolean isClosed() {
		return isClosed;
	}
	
	/**
	 * Returns the new row id, or -1 for an invalid record or a failed insert; every call adds a
	 * row, with no check for duplicates.
	 */
	public synchronized long save(FileSyncRecord record){
		long result = -1;
		
		if(record != null && isRightFileSync(record)){
			ContentValues contentValues = new ContentValues();
			contentValues.put("file_path", record.getFilePath());
			contentValues.put("file_md5", record.getFileMD5());
			// The type is stored as its numeric value; the queries pass that value as a string and
			// map it back with getFileTypeByValue.
			contentValues.put("file_type", record.getFileType().getValue());
			contentValues.put("watched_folder", record.getWatchedFolder());
			contentValues.put("device_unique_num", record.getDeviceUniqueNum());

			// Sync time is the moment of saving, written year first at fixed width, so sorting the
			// text descending gives newest first.
			String syncTimeString = sDateFormat.format(System.currentTimeMillis());
			contentValues.put("sync_time", syncTimeString);

			try {
				result = sqLiteDatabase.insert("t_file_sync_record", null, contentValues);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * Returns null rather than an empty list when the folder or device is empty or the type is
	 * null; otherwise it returns a list that may be empty.
	 */
	public List<FileSyncRecord> selectRecordsByParams(String watchedFolder, String deviceUniqueNum, FileType fileType){
		List<FileSyncRecord> records = null;
		Cursor cursor = null;

		if(!TextUtils.isEmpty(watchedFolder) && !TextUtils.isEmpty(deviceUniqueNum) && fileType != null){
			records = new ArrayList<FileSyncRecord>();
			String sqlString = "select * from t_file_sync_record where watched_folder = ?"
					+ " and device_unique_num = ?"
					+ " and file_type = ?"
					+ " order by sync_time desc";
			
			try {
				cursor = sqLiteDatabase.rawQuery(sqlString,
						new String[] { watchedFolder, deviceUniqueNum, String.valueOf(fileType.getValue()) });
				if (cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						long id = cursor.getLong(cursor.getColumnIndex("id"));
						String filePath = cursor.getString(cursor.getColumnIndex("file_path"));
						String fileMD5 = cursor.getString(cursor.getColumnIndex("file_md5"));
						int fileTypeValue = cursor.getInt(cursor.getColumnIndex("file_type"));
						String watchedFolderDB = cursor.getString(cursor.getColumnIndex("watched_folder"));
						String deviceUniqueNumDB = cursor.getString(cursor.getColumnIndex("device_unique_num"));
						String syncTimeString = cursor.getString(cursor.getColumnIndex("sync_time"));
						
						Date syncTime = null;
						try {
							// An unparsable time leaves syncTime null, but the rest of the record
							// is still added.
							syncTime = sDateFormat.parse(syncTimeString);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
						FileType type = FileType.getFileTypeByValue(fileTypeValue);
						FileSyncRecord record = new FileSyncRecord();
						record.setId(id);
						record.setFilePath(filePath);
						record.setFileMD5(fileMD5);
						record.setFileType(type);
						record.setWatchedFolder(watchedFolderDB);
						record.setDeviceUniqueNum(deviceUniqueNumDB);
						record.setSyncTime(syncTime);
						
						records.add(record);
						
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
		
		return records;
	}
	
	/**
	 * Same as the three-argument query but across every watched folder of the device; it returns
	 * null for an empty device or a null type.
	 */
	public List<FileSyncRecord> selectRecordsByParams(String deviceUniqueNum, FileType fileType){
		List<FileSyncRecord> records = null;
		Cursor cursor = null;

		if(!TextUtils.isEmpty(deviceUniqueNum) && fileType != null){
			records = new ArrayList<FileSyncRecord>();
			String sqlString = "select * from t_file_sync_record where device_unique_num = ?"
					+ " and file_type = ?"
					+ " order by sync_time desc";
			
			try {
				cursor = sqLiteDatabase.rawQuery(sqlString,
						new String[] { deviceUniqueNum, String.valueOf(fileType.getValue()) });
				if (cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						long id = cursor.getLong(cursor.getColumnIndex("id"));
						String filePath = cursor.getString(cursor.getColumnIndex("file_path"));
						String fileMD5 = cursor.getString(cursor.getColumnIndex("file_md5"));
						int fileTypeValue = cursor.getInt(cursor.getColumnIndex("file_type"));
						String watchedFolderDB = cursor.getString(cursor.getColumnIndex("watched_folder"));
						String deviceUniqueNumDB = cursor.getString(cursor.getColumnIndex("device_unique_num"));
						String syncTimeString = cursor.getString(cursor.getColumnIndex("sync_time"));
						
						Date syncTime = null;
						try {
							syncTime = sDateFormat.parse(syncTimeString);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
						FileType type = FileType.getFileTypeByValue(fileTypeValue);
						FileSyncRecord record = new FileSyncRecord();
						record.setId(id);
						record.setFilePath(filePath);
						record.setFileMD5(fileMD5);
						record.setFileType(type);
						record.setWatchedFolder(watchedFolderDB);
						record.setDeviceUniqueNum(deviceUniqueNumDB);
						record.setSyncTime(syncTime);
						
						records.add(record);
						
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
		
		return records;
	}
}
