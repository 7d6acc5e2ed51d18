/*
 * Persists backup settings and progress in SharedPreferences, split over two stores. The default
 * preferences hold the on/off switch, device id, selected album ids and the user-changed-album
 * flag. The "media_backup_info" file holds per-album "time;id" stamps, the finish time, disk key
 * and router phone directory. The album loader reads the selection and the stamps to mark albums
 * and size new images. cleanOldBackupInfo wipes only the second store. Every write uses apply, so
 * it is stored asynchronously.
 */
package com.baidu.router.mediabackup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.baidu.router.RouterApplication;

import java.util.HashSet;
import java.util.Iterator;

public class MediaBackupSavedStatusHelper {
	/**
	 * Defaults to false when the switch has never been saved.
	 */
	public static boolean getBackupSwitcherStatus(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getBoolean(MediaBackupConstants.MEDIA_BACKUP_SWITCH_KEY, false);
	}

	public static void saveBackupSwitcherStatus(Context context, boolean checked) {
		Editor sharedPre = PreferenceManager.getDefaultSharedPreferences(context).edit();
		sharedPre.putBoolean(MediaBackupConstants.MEDIA_BACKUP_SWITCH_KEY, checked);
		sharedPre.apply();
	}
	
	/**
	 * Returns "" when no device id has been saved.
	 */
	public static String getBackupOpenDeviceId(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		return pref.getString(MediaBackupConstants.MEDIA_BACKUP_DEVICEID_KEY, "");
	}

	public static void saveBackupOpenDeviceId(Context context, String deviceId) {
		Editor sharedPre = PreferenceManager.getDefaultSharedPreferences(context).edit();
		sharedPre.putString(MediaBackupConstants.MEDIA_BACKUP_DEVICEID_KEY, deviceId);
		sharedPre.apply();
	}
	
	/**
	 * A null or empty set returns without writing, so the previous selection stays in place.
	 * Otherwise ids are joined with ";", for example {"12","34"} stores "12;34" in HashSet
	 * iteration order. Ids must not contain ";", or they will split apart when read back.
	 */
	public static void saveSelectedAlbum(Context context, HashSet<String> array) {
		if (array == null || array.size() <= 0) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		Iterator<String> iterator = array.iterator();
		while (iterator.hasNext()) {
			sb.append(iterator.next());
			sb.append(MediaBackupConstants.GALLERY_PATH_DIVIDER);
		}
		// The loop appends a divider after every id, so the trailing one is always removed here.
		if (TextUtils.equals(sb.substring(sb.length() - 1), MediaBackupConstants.GALLERY_PATH_DIVIDER)) {
			sb.deleteCharAt(sb.length() - 1);
		}
		Editor sharedPre = PreferenceManager.getDefaultSharedPreferences(context).edit();
		sharedPre.putString(MediaBackupConstants.MEDIA_BACKUP_SELECTED_GALLERY, sb.toString());
		sharedPre.apply();
	}

