/*
 * Keeps PC device records in a local SQLite table and turns rows into Device objects and back,
 * using the device key as the lookup value. The constructor opens one writable database that every
 * method shares, and close() should be the last call on an instance. Times are stored as text in
 * one fixed pattern and parsed back on read. Deleting device rows also removes rows with the same
 * key from a device-to-user link table. deleteAll, save and update take a shared static lock,
 * errors are printed, and each method then returns a default value instead of throwing.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.domain.Device;
import com.priviren.xcloud.domain.Device.DeviceOnlineStatus;
import com.priviren.xcloud.domain.Device.DeviceType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 电脑设备数据库辅助类.
 * 
 */
public class DeviceSqliteHelper {
	/**
	 * One pattern is used both to write and to parse the time columns, so stored times go back and
	 * forth at one-second precision.
	 */
	private SimpleDateFormat sDateFormat;
	private LocalSqLiteHelper localSqLiteHelper;
	private SQLiteDatabase sqLiteDatabase;
	private boolean isClosed;

	/**
	 * Static, so the same monitor is shared by every instance in the process, and writes from
	 * separate helpers never run at the same time.
	 */
	private static final Object lock = new Object();

	/**
	 * 构造.
	 * 
	 * @param context
	 */
	public DeviceSqliteHelper(Context context) {
		// The database file name and schema version are passed to the local helper class.
		localSqLiteHelper = new LocalSqLiteHelper(context,
				"xcloud.db", null, 13);
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// If opening fails, the error is only printed and sqLiteDatabase stays null; each later
		// call then fails inside its own try block and returns its default value: false, -1, 0,
		// null or an empty list.
		try {
			sqLiteDatabase = localSqLiteHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭.
	 */
	public void close() {
		// The flag makes repeated close() calls do nothing after the first one.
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
	 * 删除所有.
	 * 
	 * @return 结果.
	 */
	public boolean deleteAll() {
		synchronized (lock) {
			long idCount = -1;

			try {
				idCount = sqLiteDatabase.delete("t_pc_device",
						null, null);

				// The link table is cleared only when at least one device row was removed, so when
				// the device table is already empty the link table is left as it is.
				if (idCount > 0) {
					sqLiteDatabase.delete(
							"t_pcdevice_with_user", null, null);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The result depends only on the device-table count, not on the link-table delete.
			return (idCount > 0) ? true : false;

		}

	}

	/**
	 * 删除密钥.
	 * 
	 * @param key
	 *            密钥
	 * @return 结果.
	 */
	public boolean deleteByKey(String key) {
		// This delete matches on the key and, unlike deleteAll, runs without the shared lock.
		long idCount = -1;
		try {
			idCount = sqLiteDatabase.delete("t_pc_device",
					"pc_device_key = ?", new String[] { key });
			if (idCount > 0) {
				sqLiteDatabase.delete("t_pcdevice_with_user",
						"pc_device_key = ?", new String[] { key });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (idCount <= 0) ? false : true;
	}

	/**
	 * Returns every stored device, or an empty list when the table is empty or the query fails.
	 */
	public List<Device> getAll() {
		Cursor cursor = null;
		List<Device> pcDevices = new ArrayList<Device>();
		try {
			cursor = sqLiteDatabase.rawQuery("select * from t_pc_device", null);

			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {

					long id = cursor.getLong(cursor.getColumnIndex("id"));
					DeviceType deviceType = DeviceType.getTypeByValue(cursor
							.getInt(cursor
									.getColumnIndex("pc_device_type")));
					String name = cursor.getString(cursor
							.getColumnIndex("pc_device_name"));
					String ip = cursor.getString(cursor
							.getColumnIndex("pc_device_ip"));
					int port = cursor.getInt(cursor
							.getColumnIndex("pc_device_port"));
					DeviceOnlineStatus status = DeviceOnlineStatus
							.getObjectByValue(cursor.getString(cursor
									.getColumnIndex("pc_device_status")));
					String key = cursor.getString(cursor.getColumnIndex("pc_device_key"));

					String identifyCode = cursor
							.getString(cursor
									.getColumnIndex("pc_device_identify_code"));
					
					String deviceUserName = cursor.getString(cursor
							.getColumnIndex("pc_device_user_name"));
					String devicePwd = cursor.getString(cursor.getColumnIndex("pc_device_password"));

					String createTimeStr = cursor.getString(cursor
							.getColumnIndex("create_time"));
					String lastUpdateTimeStr = cursor.getString(cursor
							.getColumnIndex("t_last_update_time"));
					Date createTime = null;
					Date lastUpdateTime = null;

					// Both times are parsed in one block, so if the create time fails to parse,
					// the last-update time is skipped and both stay null.
					try {
						createTime = sDateFormat.parse(createTimeStr);
						lastUpdateTime = sDateFormat.parse(lastUpdateTimeStr);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					// The constructor receives only the basic fields; the id, times, identify code
					// and credentials are set afterwards.
					Device pcDevice = new Device(name, ip, port, status, key,
							deviceType);
					pcDevice.setId(id);
					pcDevice.setCreateTime(createTime);
					pcDevice.setLastUpdateTime(lastUpdateTime);
					pcDevice.setIdentifyCode(identifyCode);
					pcDevice.setDeviceUserName(deviceUserName);
					pcDevice.setDevicePassword(devicePwd);
					pcDevices.add(pcDevice);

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
		return pcDevices;

	}

	/**
	 * 根据键值查询记录.
	 * 
	 * @param key
	 *            键值.
	 * @return 电脑设备.
	 */
	public Device getByKey(String key) {

		// Only the first matching row is read, and null is returned when no row matches or the
		// query fails.
		String whereClause = "select * from t_pc_device where pc_device_key = ?";
		Cursor cursor = null;
		Device pcDevice = null;
		try {
			// String.valueOf turns a null key into the text "null", so that text is bound as the
			// argument instead of null.
			cursor = sqLiteDatabase.rawQuery(whereClause,
					new String[] { String.valueOf(key) });
			if (cursor.moveToFirst()) {
				long id = cursor.getLong(cursor.getColumnIndex("id"));
				DeviceType deviceType = DeviceType.getTypeByValue(cursor
						.getInt(cursor
								.getColumnIndex("pc_device_type")));
				String name = cursor.getString(cursor
						.getColumnIndex("pc_device_name"));
				String ip = cursor.getString(cursor
						.getColumnIndex("pc_device_ip"));
				int port = cursor.getInt(cursor
						.getColumnIndex("pc_device_port"));
				DeviceOnlineStatus status = DeviceOnlineStatus
						.getObjectByValue(cursor.getString(cursor
								.getColumnIndex("pc_device_status")));
				String getKey = cursor.getString(cursor.getColumnIndex("pc_device_key"));
				String identifyCode = cursor.getString(cursor
						.getColumnIndex("pc_device_identify_code"));
				
				String deviceUserName = cursor.getString(cursor
						.getColumnIndex("pc_device_user_name"));
				String devicePwd = cursor.getString(cursor.getColumnIndex("pc_device_password"));

				String createTimeStr = cursor.getString(cursor
						.getColumnIndex("create_time"));
				String lastUpdateTimeStr = cursor.getString(cursor
						.getColumnIndex("t_last_update_time"));

				Date createTime = null;
				Date lastUpdateTime = null;

				try {
					createTime = sDateFormat.parse(createTimeStr);
					lastUpdateTime = sDateFormat.parse(lastUpdateTimeStr);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				pcDevice = new Device(name, ip, port, status, getKey,
						deviceType);
				pcDevice.setId(id);
				pcDevice.setCreateTime(createTime);
				pcDevice.setLastUpdateTime(lastUpdateTime);
				pcDevice.setIdentifyCode(identifyCode);
				pcDevice.setDeviceUserName(deviceUserName);
				pcDevice.setDevicePassword(devicePwd);

				// The cursor is closed right after this step, so moving it has no effect on the
				// result.
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return pcDevice;
	}

	/**
	 * 获取记录数量.
	 * 
	 * @return 记录数量.
	 */
	public long getCount() {
		Cursor cursor = null;
		long count = 0;
		try {
			cursor = sqLiteDatabase.rawQuery("select count(*) from t_pc_device", null);
			// A count(*) query always returns exactly one row, so reading column 0 of the first
			// row gives the count.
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
	 * 是否存在数据.
	 * 
	 * @param key
	 *            密钥
	 * @return 结果.
	 */
	public boolean hasData(String key) {
		Cursor cursor = null;
		boolean hasData = false;
		// A null or empty key returns false at once, without a query.
		if (TextUtils.isEmpty(key)) {
			return false;
		}

		String whereClause = "select count(*) from t_pc_device where pc_device_key=?";

		try {
			cursor = sqLiteDatabase.rawQuery(whereClause, new String[] { key });
			cursor.moveToFirst();
			if (cursor.getLong(0) > 0) {
				hasData = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return hasData;

	}

	/**
	 * 是否已关闭.
	 * 
	 * @return 结果.
	 */
	public boolean isClosed() {
		return isClosed;
	}

	/**
	 * 保存电脑设备.
	 * 
	 * @param pcDevice
	 *            电脑设备.
	 * @return 行号.
	 */
	public long save(Device pcDevice) {
		// Returns -1 when the device is null, its name or key is empty, or its key is already
		// stored; otherwise it returns the new row id.
		long rowId = -1;
		synchronized (lock) {

			if (pcDevice == null || TextUtils.isEmpty(pcDevice.getName())
					|| TextUtils.isEmpty(pcDevice.getKey())) {
				return rowId;
			}

			// The existence check and the insert both run under the lock, so two locked saves with
			// the same key cannot both insert a row.
			if (hasData(pcDevice.getKey())) {
				return rowId;
			}

			ContentValues values = new ContentValues();
			// When the type is null, the column is left out of the insert and keeps whatever
			// default the table gives it.
			if (pcDevice.getDeviceType() != null) {
				values.put("pc_device_type",
						pcDevice.getDeviceType().getValue());
			}
			values.put("pc_device_name", pcDevice.getName());
			values.put("pc_device_ip", pcDevice.getIp());
			values.put("pc_device_port", pcDevice.getPort());
			// The status must not be null, because this line runs outside the try block and a null
			// status would throw out of save.
			values.put("pc_device_status", pcDevice.getStatus()
					.getValue());
			values.put("pc_device_key", pcDevice.getKey());
			values.put("pc_device_identify_code", pcDevice.getIdentifyCode());

			// format() receives the current time in milliseconds as a Long, and a new row gets the
			// same value for its create time and its last-update time.
			String nowStr = sDateFormat.format(System.currentTimeMillis());
			values.put("create_time", nowStr);
			values.put("t_last_update_time", nowStr);

			values.put("pc_device_user_name", pcDevice.getDeviceUserName());
			values.put("pc_device_password", pcDevice.getDevicePassword());

			try {
				rowId = sqLiteDatabase.insert("t_pc_device", null, values);
				// The id is set even when insert returns -1, so after a failed insert the device's
				// id becomes -1.
				pcDevice.setId(rowId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rowId;
	}

	/**
	 * 更新设备信息.
	 * 
	 * @param pcDevice
	 *            电脑设备.
	 * @return 结果.
	 */
	public int update(Device pcDevice) {
		// Returns the number of rows changed for the device's key: 0 for a null device, an unknown
		// key or an error.
		int i = 0;
		synchronized (lock) {
			if (pcDevice != null) {
				ContentValues values = new ContentValues();
				values.put("pc_device_ip", pcDevice.getIp());
				values.put("pc_device_port", pcDevice.getPort());
				values.put("pc_device_status", pcDevice.getStatus()
						.getValue());
				values.put("pc_device_name", pcDevice.getName());
				values.put("t_last_update_time",
						sDateFormat.format(System.currentTimeMillis()));
				// A null identify code, user name or password leaves that column as it is, while
				// ip, port, name and status are always overwritten. The type and create time never
				// change.
				if (pcDevice.getIdentifyCode() != null) {
					values.put("pc_device_identify_code", pcDevice.getIdentifyCode());
				}
				if (pcDevice.getDeviceUserName() != null) {
					values.put("pc_device_user_name", pcDevice.getDeviceUserName());
				}
				
				if (pcDevice.getDevicePassword() != null) {
					values.put("pc_device_password", pcDevice.getDevicePassword());
				}

				try {
					// As in getByKey, a null key is matched as the text "null".
					i = sqLiteDatabase.update("t_pc_device",
							values, "pc_device_key= ? ",
							new String[] { String.valueOf(pcDevice.getKey()) });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return i;
		}

	}
}
