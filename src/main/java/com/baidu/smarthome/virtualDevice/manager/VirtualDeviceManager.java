/*
 * Keeps virtual smart-home devices in a local SQLite table, one row per account uid and device id,
 * and turns those rows into typed device objects. Each read query copies a row into a DeviceRecord
 * and parses its capability JSON with Gson, and createDeviceFromRecord then chooses the class from
 * the type code. The callback form of getDeviceList starts an asynchronous chain, LanTokenListener
 * then BindedDeviceListListener. That chain syncs the table with the server through
 * getDeviceList(uid) and addVirtualDevice and posts results to the main-thread handler. Callers
 * share one instance from getInstance.
 */
package com.baidu.smarthome.virtualDevice.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.util.Assert;
import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.communication.log.AndroidLog;
import com.baidu.smarthome.communication.model.SmartDevice;
import com.baidu.smarthome.ui.bean.UISmartDevice;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice;
import com.baidu.smarthome.virtualDevice.AirCleaner;
import com.baidu.smarthome.virtualDevice.AirDetector;
import com.baidu.smarthome.virtualDevice.Light;
import com.baidu.smarthome.virtualDevice.OutLet;
import com.baidu.smarthome.virtualDevice.attribute.Attribute;
import com.baidu.smarthome.virtualDevice.capability.AirCleanerCapabilityFactory;
import com.baidu.smarthome.virtualDevice.capability.AirDetectorCapabilityFactory;
import com.baidu.smarthome.virtualDevice.capability.ICapabilityFactory;
import com.baidu.smarthome.virtualDevice.capability.OutLetCapabilityFactory;
import com.baidu.smarthome.virtualDevice.capability.real.RealCapability;
import com.baidu.smarthome.virtualDevice.router.IBaiduRouter;
import com.baidu.smarthome.virtualDevice.router.VirtualBaiduRouter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Construction reads RouterApplication.getInstance() for both the main looper and the database
 * helper, so the application object must exist before the first getInstance call.
 */
public class VirtualDeviceManager {
    /** 主线程的handler, 需要和主线程交互时需要用到 */
    final Handler handler = new Handler(RouterApplication.getInstance().getMainLooper());
    /** 操作数据库时的锁 */
    private final ReentrantLock lock = new ReentrantLock();
    /** 虚拟设备数据库操作helper */
    public final VirtualDeviceDBHelper mDbHelper = new VirtualDeviceDBHelper(RouterApplication.getInstance());

    /**
     * <从设备记录中构造虚拟设备>
     */
    private AbstractVirtualDevice createDeviceFromRecord(DeviceRecord record) {
        // Type code 1 builds a Light from record.capabilities as given. Codes 2, 3 and 4 first
        // convert realCapabilities through an outlet, air-detector or air-cleaner capability
        // factory. Any other code goes to Assert.assertOnly, and if that returns, the method gives
        // null. getDeviceList and getAirCleanerList add that null to their lists, and
        // createVirtualDevice returns it.
        AbstractVirtualDevice ret = null;
        switch (record.deviceType) {
            case 1:
                ret = new Light(record.uid, record.deviceId, record.deviceName,
                                record.status, record.rowId, record.capabilities);
                break;
            case 2: {
                ICapabilityFactory factory = new OutLetCapabilityFactory(record.realCapabilities);
                ret = new OutLet(record.uid, record.deviceId, record.deviceName,
                                 record.status, record.rowId, factory.create());
                break;
            }
            case 3: {
                ICapabilityFactory factory = new AirDetectorCapabilityFactory(record.realCapabilities);
                ret = new AirDetector(record.uid, record.deviceId, record.deviceName,
                                record.status, record.rowId, factory.create());
                break;
            }
            case 4: {
                ICapabilityFactory factory = new AirCleanerCapabilityFactory(record.realCapabilities);
                ret = new AirCleaner(record.uid, record.deviceId, record.deviceName,
                                record.status, record.rowId, factory.create());
                break;
            }
            default:
                Assert.assertOnly("virtualDeviceType: " + record.deviceType + " is not support");
                break;
        }
        return ret;
    }

