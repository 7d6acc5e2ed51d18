/*
 * Reads and creates the sync device row that stores a device unique number for each user, and
 * passes device-key change events on to registered listeners. Rows are looked up by user id
 * through SyncDeviceSqLiteHelper, and each helper is closed after use. Listeners live in one
 * static list shared across the process.
 */
package com.priviren.xcloud.util;

import android.content.Context;
import android.text.TextUtils;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.database.SyncDeviceSqLiteHelper;
import com.priviren.xcloud.domain.SyncDevice;
import com.priviren.xcloud.domain.User;
import com.priviren.xcloud.interfaces.OnDeviceKeyChangedListener;

import java.util.ArrayList;
import java.util.List;

public class DeviceKeyChangeUtil {
	/**
	 * Notification follows registration order; duplicates are kept out by contains, which compares
	 * with equals.
	 */
	private static List<OnDeviceKeyChangedListener> onDeviceKeyChangedListenerList = new ArrayList<OnDeviceKeyChangedListener>();

	/**
	 * 获取设备唯一标示码
	 * @param context
	 * @return
	 */
	public synchronized static String getDeviceUniqueNum(Context context) {
		// Stays null when no user is logged in, no row exists for the user, or the query throws.
		String result = null;
		User user = Global.getInstance().getUser();
		if (user != null) {
			SyncDeviceSqLiteHelper helper = null;
			SyncDevice syncDevice = null;
			try {
				helper = new SyncDeviceSqLiteHelper(context);
				syncDevice = helper.selectSyncDeviceByUserId(user.getId());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (helper != null) {
					helper.close();
				}
			}
			if (syncDevice != null) {
				result = syncDevice.getDeviceUniqueNum();
			}
		}
		return result;
	}

	/**
	 * 初始化同步设备
	 * @param deviceUniqueNum
	 * @param userId
	 * @param context
	 * @return
	 */
	public static boolean initSyncDevice(String deviceUniqueNum, long userId, Context context) {
		// An existing row counts as success and is left as is, even if its number differs from
		// deviceUniqueNum; only a missing row is inserted.
		boolean isSuccessful = true;
		if (!TextUtils.isEmpty(deviceUniqueNum) && userId > 0L && context != null) {
			SyncDeviceSqLiteHelper helper = new SyncDeviceSqLiteHelper(context);
			SyncDevice syncDevice = helper.selectSyncDeviceByUserId(userId);
			if (syncDevice != null) {
				helper.close();
			} else {
				syncDevice = new SyncDevice();
				syncDevice.setDeviceUniqueNum(deviceUniqueNum);
				syncDevice.setUserId(userId);
				long result = helper.save(syncDevice);
				helper.close();
				// A save result of zero or less is treated as a failed insert.
				if (result <= 0L) {
					isSuccessful = false;
				}
			}
		} else {
			// An empty number, a user id of zero or below, or a null context returns false without
			// touching the database.
			isSuccessful = false;
		}
		return isSuccessful;
	}

	/**
	 * 通知设备键值已更改
	 * @param deviceUniqueNum
	 */
	public static void onDeviceKeyChanged(String deviceUniqueNum) {
		if (!TextUtils.isEmpty(deviceUniqueNum)) {
			// Listeners must not register or unregister from inside deviceKeyChanged, because
			// changing the ArrayList during this loop makes its iterator throw
			// ConcurrentModificationException.
			for (OnDeviceKeyChangedListener listener : onDeviceKeyChangedListenerList) {
				listener.deviceKeyChanged(deviceUniqueNum);
			}
		}
	}

	/**
	 * 注册设备键值更改监听器
	 * @param listener
	 */
	public static void registerOnDeviceKeyChangedListener(OnDeviceKeyChangedListener listener) {
		if (listener != null && !onDeviceKeyChangedListenerList.contains(listener)) {
			onDeviceKeyChangedListenerList.add(listener);
		}
	}

	/**
	 * 注销设备键值改更监听器
	 * @param listener
	 */
	public static void unregisterOnDeviceKeyChangedListener(OnDeviceKeyChangedListener listener) {
		if (listener != null && onDeviceKeyChangedListenerList.contains(listener)) {
			onDeviceKeyChangedListenerList.remove(listener);
		}
	}

}