	/**
	 * Reads through the application context, so it can be called without a Context. A missing or
	 * empty value gives an empty set, and duplicates collapse in the set.
	 */
	public static HashSet<String> getSelectedAlbumSet() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(RouterApplication.getInstance()
				.getApplicationContext());
		HashSet<String> selectedSet = new HashSet<String>();
		String defaultSelectedGallery = sharedPreferences.getString(
				MediaBackupConstants.MEDIA_BACKUP_SELECTED_GALLERY, null);
		if (!TextUtils.isEmpty(defaultSelectedGallery)) {
			String[] selected = defaultSelectedGallery.split(MediaBackupConstants.GALLERY_PATH_DIVIDER);
			if (selected != null) {
				for (String s : selected) {
					selectedSet.add(s);
				}
			}
		}
		return selectedSet;
	}

	/**
	 * The album id itself is the key in the info file, which also holds the fixed keys below. For
	 * example, (1000, 55) stores "1000;55".
	 */
	public static void saveAlbumBackupTimeStamp(String albumId, long lastScannedTime, long lastScannedId) {
		Editor editor = RouterApplication.getInstance().getApplicationContext()
				.getSharedPreferences(MediaBackupConstants.BACKUP_INFO_FILE_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(albumId, String.valueOf(lastScannedTime) +
				MediaBackupConstants.GALLERY_PATH_DIVIDER + String.valueOf(lastScannedId));
		editor.apply();
	}

	/**
	 * Returns {"0", "0"} for an album with no stamp, so every image in it counts as new.
	 */
	public static String[] getAlbumBackupTimeStamp(String albumId) {
		SharedPreferences sharedPreferences = RouterApplication.getInstance()
				.getApplicationContext().getSharedPreferences(MediaBackupConstants.BACKUP_INFO_FILE_NAME, Context.MODE_PRIVATE);
		// A stored value splits into {time, id}; the loader parses elements 0 and 1 as longs.
		String value = sharedPreferences.getString(albumId, "");
		return (TextUtils.isEmpty(value)) ? new String[] {"0", "0"} : value.split(MediaBackupConstants.GALLERY_PATH_DIVIDER);
	}

	/**
	 * Records the current wall-clock time in milliseconds.
	 */
	public static void saveLastBackupFinishTime() {
		Editor editor = RouterApplication.getInstance().getApplicationContext()
				.getSharedPreferences(MediaBackupConstants.BACKUP_INFO_FILE_NAME, Context.MODE_PRIVATE).edit();
		editor.putLong(MediaBackupConstants.BACKUP_FINISH_TIMESTAMP_KEY, System.currentTimeMillis());
		editor.apply();
	}
	
	public static void saveLastBackupDiskKey(String diskKey) {
		Editor editor = RouterApplication.getInstance().getApplicationContext()
				.getSharedPreferences(MediaBackupConstants.BACKUP_INFO_FILE_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(MediaBackupConstants.BACKUP_DISK_KEY, diskKey);
		editor.apply();
	}

	public static String getLastBackupDiskKey() {
		SharedPreferences sharedPreferences = RouterApplication.getInstance()
				.getApplicationContext().getSharedPreferences(MediaBackupConstants.BACKUP_INFO_FILE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString(MediaBackupConstants.BACKUP_DISK_KEY, "");
	}
	
	public static long getLastBackupFinishTime() {
		SharedPreferences sharedPreferences = RouterApplication.getInstance()
				.getApplicationContext().getSharedPreferences(MediaBackupConstants.BACKUP_INFO_FILE_NAME, Context.MODE_PRIVATE);
		// Returns 0 when no backup has finished since the info file was last cleared.
		return sharedPreferences.getLong(MediaBackupConstants.BACKUP_FINISH_TIMESTAMP_KEY, 0);
	}
	
	/**
	 * Clears every album stamp together with the finish time, disk key and phone dir, so the next
	 * scan counts all images as new again. The switch and selection in the default preferences are
	 * kept.
	 */
	public static void cleanOldBackupInfo() {
		Editor editor = RouterApplication.getInstance().getApplicationContext()
				.getSharedPreferences(MediaBackupConstants.BACKUP_INFO_FILE_NAME, Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.apply();
	}
	
	/**
	 * Only ever sets true; no method here sets it back to false.
	 */
	public static void setUserChangeAlbum() {
		Editor pref = PreferenceManager.getDefaultSharedPreferences(
				RouterApplication.getInstance().getApplicationContext()).edit();
		pref.putBoolean(MediaBackupConstants.BACKUP_USER_CHANGE_ALBUM_KEY, true);
		pref.apply();
	}
	
	public static boolean isUserChangeAlbum() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RouterApplication.getInstance()
				.getApplicationContext());
		return preferences.getBoolean(MediaBackupConstants.BACKUP_USER_CHANGE_ALBUM_KEY, false);
	}
	
	public static String getLastBackupRouterPhoneDir() {
		SharedPreferences sharedPreferences = RouterApplication.getInstance()
				.getApplicationContext().getSharedPreferences(MediaBackupConstants.BACKUP_INFO_FILE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString(MediaBackupConstants.BACKUP_ROUTER_PHONE_DIR_KEY, "");
	}

	public static void saveLastBackupRouterPhoneDir(String routerPhoneDir) {
		Editor editor = RouterApplication.getInstance().getApplicationContext()
				.getSharedPreferences(MediaBackupConstants.BACKUP_INFO_FILE_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(MediaBackupConstants.BACKUP_ROUTER_PHONE_DIR_KEY, routerPhoneDir);
		editor.apply();
	}
}
