/*
 * Decodes an image file at full size with BitmapFactory, logging an OutOfMemoryError and returning
 * null instead.
 */
package com.priviren.xcloud.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 读取图片文件
 */
public class LoadImageUtil {

	/**
	 * 原尺寸读取; 内存不足或不是图片时返回 null
	 */
	public static Bitmap getFullSizeBitmap(String filePath) {
		try {
			return BitmapFactory.decodeFile(filePath);
		} catch (OutOfMemoryError e) {
			XLog.e("LoadImageUtil", "out of memory " + filePath);
			return null;
		}
	}
}
