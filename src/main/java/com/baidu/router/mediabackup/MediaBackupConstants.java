/*
 * Shared names, paths, preference keys and limits for the media backup feature. The bucket-id
 * constants are computed once, at class load, from the external storage root. The *_BUCKET
 * suffixes are folder paths with a trailing slash, the same form as the paths the album loader
 * derives.
 */
package com.baidu.router.mediabackup;

import android.os.Build;
import android.os.Environment;

public class MediaBackupConstants {
    /**
     * Lowercases the full path and returns its String.hashCode as a decimal string; the input path
     * has no trailing slash.
     */
    private static String toBucketHash(String key) {
        return String.valueOf(key.toLowerCase().hashCode());
    }

    public static final String BACKUP_MAIN_DIR = "我的备份";
    public static final String BACKUP_CONFIG_FILE_NAME = ".config";
    /**
     * Unlike BACKUP_CONFIG_FILE_NAME, this name already carries a leading slash.
     */
    public static final String BACKUP_CONFIG_BAK_FILE_NAME = "/" + ".config.bak";
    public static final String DICM_BUCKET =         "/DCIM/";
    public static final String OLDCAMERA_BUCKET =    "/DCIM/100ANDRO/";
    public static final String CAMERA_BUCKET =       "/DCIM/Camera/";
    public static final String SNAPSHOT_BUCKET =     "/Pictures/Screenshots/";
    /**
     * Each id hashes the external storage root plus a folder, for example root + "/DCIM", fixed
     * when this class is first loaded.
     */
    public static final String DICM_BUCKET_ID =         toBucketHash(Environment.getExternalStorageDirectory().toString()+"/DCIM");
    public static final String CAMERA_BUCKET_ID =       toBucketHash(Environment.getExternalStorageDirectory().toString()+"/DCIM/Camera");
    public static final String OLDCAMERA_BUCKET_ID =    toBucketHash(Environment.getExternalStorageDirectory().toString()+"/DCIM/100ANDRO");
    public static final String DOWNLOAD_BUCKET_ID =     toBucketHash(Environment.getExternalStorageDirectory().toString()+"/downloads");
    public static final String SNAPSHOT_BUCKET_ID =     toBucketHash(Environment.getExternalStorageDirectory().toString()+"/Pictures/Screenshots");
    
    /**
     * Not final; built from the device maker and model joined by "_".
     */
    public static String BACKUP_DIR_PREFIX = Build.MANUFACTURER + "_" + Build.MODEL;
    
    public static final String MEDIA_BACKUP_SELECTED_GALLERY = "media_backup_selected_gallery";
    public static final String MEDIA_BACKUP_SWITCH_KEY = "media_backup_opened";  
    public static final String MEDIA_BACKUP_DEVICEID_KEY = "media_backup_deviceid";  
    public static final String BACKUP_FINISH_TIMESTAMP_KEY = "backup_finish_timestamp";
    public static final String BACKUP_DISK_KEY = "backup_disk_key";
    public static final String BACKUP_INFO_FILE_NAME = "media_backup_info";
    public static final String BACKUP_USER_CHANGE_ALBUM_KEY = "backup_user_change_album";
    public static final String BACKUP_ROUTER_PHONE_DIR_KEY = "backup_router_phone_dir";

    public static final String REQUEST_TYPE_KEY = "request_type";
    public static final String REQUEST_DIR_KEY = "request_dir";

    /**
     * Two hours in milliseconds: 2 * 3600 * 1000 = 7,200,000.
     */
    public static final long BACKUP_TIME_INTERVAL = 2 * 3600 * 1000;
    /**
     * Separates the saved selection of album ids and the "time;id" pair of each album's backup
     * stamp.
     */
    public static final String GALLERY_PATH_DIVIDER = ";";

}
