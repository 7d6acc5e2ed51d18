/*
 * Finds the images in a watched folder that still need syncing. scanImageByPath asks MediaStore
 * for images whose path starts with the folder plus a separator and hashes each qualifying file
 * into a map keyed by path. cameraMatchByPath then drops every entry whose path and MD5 match an
 * existing sync record for this device, folder and image type. The result is null on bad arguments
 * or errors, and an InterruptedException is thrown once the thread is interrupted. Both methods
 * are static synchronized, so only one scan runs at a time.
 */
package com.priviren.xcloud.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.database.FileSyncRecordSqLiteHelper;
import com.priviren.xcloud.domain.FileSyncRecord;
import com.priviren.xcloud.type.FileType;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraMatchUtil {

	private static final String IMAGE_SORT_ORDER = Media.DATE_MODIFIED + " ASC";
	
	/**
	 * <br>功能简述: 根据path获取相机及媒体目录的需要同步到云端的图片
	 */
	public static synchronized Map<String, FileSyncRecord> cameraMatchByPath(Context context, String scanPath, boolean isSubDir) 
			throws InterruptedException {
		if (context == null || TextUtils.isEmpty(scanPath)) {
			return null;
		}
		
		// The helper is opened before the scan, so each exit below, including the interrupt and
		// empty-scan paths, must close it.
		FileSyncRecordSqLiteHelper tableSqLiteHelper = new FileSyncRecordSqLiteHelper(context, true);
		Global global = Global.getInstance();
		/* 获取待同步照片列表 */
		Map<String, FileSyncRecord> localRecords = scanImageByPath(context, scanPath, isSubDir);
		// The scan returns null when interrupted. The interrupt flag is still set, so
		// the call ends here and the helper is closed first.
		if (Thread.currentThread().isInterrupted()) {
			if (tableSqLiteHelper != null) {
				tableSqLiteHelper.close();
				tableSqLiteHelper = null;
			}
			throw new InterruptedException();
		}
		// A null or empty scan skips the lookup; the helper is closed and that same null or empty
		// value is returned.
		if (localRecords != null && !localRecords.isEmpty() && global != null) {
			// 该设备标识 
			String deviceKey = DeviceKeyChangeUtil.getDeviceUniqueNum(context);
			try {
				// 获取该设备该路径下已有的同步记录
				List<FileSyncRecord> remoteRecords = tableSqLiteHelper.selectRecordsByParams(scanPath, deviceKey, FileType.IMAGE);
				if (remoteRecords != null) {
					for (FileSyncRecord remoteRecord : remoteRecords) {
						if (Thread.currentThread().isInterrupted()) {
							localRecords.clear();
							throw new InterruptedException();
						}
						String fileMD5 = remoteRecord.getFileMD5();
						String filePath = remoteRecord.getFilePath();
						// An entry is dropped only when both path and MD5 match. For example,
						// local a.jpg with MD5 X against a record with MD5 Y keeps a.jpg, so an
						// edited file is synced again.
						if (localRecords.containsKey(filePath)) {
							FileSyncRecord localRecord = localRecords.get(filePath);
							if (localRecord.getFileMD5().equals(fileMD5)) {
								localRecords.remove(filePath);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Interruption is rethrown, and any other failure returns null; the finally block
				// closes the helper in both cases.
				if (e instanceof InterruptedException) {
					throw new InterruptedException();
				}
				return null;
			} finally {
				if (tableSqLiteHelper != null) {
					tableSqLiteHelper.close();
					tableSqLiteHelper = null;
				}
			}
		} else if (tableSqLiteHelper != null) {
			tableSqLiteHelper.close();
			tableSqLiteHelper = null;
		}
		return localRecords;
	}
	
	/**
	 * <br>功能简述: 获取指定目录下所有图片
	 */
	private static synchronized Map<String, FileSyncRecord> scanImageByPath(Context context, String dirPath, boolean isSubDir) {
		if (context == null || TextUtils.isEmpty(dirPath)) {
			return null;
		}
		
		/* 查询本地图片的URI（去重） */
		Uri imageGroupUri = Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("distinct", "true").build();
		ContentResolver resolver = context.getContentResolver();
		
		// The separator keeps "/DCIM/Camera" from matching "/DCIM/Camera2/x.jpg".
		String dirPathWithSeparator = dirPath + File.separator;
		
		Cursor imageGroupCursor = null;
		Map<String, FileSyncRecord> records = new HashMap<String, FileSyncRecord>();
		try {
			// Compares the first N characters of each image path to the prefix. For example,
			// "/sdcard/DCIM/" passes N = 13.
			imageGroupCursor = resolver.query(imageGroupUri, null,
					"substr(" + Media.DATA + ",1,?) = ? ",
					new String[] { String.valueOf(dirPathWithSeparator.length()), dirPathWithSeparator },
					IMAGE_SORT_ORDER);
			if (imageGroupCursor == null) {
				return null;
			}
			imageGroupCursor.moveToFirst();
			while (!imageGroupCursor.isAfterLast()) {
				// The exception is caught below and turns into a null result; the interrupt flag
				// stays set for the caller's check.
				if (Thread.currentThread().isInterrupted()) {
					throw new InterruptedException();
				}
				String path = imageGroupCursor.getString(imageGroupCursor.getColumnIndex(Media.DATA));
				File file = new File(path);
				// Zero-length files (length() is also 0 for missing ones), directories and hidden
				// files are skipped.
				if (file.length() != 0 && file.exists() && !file.isDirectory() && !file.isHidden()) {
					boolean isFileCanScan = false;
					if (isSubDir) {
						isFileCanScan = true;
					} else {
						// Without subdirectories, only direct children count, and dirPath must be
						// in the same absolute form as the parent path to match.
						if (dirPath.equals(file.getParentFile().getAbsolutePath())) {
							isFileCanScan = true;
						}
					}
					if (isFileCanScan) {
						String md5 = MD5Util.getFileMD5String(file);
						FileSyncRecord record = new FileSyncRecord();
						record.setFilePath(path);
						record.setFileMD5(md5);
						record.setFileType(FileType.IMAGE);
						record.setWatchedFolder(dirPath);
						// Keyed by full path, so cameraMatchByPath can look each entry up directly
						// by a record's file path.
						records.put(path, record);
					}
				}
				imageGroupCursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (imageGroupCursor != null) {
				imageGroupCursor.close();
			}
		}
		return records;
	}
}
