/*
 * Creates the local database tables from the TABLES list when the database is first opened and
 * again on any version upgrade. Each statement is CREATE TABLE IF NOT EXISTS, so re-running it
 * only adds tables that are missing. The database name, cursor factory and version come from the
 * caller.
 */
package com.priviren.xcloud.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库 xcloud.db, 建立各个 SqliteHelper 使用的表
 */
public class LocalSqLiteHelper extends SQLiteOpenHelper {

	/**
	 * Each entry is a table name followed by its column list, appended to CREATE TABLE IF NOT
	 * EXISTS; a new entry is created when a new database is built or when the version passed in is
	 * raised. Most tables use an AUTOINCREMENT id, while t_setting uses a plain INTEGER PRIMARY
	 * KEY.
	 */
	private static final String[] TABLES = {
			"t_cache_file (id INTEGER PRIMARY KEY AUTOINCREMENT, local_file_url TEXT, local_file_create_time TEXT, local_file_update_time TEXT)",
			"t_pc_device (id INTEGER PRIMARY KEY AUTOINCREMENT, pc_device_key TEXT, pc_device_name TEXT, pc_device_ip TEXT, pc_device_port INTEGER, pc_device_type INTEGER, pc_device_status INTEGER, pc_device_identify_code TEXT, pc_device_user_name TEXT, pc_device_password TEXT, create_time TEXT, t_last_update_time TEXT)",
			"t_pcdevice_with_user (id INTEGER PRIMARY KEY AUTOINCREMENT, user_name TEXT, pc_device_key TEXT, create_time TEXT, t_last_update_time TEXT)",
			"t_download_list (id INTEGER PRIMARY KEY AUTOINCREMENT, file_name TEXT, download_file_remote_path TEXT, download_file_local_path TEXT, download_file_size INTEGER, downloaded_file_size INTEGER, download_transmission_status INTEGER, download_task_type INTEGER, download_dest_device_key TEXT, download_md5 TEXT, create_time TEXT, t_last_update_time TEXT)",
			"t_download_xcloud_share_list (id INTEGER PRIMARY KEY AUTOINCREMENT, file_name TEXT, download_file_remote_path TEXT, download_file_local_path TEXT, download_file_size INTEGER, downloaded_file_size INTEGER, download_transmission_status INTEGER, download_task_type INTEGER, download_dest_device_key TEXT, download_md5 TEXT, download_xcloud_share_username TEXT, create_time TEXT, t_last_update_time TEXT)",
			"t_upload_list (id INTEGER PRIMARY KEY AUTOINCREMENT, file_name TEXT, upload_file_local_path TEXT, upload_file_remote_path TEXT, upload_file_size INTEGER, uploaded_file_size INTEGER, upload_transmission_status INTEGER, upload_task_type INTEGER, upload_dest_device_key TEXT, upload_md5 TEXT, create_time TEXT, t_last_update_time TEXT)",
			"t_file_mapping (id INTEGER PRIMARY KEY AUTOINCREMENT, file_mapping_path TEXT, file_mapping_file_size INTEGER, file_mapping_md5 TEXT, create_time TEXT, t_last_update_time TEXT)",
			"t_file_sync_record (id INTEGER PRIMARY KEY AUTOINCREMENT, device_unique_num TEXT, watched_folder TEXT, file_path TEXT, file_md5 TEXT, file_type INTEGER, sync_time TEXT)",
			"t_remote_file (id INTEGER PRIMARY KEY AUTOINCREMENT, remote_file_usb_key TEXT, remote_file_abs_path TEXT, remote_file_parent_path TEXT, remote_file_name TEXT, remote_file_modify_time TEXT, remote_file_type INTEGER, remote_file_size INTEGER, create_time TEXT, t_last_update_time TEXT)",
			"t_remote_file_time_stamp (id INTEGER PRIMARY KEY AUTOINCREMENT, remote_file_time_stamp_usb_key TEXT, remote_file_time_stamp TEXT)",
			"t_setting (id INTEGER PRIMARY KEY, only_wifi INTEGER, remember_login INTEGER, photo_pass INTEGER, charge_only INTEGER, wifi_autosync INTEGER, charge_open_sync INTEGER, observer_path TEXT)",
			"t_sync_directory (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, sync_directory TEXT)",
			"t_sync_device (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, device_unique_num TEXT)",
			"t_user_head_portrait (id INTEGER PRIMARY KEY AUTOINCREMENT, user_name TEXT, user_head_portrait_path TEXT, user_local_file_path TEXT)",
			"t_user (id INTEGER PRIMARY KEY AUTOINCREMENT, user_name TEXT, user_password TEXT, user_create_date TEXT, user_last_login_date TEXT, user_login_timer INTEGER)" };

	public LocalSqLiteHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : TABLES) {
			// IF NOT EXISTS makes each statement do nothing for a table already present.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrades only add tables that are missing; an existing table keeps its old columns, so a
		// column added to an entry above will not appear in an upgraded database without further
		// SQL.
		onCreate(db);
	}
}
