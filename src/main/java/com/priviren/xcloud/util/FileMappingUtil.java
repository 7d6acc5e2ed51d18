/*
 * Stores a record of a local file's MD5, absolute path and length through a
 * FileMappingSqliteHelper that is created on first use. The File and path overloads build that
 * record and hand it to the FileMapping overload. All three methods synchronize on the class,
 * which also guards the helper's one-time creation.
 */
package com.priviren.xcloud.util;

import android.content.Context;

import com.priviren.xcloud.database.FileMappingSqliteHelper;
import com.priviren.xcloud.domain.FileMapping;

import java.io.File;

public final class FileMappingUtil {
	
	/**
	 * Built with the Context of the first successful save and reused for every later call.
	 */
	private static FileMappingSqliteHelper fileMappingSqliteHelper = null;
	
	public static synchronized boolean saveFileMapping(Context ctx, FileMapping fileMapping) {
		boolean result = false;
		if(fileMapping != null){
			try {
				if(fileMappingSqliteHelper == null) {
					fileMappingSqliteHelper = new FileMappingSqliteHelper(ctx);
				}
				// A save that returns -1 counts as failure; exceptions are printed and also give
				// false.
				result = (fileMappingSqliteHelper.save(fileMapping) != -1L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public static synchronized boolean saveFileMapping(Context ctx, File f) {
		boolean result = false;
		// A null or missing file gives false without touching the database.
		if(f != null && f.exists()){
			return saveFileMapping(ctx, new FileMapping(MD5Util.getFileMD5String(f), f.getAbsolutePath(), f.length()));
		}
		return result;
	}
	
	public static synchronized boolean saveFileMapping(Context ctx, String filePath) {
		return saveFileMapping(ctx, new File(filePath));
	}
}
