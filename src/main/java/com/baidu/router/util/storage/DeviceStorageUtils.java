package com.baidu.router.util.storage;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space and presence of the phone's storage.
 */
public final class DeviceStorageUtils {

    private DeviceStorageUtils() {
    }

    public static boolean isSDCardExists() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Whether the volume holding path has at least size bytes free; false for no path. */
    public static boolean isStorageEnough(long size, String path) {
        if (path == null) {
            return false;
        }
        try {
            StatFs stat = new StatFs(path);
            return stat.getAvailableBytes() >= size;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
