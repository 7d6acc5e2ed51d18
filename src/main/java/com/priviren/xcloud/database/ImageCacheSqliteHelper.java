/*
 * Caches decoded images as JPEG blobs in the SQLite table t_image_cache, one row per image path,
 * in a database file under the app's external cache directory. The constructor opens one writable
 * database handle that every method shares until close releases it. get decodes a stored blob back
 * into a Bitmap and refreshes its last-use time, which deleteByDay then uses to evict stale rows.
 * save consults hasData first, so a path is only inserted once. Every exception is printed and
 * turned into a result of -1, false or null.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.priviren.xcloud.domain.ImageCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ImageCacheSqliteHelper {
	private ImageCacheOpenDataBaseHelper imageCacheOpenHelper;
	/**
	 * Stays null if opening fails; each method then hits an exception inside its own try and falls
	 * back to its failure result.
	 */
	private SQLiteDatabase sqLiteDatabase;

	public ImageCacheSqliteHelper(Context context) {
		String dbPath = context.getExternalCacheDir() + File.separator + "imageCache.db";
		imageCacheOpenHelper = new ImageCacheOpenDataBaseHelper(dbPath);
		try {
			sqLiteDatabase = imageCacheOpenHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private boolean updateLastUseTime(int id) {
		ContentValues values = new ContentValues();
		values.put("image_cache_last_use_time", System.currentTimeMillis());
		int affectedRow = 0;
		try {
			affectedRow = sqLiteDatabase.update("t_image_cache", values, "id= ? ", new String[] {String.valueOf(id)});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// True only when the row with this id existed and was updated.
		return affectedRow <= 0 ? false : true;
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		try {
			// The helper is closed before the shared handle; each step is null-checked because the
			// constructor may have left the handle unset.
			if (imageCacheOpenHelper != null) {
				imageCacheOpenHelper.close();
			}
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据路径删除缓存图片
	 */
	public boolean delete(String path) {
		long row = -1;
		// A null or empty path skips the delete and yields false.
		if (!TextUtils.isEmpty(path)) {
			try {
				row = sqLiteDatabase.delete("t_image_cache",
						"image_cache_path = ?", new String[] { path });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (row > 0) {
			return true;
		}
		return false;
	}

	public boolean deleteAll() {
		long row = -1;
		try {
			row = sqLiteDatabase.delete("t_image_cache", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also false when the table was already empty, not only on error.
		return row > 0 ? true : false;
	}

	public boolean deleteByDay(int day) {
		if (day >= 0) {
			long row = -1;
			// Cutoff is now minus day days in milliseconds, e.g. day 3 gives now - 259,200,000;
			// rows last used before it are removed, and day 0 removes every row older than now. A
			// negative day returns false without touching the table.
			long lastUseTime = System.currentTimeMillis() - 24L * 60 * 60 * 1000 * day;
			try {
				row = sqLiteDatabase.delete("t_image_cache",
						"image_cache_last_use_time < ?", new String[] { String
								.valueOf(lastUseTime) });
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (row > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 查询缓存图片
	 */
	public ImageCache get(String path) {
		ImageCache imageCache = null;
		if (!TextUtils.isEmpty(path)) {
			String sql = "select * from t_image_cache where image_cache_path = ?";
			Cursor cursor = null;
			try {
				cursor = sqLiteDatabase.rawQuery(sql, new String[] { path });
				// Only the first matching row is read if a path appears more than once.
				if (cursor.moveToFirst()) {
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					String imagePath = cursor.getString(cursor.getColumnIndex("image_cache_path"));
					byte[] imageData = cursor.getBlob(cursor.getColumnIndex("iamge_cache_bitmap_data"));
					long fileSize = cursor.getLong(cursor.getColumnIndex("iamge_cache_file_size"));
					long lastUseTime = cursor.getLong(cursor.getColumnIndex("image_cache_last_use_time"));
					
					// decodeByteArray returns null for undecodable data, giving an ImageCache with
					// a null bitmap; a null blob throws here instead, so get returns null.
					Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
					imageCache = new ImageCache(imagePath, bitmap);
					imageCache.setId(id);
					imageCache.setFileSize(fileSize);
					imageCache.setLastUseTime(lastUseTime);
					// The row is rewritten at most once per 86,400,000 ms: a read 25 hours after
					// last use updates it, one after 2 hours does not. The returned object keeps
					// the old time.
					if (System.currentTimeMillis() - lastUseTime > 24 * 60 * 60 * 1000) {
						updateLastUseTime(id);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return imageCache;
	}

	/**
	 * 判断是否有路径为path的缓存图片
	 */
	public boolean hasData(String path) {
		boolean hasData = false;
		if (!TextUtils.isEmpty(path)) {
			Cursor cursor = null;
			String sql = "select count(*) from t_image_cache where image_cache_path=?";
			try {
				cursor = sqLiteDatabase.rawQuery(sql, new String[] { path });
				cursor.moveToFirst();
				// count(*) always yields exactly one row, so moveToFirst succeeds on a working
				// database.
				long count = cursor.getLong(0);
				if (count <= 0) {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			// A failed lookup is also reported as present
			hasData = true;
		}
		return hasData;
	}

	/**
	 * 保存缓存图片文件到数据库
	 */
	public long save(ImageCache imageCache) {
		long row = -1;
		// A path already present, or whose lookup failed, is not inserted and save returns -1.
		if (imageCache != null && imageCache.getBitmap() != null && !TextUtils.isEmpty(imageCache.getPath())
				&& !hasData(imageCache.getPath())) {
			ByteArrayOutputStream output = null;
			try {
				output = new ByteArrayOutputStream();
				// Stored at JPEG quality 100 whatever the source format, so transparency is not
				// kept.
				imageCache.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, output);
				ContentValues contentValues = new ContentValues();
				contentValues.put("image_cache_path", imageCache.getPath());
				contentValues.put("iamge_cache_bitmap_data", output.toByteArray());
				// The stored size comes from the object, not from the length of the compressed
				// bytes.
				contentValues.put("iamge_cache_file_size", imageCache.getFileSize());
				contentValues.put("image_cache_last_use_time", System.currentTimeMillis());
				// insert returns the new row id, or -1 on a database error.
				row = sqLiteDatabase.insert("t_image_cache", null, contentValues);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (output != null) {
					try {
						output.flush();
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return row;
	}
}
