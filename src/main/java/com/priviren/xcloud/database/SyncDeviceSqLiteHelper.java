/*
 * Keeps one sync device per user in the local xcloud.db database, opening a writable connection
 * once in the constructor. save replaces a user's row by deleting it and then inserting a new one,
 * and selectSyncDeviceByUserId reads the first matching row back into a SyncDevice. Every failure
 * is printed and becomes a null or -1 result instead of being thrown.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priviren.xcloud.domain.SyncDevice;

/**
 * 同步设备数据库操作: 每个用户记录一个同步设备
 */
public class SyncDeviceSqLiteHelper {

	private SQLiteDatabase sqLiteDatabase;

	private LocalSqLiteHelper localSqLiteHelper;

	private boolean isClosed;

	public SyncDeviceSqLiteHelper(Context context) {
		// The file name and schema version 13 go to LocalSqLiteHelper. If opening fails,
		// sqLiteDatabase stays null and later queries end in their catch blocks, returning null or
		// -1.
		localSqLiteHelper = new LocalSqLiteHelper(context, "xcloud.db", null, 13);
		try {
			sqLiteDatabase = localSqLiteHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void close() {
		if (!isClosed) {
			try {
				localSqLiteHelper.close();
				if (sqLiteDatabase != null) {
					sqLiteDatabase.close();
				}
				// This is set only after both closes succeed, so a close that threw can be tried
				// again.
				isClosed = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 查询用户的同步设备, 没有时返回 null
	 */
	public SyncDevice selectSyncDeviceByUserId(long userId) {
		SyncDevice syncDevice = null;
		Cursor cursor = null;
		try {
			cursor = sqLiteDatabase.query(SyncDevice.TABLE_NAME, null, SyncDevice.USER_ID + "=?",
					new String[] { String.valueOf(userId) }, null, null, null);
			// Only the first row is read; with no row for the user the result stays null.
			if (cursor.moveToFirst()) {
				syncDevice = new SyncDevice();
				syncDevice.setId(cursor.getLong(cursor.getColumnIndex(SyncDevice.ID)));
				syncDevice.setUserId(cursor.getLong(cursor.getColumnIndex(SyncDevice.USER_ID)));
				syncDevice.setDeviceUniqueNum(cursor.getString(cursor.getColumnIndex(SyncDevice.DEVICE_UNIQUE_NUM)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return syncDevice;
	}

	/**
	 * 保存用户的同步设备, 替换该用户原有的记录; 返回新行的id, 失败时为 -1
	 */
	public long save(SyncDevice syncDevice) {
		long result = -1;
		try {
			// Deleting the user's old rows first means this method leaves a single row for that
			// user. The syncDevice's own id is not written; the returned id comes from insert.
			sqLiteDatabase.delete(SyncDevice.TABLE_NAME, SyncDevice.USER_ID + "=?",
					new String[] { String.valueOf(syncDevice.getUserId()) });
			ContentValues values = new ContentValues();
			values.put(SyncDevice.USER_ID, syncDevice.getUserId());
			values.put(SyncDevice.DEVICE_UNIQUE_NUM, syncDevice.getDeviceUniqueNum());
			result = sqLiteDatabase.insert(SyncDevice.TABLE_NAME, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
