/*
 * Static helpers for path strings, MIME lookup, external storage, and creating, deleting, copying,
 * reading and writing files. The path helpers first normalise with formatFilePath, so input may
 * mix "\" and "/" freely. The stream helpers print IOExceptions and report failure through their
 * return value, closing streams through closeQuietly in finally.
 */
package com.priviren.xcloud.util;

import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtil {

	/**
	 * 统一路径分隔符: "/" 和 "\" 都换成 separator, 连续的分隔符合并为一个
	 */
	public static String formatFilePath(String path, String separator) {
		if (path == null) {
			return null;
		}
		// For example, a\\b//c becomes a/b/c, and then a\b\c if the separator is a backslash.
		String result = path.replace("\\", "/").replaceAll("/+", "/");
		return "/".equals(separator) ? result : result.replace("/", separator);
	}

	/**
	 * 统一为 "\" 分隔的路径
	 */
	public static String formatFilePath(String path) {
		return formatFilePath(path, "\\");
	}

	/**
	 * 路径最后一个分隔符之后的部分
	 */
	public static String getFileName(String path) {
		if (path == null) {
			return null;
		}
		String formatPath = formatFilePath(path, "/");
		// With no separator, lastIndexOf gives -1, so the whole path comes back; a trailing slash
		// gives an empty name.
		return formatPath.substring(formatPath.lastIndexOf('/') + 1);
	}

	/**
	 * 路径最后一个分隔符之前的部分(所在目录), 没有分隔符时为空串
	 */
	public static String getCatalogPath(String path) {
		if (path == null) {
			return null;
		}
		String formatPath = formatFilePath(path, "/");
		int index = formatPath.lastIndexOf('/');
		if (index < 0) {
			return "";
		}
		// For "/a" the only separator sits at index 0, so the root "/" is returned rather than an
		// empty string.
		return index == 0 ? "/" : formatPath.substring(0, index);
	}

	public static String getMIMEType(File file) {
		return getMIMEType(file.getName());
	}

	public static String getMIMEType(String fileName) {
		String type = null;
		int index = fileName == null ? -1 : fileName.lastIndexOf('.');
		if (index >= 0) {
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(index + 1).toLowerCase());
		}
		return type == null ? "*/*" : type;
	}

	public static boolean isExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static long getSDCardAvailableSize() {
		return new File(getSDCardPath()).getUsableSpace();
	}

	public static boolean isAvailableSpace(long size) {
		// Needs strictly more free space than size, and returns false when storage is not mounted.
		return isExistSDCard() && getSDCardAvailableSize() > size;
	}

	public static void createFileIfNotExist(String path) {
		File file = new File(path);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean deleteFileByPath(String path) {
		// A null or empty path returns false without touching the file system.
		return !TextUtils.isEmpty(path) && new File(path).delete();
	}

	/**
	 * 删除文件夹下的所有文件, 文件夹本身保留
	 */
	public static boolean delAllFile(String path) {
		File dir = new File(path);
		File[] files = dir.listFiles();
		if (files == null) {
			return false;
		}
		boolean result = true;
		for (File file : files) {
			if (file.isDirectory()) {
				// The contents go first because File.delete fails on a non-empty directory; &=
				// keeps deleting after a failure but makes the method report false.
				result &= delAllFile(file.getAbsolutePath());
			}
			result &= file.delete();
		}
		return result;
	}

	public static boolean copyFile(String srcPath, String destPath, boolean overwrite) {
		File dest = new File(destPath);
		// An existing target is left untouched unless overwrite is set.
		if (dest.exists() && !overwrite) {
			return false;
		}
		dest.getParentFile().mkdirs();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(srcPath);
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[8192];
			int count;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	public static byte[] readSimpleDataFromFile(String path) {
		File file = new File(path);
		// The buffer is sized from the file length at this moment; the loop stops when the buffer
		// is full or the stream ends.
		byte[] data = new byte[(int) file.length()];
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			int offset = 0;
			int count;
			while (offset < data.length && (count = in.read(data, offset, data.length - offset)) > 0) {
				offset += count;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(in);
		}
		return data;
	}

	public static boolean writeSimpleDataToFile(String path, byte[] data) {
		OutputStream out = null;
		try {
			// Creates any missing parent folders first; FileOutputStream then truncates any
			// existing content.
			createFileIfNotExist(path);
			out = new FileOutputStream(path);
			out.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(out);
		}
	}

	/**
	 * Close errors are printed, not thrown, so a failed close never changes a method's result.
	 */
	private static void closeQuietly(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