    /**
     * <根据虚拟设备类型, 获取虚拟设备名称>
     * @param deviceType 虚拟设备类型
     * @return 设备的名称的String值
     */
    private String getDeviceTypeName(int deviceType) {
        // Gives the default display name for a type code, used by addVirtualDevice when the server
        // sent no description. Codes follow createDeviceFromRecord: 4 air cleaner, 3 air detector,
        // 1 light, 2 outlet. Any other code, such as 0, gets a generic smart-device name, so the
        // result is never empty.
        String name = "";
        switch (deviceType) {
            case 4:
                name = "空气净化器";
                break;
            case 3:
                name = "空气检测仪";
                break;
            case 1:
                name = "灯";
                break;
            case 2:
                name = "插座";
                break;
            default:
                name = "智能设备";
                break;
        }
        return name;
    }

    /**
     * InstanceHolder is initialized on the first call, which builds the manager then. The JVM runs
     * class initialization once, so every caller gets the same object.
     */
    public static VirtualDeviceManager getInstance() {
        return InstanceHolder.instance;
    }

    public void deleteVirtualDevice(String uid) {}

    /**
     * <将设备添加到设备列表中>
     */
    public void addVirtualDevice(final String uid, final SmartDevice device) {
        // Stores the capability set as Gson JSON in the capability column. The read methods parse
        // it back as List<RealCapability>, so both sides must agree on that shape.
        String capabilityJson = new Gson().toJson(device.capabilitySet);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        // The same uid goes into the account table and into the device row's uid column.
        ContentValues accountValues = new ContentValues();
        accountValues.put(VirtualDeviceTable.ACCOUNT_UID, uid);

        ContentValues cv = new ContentValues();
        cv.put(VirtualDeviceTable.CAPABILITY_COLUMN, capabilityJson);
        cv.put(VirtualDeviceTable.DEVICE_ID_COLUMN, device.deviceId);
        String deviceDesc = device.deviceDesc;
        // A null or empty description falls back to the type name. Example: deviceType 2 with
        // deviceDesc "" stores the outlet name, while deviceDesc "Desk" stores "Desk".
        cv.put(VirtualDeviceTable.DEVICE_NAME_COLUMN, TextUtils.isEmpty(deviceDesc) ? getDeviceTypeName(device.deviceType)
                                                                                    : deviceDesc);
        cv.put(VirtualDeviceTable.DEVICE_TYPE_COLUMN, device.deviceType);
        /// 暂时没有iconurl, 空着
        cv.put(VirtualDeviceTable.ICON_CACHE_URL_COLUMN, "");
        cv.put(VirtualDeviceTable.ICON_URL_COLUMN, "");
        cv.put(VirtualDeviceTable.ACCOUNT_UID, uid);
        try {
            // The lock is private and taken only here, so it orders concurrent adds against each
            // other but not the reads or the sync's delete and update steps. The unlock in finally
            // releases it even if an insert throws.
            lock.lock();
            // With CONFLICT_IGNORE, a row that breaks a table constraint is skipped instead of
            // throwing. If a constraint rejects a repeat add, the stored row keeps its old name
            // and capabilities.
            db.insertWithOnConflict("account", "", accountValues, SQLiteDatabase.CONFLICT_IGNORE);
            db.insertWithOnConflict(VirtualDeviceTable.TABLE_NAME, "", cv, SQLiteDatabase.CONFLICT_IGNORE);
        } finally {
            lock.unlock();
            Cursor cursor = null;
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * <将设备添加到设备列表中>
     * @See UISmartDevice
     */
    public void addVirtualDevice(final String uid, final UISmartDevice device) {
        // Writes the UI name into the wrapped SmartDevice before delegating, which changes the
        // caller's object. An empty name then falls back to the type name in the other overload.
        device.mSmartDevice.deviceDesc = device.name;
        addVirtualDevice(uid, device.mSmartDevice);
    }

    /**
     * Builds one device from the rows matching account uid record_id and device_id. The loop
     * overwrites ret for each row, so with several matches the last one read is returned, and with
     * none the result is null. On SQLException the message is logged and ret is returned, null
     * unless a row was already built.
     */
    public AbstractVirtualDevice createVirtualDevice(String record_id, String device_id) {
        AbstractVirtualDevice ret = null;

        Cursor cursor = null;
        try {
            try {
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                cursor = db.rawQuery("SELECT " + VirtualDeviceTable.TABLE_NAME + ".* "
                                     + "FROM " + VirtualDeviceTable.TABLE_NAME + " "
                                     + "WHERE " + VirtualDeviceTable.ACCOUNT_UID + " = ?  "
                                     + "AND " + VirtualDeviceTable.DEVICE_ID_COLUMN + " = ?", new String[]{
                                             record_id, device_id
                                     });
                long rowId;
                int deviceType;
                String deviceName;
                String iconURL;
                String iconCacheURL;
                // 构造虚拟设备实体
                Gson gson = new Gson();
                while (cursor.moveToNext()) {
                    rowId = cursor.getLong(cursor.getColumnIndex(VirtualDeviceTable._ID_COLUMN));
                    String deviceId = cursor.getString(cursor.getColumnIndex(VirtualDeviceTable.DEVICE_ID_COLUMN));
                    deviceName = cursor.getString(cursor.getColumnIndex(VirtualDeviceTable.DEVICE_NAME_COLUMN));
                    deviceType = cursor.getInt(cursor.getColumnIndex(VirtualDeviceTable.DEVICE_TYPE_COLUMN));
                    iconURL = cursor.getString(cursor.getColumnIndex(VirtualDeviceTable.ICON_URL_COLUMN));
                    iconCacheURL = cursor.getString(cursor.getColumnIndex(VirtualDeviceTable.ICON_CACHE_URL_COLUMN));
                    String capabilitySetJSON = cursor.getString(cursor.getColumnIndex(VirtualDeviceTable.CAPABILITY_COLUMN));
                    // Parses the JSON written by addVirtualDevice. If the column is null, Gson
                    // returns null and the capability factory receives a null list.
                    List<RealCapability> realCapabilitySet = gson.fromJson(capabilitySetJSON, new CapabilityListTokenA(this).getType());
                    DeviceRecord record = new DeviceRecord();
                    // Status is fixed at 0 here, and stored attributes are applied only by
                    // createVirtualDeviceWithStatus.
                    record.status = 0;
                    record.deviceId = deviceId;
                    record.deviceType = deviceType;
                    record.deviceName = deviceName;
                    // The record takes its uid from the argument, not from the row.
                    record.uid = record_id;
                    record.rowId = rowId;
                    record.realCapabilities = realCapabilitySet;
                    ret = createDeviceFromRecord(record);
                }

                return ret;
            } catch (SQLException e) {
                AndroidLog.d("", e.getMessage());
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Returns null when createVirtualDevice gives no device. Attribute rows are keyed by the
     * device's virtual id in virtual_device_row_id.
     */
    public AbstractVirtualDevice createVirtualDeviceWithStatus(String record_id, String device_id) {
        AbstractVirtualDevice device = createVirtualDevice(record_id, device_id);
        if (null == device) {
            return null;
        }
        // The attribute table is queried with the decimal string form of the virtual id.
        String vid = String.valueOf(device.mVirtualId.get());

        Cursor cursor = null;
        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM attribute WHERE virtual_device_row_id = ? ",
                              new String[]{vid});
            if (cursor.getCount() == 0) { // 不存在该设备的状态
                device.setStatusInitialized(false);
            } else { // 存在该设备的状态
                device.setStatusInitialized(true);
                // Each attribute row becomes one Attribute of name, type and value, passed to
                // setAttribute in cursor order.
                while (cursor.moveToNext()) {
                    Attribute attribute = new Attribute();
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                    String value = cursor.getString(cursor.getColumnIndex("value"));
                    attribute.name = name;
                    attribute.type = type;
                    attribute.value = value;
                    device.setAttribute(attribute);
                }
            }
        } catch (SQLException e) {
            // On SQLException the device is still returned, carrying whatever attributes were
            // applied before the failure.
            AndroidLog.d("VirtualDeviceManager", "createVirtualDeviceWithStatus: " + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return device;
    }

    /**
     * <获取指定类型的设备列表>
     * @param virtualDeviceType 虚拟设备类型
     */
    public List<AbstractVirtualDevice> getAirCleanerList(int virtualDeviceType) {
        // Returns every device of the given type code under the current account uid, not only air
        // cleaners, so passing 3 yields air detectors. The int is written into the SQL text while
        // the uid is bound. Errors are logged and the devices built so far are returned.
        List<AbstractVirtualDevice> deviceList = new ArrayList<AbstractVirtualDevice>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT " + VirtualDeviceTable.TABLE_NAME + ".* "
                                 + "FROM " + VirtualDeviceTable.TABLE_NAME + " "
                                 + "WHERE " + VirtualDeviceTable.ACCOUNT_UID + "= ? "
                                 + " AND " + VirtualDeviceTable.DEVICE_TYPE_COLUMN
                                 + "= " + virtualDeviceType,
                                 new String[]{AccountUtils.getInstance().getUid()});
            long rowId;
            String deviceId;
            int deviceType;
            String deviceName;
            String iconURL;
            String iconCacheURL;
            // 构造虚拟设备实体
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                rowId = cursor.getLong(cursor.getColumnIndex(VirtualDeviceTable._ID_COLUMN));
                deviceId = cursor.getString(cursor.getColumnIndex(VirtualDeviceTable.DEVICE_ID_COLUMN));
                deviceName = cursor.getString(cursor.getColumnIndex(VirtualDeviceTable.DEVICE_NAME_COLUMN));
                deviceType = cursor.getInt(cursor.getColumnIndex(VirtualDeviceTable.DEVICE_TYPE_COLUMN));
                iconURL = cursor.getString(cursor.getColumnIndex(VirtualDeviceTable.ICON_URL_COLUMN));
                iconCacheURL = cursor.getString(cursor.getColumnIndex(VirtualDeviceTable.ICON_CACHE_URL_COLUMN));
                String capabilitySetJSON = cursor.getString(cursor.getColumnIndex(VirtualDeviceTable.CAPABILITY_COLUMN));
                List<RealCapability> realCapabilitySet = gson.fromJson(capabilitySetJSON, new CapabilityListTokenC(this).getType());
                DeviceRecord record = new DeviceRecord();
                record.status = 0;
                record.deviceId = deviceId;
                record.deviceType = deviceType;
                record.deviceName = deviceName;
                record.uid = AccountUtils.getInstance().getUid();
                record.rowId = rowId;
                record.realCapabilities = realCapabilitySet;
                AbstractVirtualDevice device = createDeviceFromRecord(record);
                deviceList.add(device);
            }
        } catch (SQLException e) {
            AndroidLog.d("", e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return deviceList;
    }
    /**
     * <获取设备列表>
     */
    public List<AbstractVirtualDevice> getDeviceList(String uid) {
        // Reads every device row stored under uid, in cursor order, and BindedDeviceListListener
        // passes a router id here. The list is never null: an SQLException is logged and the
        // devices built before it are returned, so a failure can look like an empty or shorter
        // list.
        List<AbstractVirtualDevice> deviceList = new ArrayList<AbstractVirtualDevice>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT " + VirtualDeviceTable.TABLE_NAME + ".* "
                                 + "FROM " + VirtualDeviceTable.TABLE_NAME + " "
                                 + "WHERE " + VirtualDeviceTable.ACCOUNT_UID
                                 + "= ? ",
                                 new String[]{uid});
            long rowId;
            String deviceId;
            int deviceType;
            String deviceName;
            String iconURL;
            String iconCacheURL;
            // 构造虚拟设备实体
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                rowId = cursor.getLong(cursor.getColumnIndex(VirtualDeviceTable._ID_COLUMN));
                deviceId = cursor.getString(cursor.getColumnIndex(VirtualDeviceTable.DEVICE_ID_COLUMN));
                deviceName = cursor.getString(cursor.getColumnIndex(VirtualDeviceTable.DEVICE_NAME_COLUMN));
                deviceType = cursor.getInt(cursor.getColumnIndex(VirtualDeviceTable.DEVICE_TYPE_COLUMN));
                iconURL = cursor.getString(cursor.getColumnIndex(VirtualDeviceTable.ICON_URL_COLUMN));
                iconCacheURL = cursor.getString(cursor.getColumnIndex(VirtualDeviceTable.ICON_CACHE_URL_COLUMN));
                String capabilitySetJSON = cursor.getString(cursor.getColumnIndex(VirtualDeviceTable.CAPABILITY_COLUMN));
                // Parses capability JSON the same way as createVirtualDevice, through its own type
                // token.
                List<RealCapability> realCapabilitySet = gson.fromJson(capabilitySetJSON, new CapabilityListTokenB(this).getType());
                DeviceRecord record = new DeviceRecord();
                record.status = 0;
                record.deviceId = deviceId;
                record.deviceType = deviceType;
                record.deviceName = deviceName;
                record.uid = uid;
                record.rowId = rowId;
                record.realCapabilities = realCapabilitySet;
                AbstractVirtualDevice device = createDeviceFromRecord(record);
                deviceList.add(device);
            }
        } catch (SQLException e) {
            AndroidLog.d("", e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return deviceList;
    }

    /**
     * <获取设备列表>
     * @param uid 用户的uid
     * @param routerId routerId
     * @param callback 回调接口
     */
    public void getDeviceList(final String uid, final String routerId, final IOnGetVirtualDeviceList callback) {
        // Starts the asynchronous sync and returns at once. The router is asked for a LAN token,
        // LanTokenListener then requests the bound-device list, and BindedDeviceListListener
        // rewrites the local rows and answers the callback on the main thread. The uid only
        // identifies the account in the server request, while local rows are read and written
        // under routerId.
        final String deviceId = LoginStateMachine.getInstance().getDeviceInfo().getDeviceId();
        IBaiduRouter baiduRouter = new VirtualBaiduRouter(routerId, deviceId);
        // sourceType is "1" when the login device id is null or empty and "2" otherwise, and both
        // values travel unchanged into the server request.
        final String sourceType = TextUtils.isEmpty(deviceId) ? "1" : "2";
        baiduRouter.asyncGetLanToken(new LanTokenListener(this, uid, deviceId, sourceType, routerId, callback));
    }

    /**
     * <本地有没有空气净化器>
     */
    public boolean isHasAirCleaner() {
        // Returns true when the current account has at least one type 4 row. Any exception,
        // including one from AccountUtils or the helper, is logged and reported as false, so false
        // also covers a failed lookup.
        boolean isHaveAirCleaner = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT " + VirtualDeviceTable.TABLE_NAME + ".* "
                                 + "FROM " + VirtualDeviceTable.TABLE_NAME + " "
                                 + "WHERE " + VirtualDeviceTable.ACCOUNT_UID + "= ? "
                                 + " AND " + VirtualDeviceTable.DEVICE_TYPE_COLUMN
                                 + "= 4",
                                 new String[]{AccountUtils.getInstance().getUid()});
            if(cursor != null && cursor.getCount() > 0) {
                isHaveAirCleaner = true;
            }
        } catch (Exception e) {
            AndroidLog.d("", e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return isHaveAirCleaner;
    }
    /**
     * <本地有没有空气检测仪>
     */
    public boolean isHasAirDetector() {
        // Runs the same check for type 3 rows, with the same false-on-error result.
        boolean isHaveAirCleaner = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT " + VirtualDeviceTable.TABLE_NAME + ".* "
                                 + "FROM " + VirtualDeviceTable.TABLE_NAME + " "
                                 + "WHERE " + VirtualDeviceTable.ACCOUNT_UID + "= ? "
                                 + " AND " + VirtualDeviceTable.DEVICE_TYPE_COLUMN
                                 + "= 3",
                                 new String[]{AccountUtils.getInstance().getUid()});
            if(cursor != null && cursor.getCount() > 0) {
                isHaveAirCleaner = true;
            }
        } catch (Exception e) {
            AndroidLog.d("", e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return isHaveAirCleaner;
    }

    /** 获取虚拟设备对象实例回调 */
    public interface IOnGetVirtualDeviceList {
        /**
         * Invoked through the main-thread handler, with a SUCCESS error and the reconciled list on
         * success. On a LAN-token or server failure it gets that error and a null list. A runtime
         * exception during reconciliation is rethrown instead, and no callback follows.
         */
        void onGetVirtualDeviceList(CommunicationError error, List<AbstractVirtualDevice> deviceList);
    }
}
