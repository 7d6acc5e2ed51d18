/*
 * Keeps links between a device key and a user name in table t_pcdevice_with_user of the local
 * SQLite database, and joins those links against t_pc_device to rebuild Device objects for a user.
 * The constructor opens one writable database that every method shares; close() releases it once
 * and marks the helper closed. Every method catches its exceptions and prints them, so failure
 * only shows in the return value: false, -1, 0, null or a short or empty list. save() inserts a
 * link only when hasData() finds none, and update() later stamps t_last_update_time, which
 * getLastConnectedDeviceByUserName() sorts by. Times are written as text in "yyyy-MM-dd HH:mm:ss"
 * and parsed back with the same SimpleDateFormat.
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
import com.priviren.xcloud.domain.DeviceConnectedWithUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeviceConnectedWithUserSqliteHelper {

	/**
	 * Set by close() so that a second close() call does nothing.
	 */
	private boolean isClosed;
	private LocalSqLiteHelper localSqLiteHelper;
	private SQLiteDatabase sqLiteDatabase;
	/**
	 * The same pattern formats times in save() and update() and parses them in the readers, so
	 * stored text always round-trips.
	 */
	private SimpleDateFormat dateFormat;

	public DeviceConnectedWithUserSqliteHelper(Context context) {
		localSqLiteHelper = new LocalSqLiteHelper(context,
				"xcloud.db", null, 13);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// If opening fails, sqLiteDatabase stays null; each later query then throws
			// NullPointerException inside its own try, which is caught, so the method returns its
			// failure value.
			sqLiteDatabase = localSqLiteHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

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
	 * 删除所有数据
	 * 
	 * @return true删除成功，false删除失败
	 */
	public boolean deleteAll() {
		long row = -1;
		try {
			row = sqLiteDatabase.delete(
					"t_pcdevice_with_user", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A delete that matches nothing returns 0 rows, so an empty table gives false, the same as
		// a thrown error.
		return row > 0;
	}

	/**
	 * Removes the link for every user that has this device key, not just one user's link.
	 */
	public boolean deleteByDeviceKey(String deviceKey) {
		long row = -1;
		try {
			row = sqLiteDatabase
					.delete("t_pcdevice_with_user",
							"pc_device_key = ?",
							new String[] { deviceKey });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row > 0;
	}

	public boolean deleteById(long id) {
		long row = -1;
		try {
			row = sqLiteDatabase.delete(
					"t_pcdevice_with_user", "id = ?",
					new String[] { String.valueOf(id) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row > 0;
	}

	public boolean deleteByUserName(String userName) {
		long row = -1;
		try {
			row = sqLiteDatabase
					.delete("t_pcdevice_with_user",
							"user_name = ?",
							new String[] { userName });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row > 0;
	}

	/**
	 * Reads every link row into a DeviceConnectedWithUser; returns an empty list when the table is
	 * empty or the query fails.
	 */
	public List<DeviceConnectedWithUser> getAll() {
		List<DeviceConnectedWithUser> list = new ArrayList<DeviceConnectedWithUser>();
		String sql = "select * from t_pcdevice_with_user";
		Cursor resultSet = null;
		try {
			resultSet = sqLiteDatabase.rawQuery(sql, null);
			if (resultSet.moveToFirst()) {
				while (!resultSet.isAfterLast()) {
					DeviceConnectedWithUser user = new DeviceConnectedWithUser();

					long id = resultSet.getLong(resultSet
							.getColumnIndex("id"));

					String pcDeviceKey = resultSet.getString(resultSet
							.getColumnIndex("pc_device_key"));

					String userName = resultSet.getString(resultSet
							.getColumnIndex("user_name"));

					String createTimeStr = resultSet.getString(resultSet
							.getColumnIndex("create_time"));

					String lastUpdateTimeStr = resultSet.getString(resultSet
							.getColumnIndex("t_last_update_time"));

					// A null create_time makes parse throw NullPointerException, which the inner
					// catch does not handle; the outer catch then ends the loop and returns only
					// the rows read before it.
					Date createTime = null, lastUpdateTime = null;
					try {
						createTime = dateFormat.parse(createTimeStr);
						// t_last_update_time is null until update() has run for the link, because
						// save() writes only create_time.
						if (lastUpdateTimeStr != null) {
							lastUpdateTime = dateFormat.parse(lastUpdateTimeStr);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}

					user.setId(id);
					user.setDeviceKey(pcDeviceKey);
					user.setUserName(userName);
					user.setCreateTime(createTime);
					user.setLastUpdateTime(lastUpdateTime);

					resultSet.moveToNext();
					list.add(user);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (resultSet != null && !resultSet.isClosed()) {
				resultSet.close();
			}
		}
		return list;
	}
	
	public long getCount() {
		long count = 0;
		String sql = "select count(*) from t_pcdevice_with_user";
		Cursor cursor = null;
		try {
			cursor = sqLiteDatabase.rawQuery(sql, null);
			// count(*) always yields exactly one row, so no moveToFirst check is needed here.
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

	public List<Device> getDeviceByUserName(String userName) {
		List<Device> list = new ArrayList<Device>();
		// The IN subquery turns the user's links into a set of device keys, so each matching
		// t_pc_device row is returned once.
		String sql = "select * from t_pc_device"
				+ " where pc_device_key"
				+ " in(select pc_device_key"
				+ " from t_pcdevice_with_user"
				+ " where user_name=?)";
		Cursor resultSet = null;
		try {
			resultSet = sqLiteDatabase.rawQuery(sql, new String[] { userName });
			if (resultSet.moveToFirst()) {
				while (!resultSet.isAfterLast()) {

					long id = resultSet.getLong(resultSet
							.getColumnIndex("id"));

					int pcDeviceType = resultSet
							.getInt(resultSet
									.getColumnIndex("pc_device_type"));
					DeviceType pcDeviceTypeEnum = DeviceType
							.getTypeByValue(pcDeviceType);

					String pcDeviceName = resultSet.getString(resultSet
							.getColumnIndex("pc_device_name"));

					String pcDeviceIp = resultSet.getString(resultSet
							.getColumnIndex("pc_device_ip"));

					int pcDevicePort = resultSet.getInt(resultSet
							.getColumnIndex("pc_device_port"));

					String pcDeviceStatus = resultSet.getString(resultSet
							.getColumnIndex("pc_device_status"));
					DeviceOnlineStatus pcDeviceStatusEnum = DeviceOnlineStatus
							.getObjectByValue(pcDeviceStatus);

					String pcDeviceKey = resultSet.getString(resultSet
							.getColumnIndex("pc_device_key"));

					String pcDeviceIdentifyCode = resultSet.getString(resultSet
							.getColumnIndex("pc_device_identify_code"));

					String createTimeStr = resultSet.getString(resultSet
							.getColumnIndex("create_time"));

					String lastUpdataTimeStr = resultSet
							.getString(resultSet
									.getColumnIndex("t_last_update_time"));
					Date createTime = null, lastUpdateTime = null;
					try {
						createTime = dateFormat.parse(createTimeStr);
						// Unlike getAll, there is no null check, so a null t_last_update_time
						// throws NullPointerException past this catch, and the outer catch returns
						// only the devices built before that row.
						lastUpdateTime = dateFormat.parse(lastUpdataTimeStr);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					Device device = new Device(pcDeviceName, pcDeviceIp,
							pcDevicePort, pcDeviceStatusEnum, pcDeviceKey,
							pcDeviceTypeEnum);
					device.setId(id);
					device.setCreateTime(createTime);
					device.setLastUpdateTime(lastUpdateTime);
					device.setIdentifyCode(pcDeviceIdentifyCode);
					list.add(device);

					resultSet.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (resultSet != null && !resultSet.isClosed()) {
				resultSet.close();
			}
		}
		return list;
	}

	public Device getLastConnectedDeviceByUserName(String userName) {

		// Sorting uses the link's t_last_update_time, and SQLite puts NULLs last in descending
		// order; e.g. links updated at 10:00 and 11:00 plus one never updated yield the 11:00
		// device.
		String sql = "select * from t_pc_device"
				+ " where pc_device_key"
				+ " in(select pc_device_key"
				+ " from t_pcdevice_with_user"
				+ " where user_name=?"
				+ " order by t_last_update_time"
				+ " desc limit 1)";
		Cursor resultSet = null;
		Device device = null;
		try {
			resultSet = sqLiteDatabase.rawQuery(sql, new String[] { userName });
			if (resultSet.moveToFirst()) {

				long id = resultSet.getLong(resultSet
						.getColumnIndex("id"));

				int pcDeviceType = resultSet
						.getInt(resultSet
								.getColumnIndex("pc_device_type"));
				DeviceType pcDeviceTypeEnum = DeviceType
						.getTypeByValue(pcDeviceType);

				String pcDeviceName = resultSet.getString(resultSet
						.getColumnIndex("pc_device_name"));

				String pcDeviceIp = resultSet.getString(resultSet
						.getColumnIndex("pc_device_ip"));

				int pcDevicePort = resultSet.getInt(resultSet
						.getColumnIndex("pc_device_port"));

				String pcDeviceStatus = resultSet.getString(resultSet
						.getColumnIndex("pc_device_status"));
				DeviceOnlineStatus pcDeviceStatusEnum = DeviceOnlineStatus
						.getObjectByValue(pcDeviceStatus);

				String pcDeviceKey = resultSet.getString(resultSet
						.getColumnIndex("pc_device_key"));

				String pcDeviceIdentifyCode = resultSet.getString(resultSet
						.getColumnIndex("pc_device_identify_code"));

				String createTimeStr = resultSet.getString(resultSet
						.getColumnIndex("create_time"));

				String lastUpdataTimeStr = resultSet.getString(resultSet
						.getColumnIndex("t_last_update_time"));
				Date createTime = null, lastUpdateTime = null;
				try {
					createTime = dateFormat.parse(createTimeStr);
					lastUpdateTime = dateFormat.parse(lastUpdataTimeStr);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				device = new Device(pcDeviceName, pcDeviceIp, pcDevicePort,
						pcDeviceStatusEnum, pcDeviceKey, pcDeviceTypeEnum);
				device.setId(id);
				device.setCreateTime(createTime);
				device.setLastUpdateTime(lastUpdateTime);
				device.setIdentifyCode(pcDeviceIdentifyCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure is reported as null, the same result as a user with no linked device.
			device = null;
		} finally {
			if (resultSet != null && !resultSet.isClosed()) {
				resultSet.close();
			}
		}
		return device;
	}

	public boolean hasData(String deviceKey, String userName) {
		boolean isExit = false;
		// A null or empty key or name returns false without querying.
		if (!TextUtils.isEmpty(deviceKey) && !TextUtils.isEmpty(userName)) {
			String sql = "select count(*) from t_pcdevice_with_user"
					+ " where pc_device_key=?"
					+ " and user_name=?";
			Cursor cursor = null;
			try {
				cursor = sqLiteDatabase.rawQuery(sql, new String[] {
						deviceKey, userName });
				cursor.moveToFirst();
				long count = cursor.getLong(0);
				if (count > 0) {
					isExit = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		
		return isExit;
	}

	public boolean isClosed() {
		return isClosed;
	}

	/**
	 * Returns the new row id, or -1 when the user or its key or name is missing, when the link
	 * already exists, or when the insert fails.
	 */
	public long save(DeviceConnectedWithUser user) {
		long row = -1;
		if (user != null && !TextUtils.isEmpty(user.getDeviceKey()) && !TextUtils.isEmpty(user.getUserName())) {
			// This check keeps at most one row per key and name pair, since insert itself does not
			// test for duplicates.
			if (!hasData(user.getDeviceKey(), user.getUserName())){
				ContentValues values = new ContentValues();
				values.put("pc_device_key", user.getDeviceKey());
				values.put("user_name", user.getUserName());
				values.put("create_time",
						dateFormat.format(System.currentTimeMillis()));
				try {
					row = sqLiteDatabase.insert(
							"t_pcdevice_with_user", null,
							values);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}

		}		
		return row;
	}

	/**
	 * user must be non-null: there is no null check and this call is outside the try. Returns the
	 * number of rows changed, which is 0 when no link exists.
	 */
	public int update(DeviceConnectedWithUser user) {
		int row = 0;
		// hasData() is false for an empty key or name, so such users are never updated.
		if (hasData(user.getDeviceKey(), user.getUserName())){
			String updateTimeStr = dateFormat.format(System.currentTimeMillis());
			ContentValues values = new ContentValues();
			// Only t_last_update_time changes; it is the value getLastConnectedDeviceByUserName()
			// orders by.
			values.put("t_last_update_time", updateTimeStr);
			try {
				row = sqLiteDatabase.update(
						"t_pcdevice_with_user",
						values,
						"pc_device_key= ? and user_name= ? ",
						new String[] { user.getDeviceKey(),
								user.getUserName() });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return row;
	}
}
