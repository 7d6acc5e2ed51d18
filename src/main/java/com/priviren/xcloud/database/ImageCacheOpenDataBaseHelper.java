/*
 * Opens the image cache SQLite database at a given file path with schema version 1, creating its
 * single t_image_cache table for cached image paths, sizes, bitmap blobs and last-use times.
 */
package com.priviren.xcloud.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 图片缓存数据库, 存在指定路径下
 */
public class ImageCacheOpenDataBaseHelper extends SQLiteOpenHelperByPath {

	public ImageCacheOpenDataBaseHelper(String dataBasePath) {
		super(dataBasePath, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS t_image_cache (id INTEGER PRIMARY KEY AUTOINCREMENT, image_cache_path TEXT, iamge_cache_file_size INTEGER, iamge_cache_bitmap_data BLOB, image_cache_last_use_time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}
