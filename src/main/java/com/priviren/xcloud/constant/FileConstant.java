/*
 * Holds local save folders as mutable static strings derived from one root, plus fixed suffix
 * lists grouped by file kind. The static block fills every derived path at class load, so none is
 * null once the class is used. setRootSavePath can later move all of them together.
 */
package com.priviren.xcloud.constant;

import java.io.File;

/**
 * 文件常量: 本地保存路径(相对SD卡, 在根目录下)和各类文件的后缀
 */
public class FileConstant {
	public static String ROOT_SAVE_PATH = File.separator + "XCloud";
	public static String FILE_PHOTO_SAVE_PATH;
	public static String FILE_AUDIO_SAVE_PATH;
	public static String FILE_VIDEO_SAVE_PATH;
	public static String FILE_DOCUMENT_SAVE_PATH;
	public static String FILE_OTHER_SAVE_PATH;
	public static String FILE_CACHE_PATH;
	public static String FILE_CACHE_ALBUM_PATH;
	public static String FILE_RESOURCE_PATH;
	public static String ONLINE_IMG_PREVIEW_CACHE_PATH;

	static {
		// Without this call every path except ROOT_SAVE_PATH would stay null until someone called
		// setRootSavePath.
		setRootSavePath(ROOT_SAVE_PATH);
	}

	/** 设置本地保存根目录, 各类文件的目录都在其下 */
	public static void setRootSavePath(String rootPath) {
		// Each path is rebuilt from rootPath. With "/XCloud" and a "/" separator, photos go to
		// "/XCloud/photo" and the album cache to "/XCloud/cache/album". A null rootPath is not
		// rejected; concatenation then yields "null/photo".
		ROOT_SAVE_PATH = rootPath;
		FILE_PHOTO_SAVE_PATH = rootPath + File.separator + "photo";
		FILE_AUDIO_SAVE_PATH = rootPath + File.separator + "audio";
		FILE_VIDEO_SAVE_PATH = rootPath + File.separator + "video";
		FILE_DOCUMENT_SAVE_PATH = rootPath + File.separator + "document";
		FILE_OTHER_SAVE_PATH = rootPath + File.separator + "other";
		FILE_CACHE_PATH = rootPath + File.separator + "cache";
		FILE_CACHE_ALBUM_PATH = rootPath + File.separator + "cache" + File.separator + "album";
		FILE_RESOURCE_PATH = rootPath + File.separator + "resource";
		ONLINE_IMG_PREVIEW_CACHE_PATH = rootPath + File.separator + "cache" + File.separator + "preview";
	}

	public static final String[] SUFFIXS_IMAGE = { "jpg", "jpeg", "png", "gif", "bmp", "webp" };
	public static final String[] SUFFIXS_AUDIO = { "mp3", "wav", "wma", "aac", "ogg", "flac", "m4a", "amr" };
	public static final String[] SUFFIXS_VIDEO = { "mp4", "avi", "mkv", "rmvb", "rm", "wmv", "flv", "3gp", "mov", "mpg", "mpeg", "ts" };
	public static final String[] SUFFIXS_EXCEL = { "xls", "xlsx" };
	public static final String[] SUFFIXS_WORD = { "doc", "docx" };
	public static final String[] SUFFIXS_PDF = { "pdf" };
	public static final String[] SUFFIXS_PPT = { "ppt", "pptx" };
	public static final String[] SUFFIXS_TXT = { "txt" };
	/**
	 * This list is the union of the Excel, Word, PDF, PPT and TXT lists. The application list
	 * below drops only "txt", which alone forms the text list.
	 */
	public static final String[] SUFFIXS_DOCUMENT = { "xls", "xlsx", "doc", "docx", "pdf", "ppt", "pptx", "txt" };
	public static final String[] SUFFIXS_DOCUMENT_APPLICATION = { "xls", "xlsx", "doc", "docx", "pdf", "ppt", "pptx" };
	public static final String[] SUFFIXS_DOCUMENT_TEXT = { "txt" };
	public static final String[] INSTALLPACKAGE_SUFFIXS = { "apk" };
	public static final String[] SUFFIXS_ZIP = { "zip", "rar", "7z", "gz", "tar" };
	public static final String[] SUFFIXS_TORRENT = { "torrent" };
}
