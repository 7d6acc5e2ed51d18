/*
 * Reconciles the server's bound-device list with the virtual devices stored locally under one
 * router id, then reports the outcome on the main thread. onGetBindedDeviceList drops entries with
 * no device id and matches the rest against getDeviceList(routerId) by case-insensitive id. It
 * sorts them into devices to add, rename or delete. The changes run in one SQLite transaction, the
 * list is reread, and the result is posted. Server errors and runtime exceptions also go out
 * through the manager's handler.
 */
package com.baidu.smarthome.virtualDevice.manager;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.communication.listener.CommonListener;
import com.baidu.smarthome.communication.log.AndroidLog;
import com.baidu.smarthome.communication.model.SmartDevice;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice;

import java.util.ArrayList;
import java.util.List;

class BindedDeviceListListener extends CommonListener {
    @Override
    public void onError(final CommunicationError error) {
        // Server failures skip the database entirely and reach the caller as an error with no
        // list.
        listener.manager.handler.post(new DeviceListErrorRunnable(this, error));
    }
    /**
     * Supplies routerId, the manager and the caller's callback, which the posted runnables read
     * back through this field.
     */
    final LanTokenListener listener;
    BindedDeviceListListener(LanTokenListener callback) {
        this.listener = callback;
    }
    @Override
    public void onGetBindedDeviceList(List<SmartDevice> smartDevices) {
        try {
            // A null list throws here, and the catch below turns that into a rethrow on the main
            // thread.
            AndroidLog.d("VirtualDeviceManager", "111 smartDevices: " + smartDevices.size());
            List<SmartDevice> smartDeviceList = new ArrayList<SmartDevice>();
            for (SmartDevice device : smartDevices) {
                // Entries with a null id are dropped so the equalsIgnoreCase calls below never run
                // on null.
                if (device.deviceId != null) {
                    smartDeviceList.add(device);
                }
            }
            List<AbstractVirtualDevice> deleteSmartDevice = new ArrayList<AbstractVirtualDevice>();
            List<SmartDevice> addSmartDevice = new ArrayList<SmartDevice>();
            boolean isDeviceExist = false;
            List<SmartDevice> updateSmartDevice = new ArrayList<SmartDevice>();
            Log.d("VirtualDeviceManager", "smartDevices: " + smartDevices.size() + ", smartDeviceList: " + smartDeviceList.size());
            // 下行的设备新增、修改
            List<AbstractVirtualDevice> virtualDeviceList = listener.manager.getDeviceList(listener.routerId);
            // For each server device, a case-insensitive id match marks it present, and a
            // non-empty description that differs from the local name queues a rename. Example:
            // server "AB12" named "Lamp" against local "ab12" named "Light" is renamed, while an
            // id with no local match is queued for adding.
            for (SmartDevice device : smartDeviceList) {
                isDeviceExist = false;
                for (AbstractVirtualDevice virtualDevice : virtualDeviceList) {
                    // The inner loop does not stop at a match, so two matching local rows queue
                    // the same rename twice.
                    if (device.deviceId.equalsIgnoreCase(virtualDevice.mDeviceId)) {
                        if (!TextUtils.isEmpty(device.deviceDesc) && !TextUtils.equals(virtualDevice.getName(), device.deviceDesc)) {
                            updateSmartDevice.add(device);
                        }
                        isDeviceExist = true;
                    }
                }
                if(!isDeviceExist) {
                    addSmartDevice.add(device);
                }
            }
            Log.d("VirtualDeviceManager", "addSmartDevice size: " + addSmartDevice.size());
            // In the reverse pass, any local device with no server match is queued for deletion.
            for (AbstractVirtualDevice virtualDevice : virtualDeviceList) {
                isDeviceExist = false;
                for (SmartDevice device : smartDeviceList) {
                    if (device.deviceId.equalsIgnoreCase(virtualDevice.mDeviceId)) {
                        isDeviceExist = true;
                    }
                }
                if(!isDeviceExist) {
                    deleteSmartDevice.add(virtualDevice);
                }
            }
            Log.d("VirtualDeviceManager", "deleteSmartDevice size: " + deleteSmartDevice.size());
            //delete/insert/update all
            SQLiteDatabase db = listener.manager.mDbHelper.getWritableDatabase();
            // Deletes, renames and inserts commit together. If any step throws,
            // setTransactionSuccessful is skipped, endTransaction rolls everything back, and the
            // exception reaches the outer catch.
            db.beginTransaction();
            try {
                for (AbstractVirtualDevice virtualDevice : deleteSmartDevice) {
                    db.delete("virtual_device", "uid = ? AND device_id = ?", new String[]{listener.routerId, virtualDevice.mDeviceId});
                }
                for (SmartDevice device : updateSmartDevice) {
                    ContentValues cv = new ContentValues();
                    cv.put("device_name", device.deviceDesc);
                    // COLLATE NOCASE lets the server's id match the stored id even when their
                    // letter case differs.
                    db.update("virtual_device", cv, "uid = ?  AND device_id = ? COLLATE NOCASE", new String[]{listener.routerId, device.deviceId});
                }
                for (SmartDevice device : addSmartDevice) {
                    listener.manager.addVirtualDevice(listener.routerId, device);
                }

                db.setTransactionSuccessful();
            } finally{
                db.endTransaction();
            }
            // Rereading returns new and renamed rows as stored, not the in-memory sets built
            // above.
            List<AbstractVirtualDevice> finalList = listener.manager.getDeviceList(listener.routerId);
            Log.d("VirtualDeviceManager", "final : " + finalList.size() + ", " + finalList);
            listener.manager.handler.post(new DeviceListCallbackRunnable(this, finalList));
        } catch(final RuntimeException e) {
            // No success callback is posted in this case, and the exception is thrown again on the
            // main thread.
            listener.manager.handler.post(new ExceptionRethrowRunnable(this, e));
        }
    }
}
