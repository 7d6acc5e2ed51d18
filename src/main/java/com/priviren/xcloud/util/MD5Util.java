/*
 * Computes a file's MD5 digest by streaming it in 8 KB chunks and formats the 16 bytes as 32
 * lowercase hex characters. Every public method ends in the File overload. Read errors are printed
 * and give null.
 */
package com.priviren.xcloud.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件的 MD5 摘要, 小写十六进制; 读文件出错时返回 null
 */
public class MD5Util {

	public static String getFileMD5String(String filePath) {
		return getFileMD5String(new File(filePath));
	}

	public static String getFileMD5String(File file) {
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) {
				digest.update(buffer, 0, count);
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) {
				// b & 0xff makes the byte unsigned, so -1 prints as ff rather than a negative
				// number, and %02x pads 0x0a to 0a.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (IOException | NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		} finally {
			// in is still null when getting the algorithm or opening the file failed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static String getFileMD5WholeString(File file) {
		return getFileMD5String(file);
	}
}
