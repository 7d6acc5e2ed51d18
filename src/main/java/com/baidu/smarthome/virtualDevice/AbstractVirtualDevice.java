/*
 * Common base for virtual devices that keeps identity fields, a mutable name and connection type,
 * and the device's row id in the local database. It ties these to the account, the HTTP interface
 * and the SQLite tables virtual_device and attribute. Renaming and deleting start asynchronous
 * HTTP calls whose callbacks receive this device, while saveDeviceName and deleteDevice do the
 * matching local writes keyed by account uid and device id. Subclasses persist changed state with
 * updateAttributeToDB and supply getAllStatus and setAttribute.
 */
package com.baidu.smarthome.virtualDevice;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.baidu.router.account.AccountUtils;
import com.baidu.smarthome.communication.AsyncHttpInterfaceFactory;
import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.communication.log.AndroidLog;
import com.baidu.smarthome.util.SmartHomeUtil;
import com.baidu.smarthome.virtualDevice.attribute.Attribute;
import com.baidu.smarthome.virtualDevice.capability.Capability;
import com.baidu.smarthome.virtualDevice.manager.VirtualDeviceManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 虚拟设备抽象类，所有的虚拟设备实现类都要继承自此类
 */
public abstract class AbstractVirtualDevice implements IVirtualDevice {
	// 设备UUID
	public final String mUuid;
	// 设备ID
	public final String mDeviceId;
	// 设备名称
	final AtomicReference<String> deviceName;
	// 设备类型
	public final int mType;
	private final AtomicInteger connectType;

	/**
	 * Changes only through setStatusInitialized; nothing in this class sets it on its own.
	 */
	private final AtomicBoolean statusInitialized = new AtomicBoolean(false);

	// 设备支持的能力
	public final List<Capability> mSupportCapabilities;
	// 在数据库中的ID
	public final AtomicLong mVirtualId;

	/**
	 * Bound to the main looper, so tasks posted here, such as UpdateAttributeErrorTask, run on the
	 * main thread whichever thread posts them.
	 */
	protected final Handler mUIHandler = new Handler(Looper.getMainLooper());

	public AbstractVirtualDevice(String uuid, String deviceId, int type,
			long virtualId,
			List<Capability> supportCapabilities) {
		this(uuid, deviceId, type, "", 0, virtualId, supportCapabilities);
	}

	public AbstractVirtualDevice(String uuid, String deviceId, int type,
			String deviceName, int connectType, long virtualId,
			List<Capability> supportCapabilities) {
		this.mUuid = uuid;
		this.mDeviceId = deviceId;
		this.mType = type;
		this.mSupportCapabilities = supportCapabilities;
		mVirtualId = new AtomicLong(virtualId);

		this.deviceName = new AtomicReference<String>(deviceName);
		this.connectType = new AtomicInteger(connectType);
	}

	/**
	 * Writes the new name only to the local virtual_device row matching both the current account
	 * uid and this device id; it changes neither the deviceName field nor the server.
	 */
	final void saveDeviceName(String newName) {

		SQLiteDatabase db = VirtualDeviceManager.getInstance().mDbHelper
				.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("device_name", newName);
		String whereClause = "uid = ?  AND device_id = ?";
		String uid = AccountUtils.getInstance().getUid();
		String deviceId = this.mDeviceId;
		String[] whereArgs = new String[] { uid, deviceId };
		db.update("virtual_device", values, whereClause,
				whereArgs);
	}

	/**
	 * Starts the server-side unbind; the outcome is handled by UnbindDeviceCallback, which
	 * receives this device and the listener.
	 */
	public void delete(final IOnDeleteDeviceListener listener) {
		String bduss = AccountUtils.getInstance().getBduss();
		String sign = SmartHomeUtil.md5(bduss);
		String deviceId = mDeviceId;
		AsyncHttpInterfaceFactory.getInstance().unBindDevice(bduss, deviceId,
				sign,
				new UnbindDeviceCallback(this, listener));
	}

