package com.baidu.router.util.storage;

import android.content.Context;
import android.os.Environment;

import com.baidu.router.RouterApplication;

import java.io.File;

/**
 * The phone's storage volumes: the default (primary) one and, when there is one, a secondary one
 * (a removable card), as absolute paths without a trailing slash.
 */
public class DeviceStorageManager {

    private final String mDefaultPath;
    private final String mSecondaryPath;

    private DeviceStorageManager(String defaultPath, String secondaryPath) {
        mDefaultPath = defaultPath;
        mSecondaryPath = secondaryPath;
    }

    public static DeviceStorageManager createDevicesStorageManager() {
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        String secondary = null;
        Context context = RouterApplication.getInstance();
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                // app folders look like <volume>/Android/data/<package>/files
                if (dir != null && !dir.getAbsolutePath().startsWith(primary)) {
                    String path = dir.getAbsolutePath();
                    int cut = path.indexOf("/Android/data/");
                    secondary = cut > 0 ? path.substring(0, cut) : path;
                    break;
                }
            }
        }
        return new DeviceStorageManager(primary, secondary);
    }

    public String getDefaultStoragePath() {
        return mDefaultPath;
    }

    /** The secondary volume, or null when the phone has none. */
    public String getSecondaryStoragePath() {
        return mSecondaryPath;
    }

    public boolean isInDefaultStorage(String path) {
        return path != null && path.startsWith(mDefaultPath);
    }
}
