/*
 * Process-wide holder of two device identities: the device currently in use, kept only in memory,
 * and the last used device, which is also saved to a private SharedPreferences file under an id
 * key and a name key. The single instance is created on first use of getInstance through the
 * nested Holder class. getLastUsedDeviceInfo loads the saved pair on its first call and caches it,
 * and setLastUsedDeviceInfo replaces both the cache and the saved values.
 */
package com.baidu.router.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.router.RouterApplication;

public class DeviceData {
    /**
     * Preference file name and keys; reads and writes must use the same three strings, or a saved
     * device will not be found again.
     */
    private static final String SHARE_PREFRENCE_DEVICE_INFO = "device_info";
    private static final String DEVICE_ID_KEY = "device_id";
    private static final String DEVICE_NAME_KEY = "device_name";
    
    public static DeviceData getInstance() {
        return Holder.INSTANCE;
    }
    
    /**
     * Volatile, so a reference set on one thread is visible to readers on others. It stays null
     * until setCurrentDeviceInfo is called.
     */
    private volatile DeviceInfo mCurrentDeviceInfo;
    private volatile DeviceInfo mLastUsedDeviceInfo;
    
    public DeviceInfo getCurrentDeviceInfo() {
        return mCurrentDeviceInfo;
    }
    
    public DeviceInfo getLastUsedDeviceInfo() {
    	// The check and the assignment are not synchronized, so two threads on a first call may
    	// each read preferences and build an equal DeviceInfo. When nothing was ever saved, both
    	// values default to empty strings, so the result is non-null but may hold an empty id and
    	// name.
    	if (mLastUsedDeviceInfo == null) {
	        SharedPreferences share = RouterApplication.getInstance().getSharedPreferences(
	                SHARE_PREFRENCE_DEVICE_INFO, Context.MODE_PRIVATE);
	        final String lastUsedDeviceId = share.getString(DEVICE_ID_KEY, "");
	        final String lastUsedDeviceName = share.getString(DEVICE_NAME_KEY, "");
	        mLastUsedDeviceInfo = new DeviceInfo(lastUsedDeviceId, lastUsedDeviceName);
    	}

        return mLastUsedDeviceInfo;
    }
    
    public void setCurrentDeviceInfo(String deviceId, String deviceName) {
        mCurrentDeviceInfo = new DeviceInfo(deviceId, deviceName);
    }
    
    public void setLastUsedDeviceInfo(String deviceId, String deviceName) {
        // The cache is replaced before saving, so later reads in this process see the new pair at
        // once. commit then writes to disk synchronously on the calling thread.
        mLastUsedDeviceInfo = new DeviceInfo(deviceId, deviceName);
        final SharedPreferences share = RouterApplication.getInstance()
                .getSharedPreferences(SHARE_PREFRENCE_DEVICE_INFO, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = share.edit();
        editor.putString(DEVICE_ID_KEY, mLastUsedDeviceInfo.mDeviceId);
        editor.putString(DEVICE_NAME_KEY, mLastUsedDeviceInfo.mDeviceName);
        editor.commit();
    }

    /**
     * Immutable id and name pair. The fields are package-visible, so DeviceData reads them
     * directly when saving.
     */
    public static class DeviceInfo {
        final String mDeviceId;
        final String mDeviceName;
        
        public DeviceInfo(String deviceId, String deviceName) {
            mDeviceId = deviceId;
            mDeviceName = deviceName;
        }
        
        public String getDeviceId() {
            return mDeviceId;
        }
        
        public String getDeviceName() {
            return mDeviceName;
        }
        
        @Override
        public String toString() {
            return "DeviceInfo:{deviceId: " + mDeviceId
                    + ", deviceName: " + mDeviceName
                    + "}";
        }
    }

    // Lazily initialized singleton holder
    static class Holder {
        /**
         * The JVM initializes this field when Holder is first loaded, which happens on the first
         * getInstance call. Class-initialization rules guarantee a single instance, even when
         * first calls run concurrently.
         */
        static final DeviceData INSTANCE = new DeviceData();
        
        private Holder() {}
    }
}