	/**
	 * Removes only the local virtual_device row for the current uid and this device id; attribute
	 * rows are not deleted here.
	 */
	protected void deleteDevice() {
		SQLiteDatabase db = VirtualDeviceManager.getInstance().mDbHelper
				.getWritableDatabase();
		String whereClause = "uid = ?  AND device_id = ?";
		String uid = AccountUtils.getInstance().getUid();
		String deviceId = this.mDeviceId;
		String[] whereArgs = new String[] { uid, deviceId };
		db.delete("virtual_device", whereClause, whereArgs);
	}

	public abstract void getAllStatus(final IOnGetAllStatusListener listener);

	public int getConnectedType() {
		return this.connectType.get();
	}

	@Override
	public String getControlPage() {
		return null;
	}

	@Override
	public String getName() {
		return this.deviceName.get();
	}

	@Override
	public List<Capability> getSupportCapabilities() {
		return this.mSupportCapabilities;
	}

	@Override
	public Event getSupportEvent() {
		return null;
	}

	@Override
	public int getType() {
		return this.mType;
	}

	public boolean isStatusInitialized() {
		return this.statusInitialized.get();
	}

	public abstract void setAttribute(Attribute attribute);

	public void setConnectType(int type) {
		this.connectType.set(type);
	}

	/**
	 * Sends the rename request with the bduss and its sign. This method itself changes neither
	 * deviceName nor the database; the result goes to UpdateNameCallback together with the
	 * caller's callback.
	 */
	public void setName(final String name,
			final IOnSetNameListener callback) {
		String bduss = AccountUtils.getInstance().getBduss();
		String sign = SmartHomeUtil.md5(bduss);
		String deviceId = this.mDeviceId;
		AsyncHttpInterfaceFactory.getInstance().updateDeviceName(bduss,
				deviceId,
				name,
				sign, new UpdateNameCallback(this, name, callback));
	}

	public void setStatusInitialized(boolean initialized) {
		this.statusInitialized.set(initialized);
	}

	/**
	 * Upserts each attribute inside one transaction. It first updates the row matching this
	 * device's virtual row id and the attribute name, and inserts a new row when none matched. For
	 * example, the first setWind(2) for a device inserts a wind row, and a later setWind(3)
	 * updates that same row.
	 */
	protected void updateAttributeToDB(List<Attribute> attributeList) {
		SQLiteDatabase db = VirtualDeviceManager.getInstance().mDbHelper
				.getWritableDatabase();
		long virtualDeviceRowId = mVirtualId.get();
		db.beginTransaction();
		try {
			for (Attribute attribute : attributeList) {
				ContentValues values = new ContentValues();
				values.put("name", attribute.name);
				values.put("type", attribute.type);
				values.put("value", attribute.value);
				values.put("device_id", mDeviceId);
				values.put("virtual_device_row_id",
						virtualDeviceRowId);

				String selection = "virtual_device_row_id = ? AND name = ?";
				String[] selectionArgs = { String.valueOf(virtualDeviceRowId),
						attribute.name };
				int count = db.update("attribute", values,
						selection, selectionArgs);

				// 没有可更新的记录时插入新记录
				if (count <= 0) {
					String nullColumnHack = "";
					long id = db.insert("attribute",
							nullColumnHack, values);
					AndroidLog.d("", id + "");
				}
			}

			// Reached only when every attribute was written, so endTransaction commits the batch;
			// otherwise all writes of this call roll back together.
			db.setTransactionSuccessful();
		} catch (final RuntimeException e) {

			// The failure is reported on the main thread and not rethrown, so callers such as the
			// setters continue and update their cached value.
			mUIHandler.post(new UpdateAttributeErrorTask(this, e));
		} finally {
			db.endTransaction();
		}
	}

	public interface IOnDeleteDeviceListener {
		
		public void onDeleteDeviceListener(CommunicationError error);
	}

	public interface IOnGetAllStatusListener {

		public void onGetAllStatusListener(CommunicationError error);
	}

	public interface IOnSetNameListener {

		public void onSetNameListener(CommunicationError error, String name);
	}
}
