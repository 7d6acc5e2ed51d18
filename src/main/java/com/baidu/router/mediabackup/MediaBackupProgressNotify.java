/*
 * Publishes backup errors and upload progress as in-process local broadcasts, so receivers
 * registered with LocalBroadcastManager can update the UI. Each method builds an intent with its
 * own action and the extras named by the keys here, then sends it through the application context.
 */
package com.baidu.router.mediabackup;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.baidu.router.RouterApplication;

public class MediaBackupProgressNotify {
	/**
	 * Extra keys read by receivers of the progress and error intents.
	 */
	public static final String TOTAL_FILE_COUNT_KEY = "total_file_count";
	public static final String FINISHED_FILE_COUNT_KEY = "finished_file_count";
	public static final String ERR_TYPE_KEY = "error_type";
	public static final String CURR_PHOTO_PATH = "curr_photo_path";
	public static final String IS_UPLOAD_FINISHED_KEY = "is_finished";
	
	/**
	 * Values carried in the ERR_TYPE_KEY extra; NO_ERROR is 0 and ERR_UNKNOWN is -1.
	 */
	public static final int NO_ERROR = 0;
	public static final int ERR_UNKNOWN = -1;
	public static final int ERR_NOT_DIRECT = 1;
	public static final int ERR_ROUTER_MISMATCH = 2;
	public static final int ERR_DISK_NOT_FOUND = 3;
	public static final int ERR_DISK_UUID_EMPTY = 4;
	public static final int ERR_DISK_UUID_MISMATCH = 5;
	public static final int ERR_DISK_READ_ONLY = 6;
	public static final int ERR_DISK_NO_SPACE = 7;
	public static final int ERR_DISK_DIR_ERROR = 8;
	public static final int ERR_NOT_CONNECT_WIFI = 9;

	
	/**
	 * Uses LocalBroadcastManager, so the intent is delivered only inside this app's process.
	 */
	private static void sendLocalBroadcast(Intent intent) {
		RouterApplication app = RouterApplication.getInstance();
		LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
	}
	
	public static void notifyBackupError(int errType) {
		Intent intent = new Intent();
		intent.setAction("com.baidu.router.mediabackup.error");
		intent.putExtra(ERR_TYPE_KEY, errType);
		sendLocalBroadcast(intent);
	}

	/**
	 * The current photo path is sent as given and may be null; all four values travel in one
	 * intent.
	 */
	public static void notifyBackupProgress(boolean isUploadFinished, int totalFileCount,
			int finishedFileCount, String currPhotoPath) {
		Intent intent = new Intent();
		intent.setAction("com.baidu.router.mediabackup.uploadprogress");
		intent.putExtra(TOTAL_FILE_COUNT_KEY, totalFileCount);
		intent.putExtra(FINISHED_FILE_COUNT_KEY, finishedFileCount);
		intent.putExtra(CURR_PHOTO_PATH, currPhotoPath);
		intent.putExtra(IS_UPLOAD_FINISHED_KEY, isUploadFinished);
		sendLocalBroadcast(intent);
	}
}
