/*
 * Downloads, checks and loads a replaceable native communication library, with a fallback to the
 * copy bundled in the app. autoUpdateAsyn starts checkUpdate on a background thread when on Wi-Fi.
 * checkUpdate reads a remote JSON config, compares it with the encrypted local info file in the
 * resource directory, and calls update. update downloads into a temp file, resuming when the temp
 * info matches, then checks the MD5 and renames the temp files into place. updateLocalNativeLib
 * later copies a newer library and its info into the root of the files directory, which is where
 * initNativeLib loads from.
 */
package com.priviren.xcloud.services.impl;

import android.content.Context;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.constant.FileConstant;
import com.priviren.xcloud.services.BaseService;
import com.priviren.xcloud.type.NetworkType;
import com.priviren.xcloud.util.DataSafeUtil;
import com.priviren.xcloud.util.FileUtil;
import com.priviren.xcloud.util.HttpUtil;
import com.priviren.xcloud.util.MD5Util;
import com.priviren.xcloud.util.XLog;

import java.io.File;

import org.json.JSONObject;

public class NativeLibController implements BaseService {

	private static final String FILE_NAME_NATIVE_LIB_INFO_TEMP = "libinfo.temp";
	private static final String FILE_NAME_NATIVE_LIB_INFO = "libinfo";
	public static final String FILE_NAME_NATIVE_LIB = "libxcldtcpclt.so";
	public static final String FILE_NAME_NATIVE_LIB_TEMP = "libxcldtcpclt.temp";

	private static final String PARAMS_KEY_IS_ENABLE = "isEnable";
	private static final String PARAMS_KEY_MD5 = "md5";
	private static final String PARAMS_KEY_FILE_SIZE = "fileSize";
	private static final String PARAMS_KEY_VERSION = "version";
	private static final String PARAMS_KEY_DOWNLOADURL = "downloadUrl";

	private static final String INFO_KEY_FILE_SIZE_DOWNLOAD_LIB = "size";
	private static final String INFO_KEY_MD5_DOWNLOAD_LIB = "md5";
	private static final String INFO_KEY_VERSION_DOWNLOAD_LIB = "version";

	private static final String TAG = "NativeLibController";

	/**
	 * Set before the check thread starts and cleared by that thread once checkUpdate returns;
	 * volatile so the clear is seen by later autoUpdateAsyn calls.
	 */
	volatile boolean isCheckingUpdate = false;

	private static NativeLibController instance = null;

	/**
	 * Lazy singleton; synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized NativeLibController getInstance() {
		if (instance == null) {
			instance = new NativeLibController();
		}
		return instance;
	}

	/**
	 * Reads the whole file, decrypts the bytes in place using their full length, and decodes them
	 * with the platform default charset, mirroring saveEncryptString.
	 */
	private String readDecryptString(String path) {
		byte[] data = FileUtil.readSimpleDataFromFile(path);
		DataSafeUtil.decrypt(data, data.length);
		return new String(data);
	}

	/**
	 * Encodes with the default charset and encrypts in place before writing; returns whatever the
	 * file write reports.
	 */
	private boolean saveEncryptString(String path, String content) {
		byte[] byteData = content.getBytes();
		DataSafeUtil.encrypt(byteData, byteData.length);
		return FileUtil.writeSimpleDataToFile(path, byteData);
	}

	/**
	 * Works only inside the resource directory; the copy that is actually loaded is placed later
	 * by updateLocalNativeLib.
	 */
	private void update(String downloadUrl, String md5, int version, int fileSize) {
		XLog.d(TAG, "准备从服务器更新底层通信库");
		String path = Global.getInstance().getApplicationContext().getFilesDir().getAbsolutePath() + FileConstant.FILE_RESOURCE_PATH;
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		String libInfoTempPath = path + File.separator + FILE_NAME_NATIVE_LIB_INFO_TEMP;
		File libInfoTempFile = new File(libInfoTempPath);
		int infoTempVersion = 0;
		String infoTempMd5 = "";
		// A temp info file left by an earlier attempt holds the md5 and version of a partial
		// download; if parsing fails, the defaults 0 and "" stay, so no resume happens.
		if (libInfoTempFile.exists()) {
			try {
				String content = readDecryptString(libInfoTempPath);
				JSONObject infoObject = new JSONObject(content);
				// 加载MD5
				if (infoObject.has(INFO_KEY_MD5_DOWNLOAD_LIB)) {
					infoTempMd5 = infoObject.getString(INFO_KEY_MD5_DOWNLOAD_LIB);
				}
				// 加载version
				if (infoObject.has(INFO_KEY_VERSION_DOWNLOAD_LIB)) {
					infoTempVersion = infoObject.getInt(INFO_KEY_VERSION_DOWNLOAD_LIB);
				}
				infoObject.has(INFO_KEY_FILE_SIZE_DOWNLOAD_LIB);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				if (libInfoTempFile.createNewFile()) {
					JSONObject infoObject = new JSONObject();
					infoObject.put("md5", md5);
					infoObject.put("version", version);
					infoObject.put("md5", md5);
					saveEncryptString(libInfoTempPath, infoObject.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String libTempPath = path + File.separator + FILE_NAME_NATIVE_LIB_TEMP;
		File libTempFile = new File(libTempPath);
		boolean isCanResume = false;
		// Resume only when both version and md5 (case-insensitive) match, e.g. temp 5/"ab" against
		// server 5/"AB" resumes, while server 6 restarts and rewrites the temp info for the new
		// target.
		if (infoTempVersion == version && infoTempMd5.equalsIgnoreCase(md5)) {
			isCanResume = true;
		} else {
			try {
				JSONObject infoObject = new JSONObject();
				infoObject.put("md5", md5);
				infoObject.put("version", version);
				saveEncryptString(libInfoTempPath, infoObject.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		XLog.d(TAG, "准备下载底层库，isCanResume：" + isCanResume);
		// The two flags passed are always each other's negation, both chosen from isCanResume.
		if (HttpUtil.downloadFile(downloadUrl, libTempPath, !isCanResume, isCanResume)) {
			// The whole temp file must hash to the server md5; on a mismatch both temp files are
			// deleted so the next attempt starts fresh instead of resuming corrupt data.
			if (!MD5Util.getFileMD5WholeString(libTempFile).equalsIgnoreCase(md5)) {
				// 下载完毕，数据异常，直接删除
				XLog.d(TAG, "通信库下载完毕，数据异常，直接删除");
				libTempFile.delete();
				libInfoTempFile.delete();
			} else {
				String filePath = path + File.separator + FILE_NAME_NATIVE_LIB;
				File libFile = new File(filePath);
				String infoFilePath = path + File.separator + FILE_NAME_NATIVE_LIB_INFO;
				File infoFile = new File(infoFilePath);
				// The library is moved into place before its info file, so the recorded version
				// moves to the new value only after the library has been swapped.
				if (libFile.exists()) {
					libFile.delete();
				}
				libTempFile.renameTo(libFile);
				if (infoFile.exists()) {
					infoFile.delete();
				}
				libInfoTempFile.renameTo(infoFile);
				XLog.d(TAG, "通信库下载完毕,数据正常");
			}
		}
	}

	/**
	 * Any network, JSON or file error, including a missing key in the response, is caught here, so
	 * a failed check just leaves the current files alone.
	 */
	final void checkUpdate() {
		try {
			String url = "http://downloads.example/native/update-ansup.html";
			String httpResult = HttpUtil.httpGet(url, null);
			JSONObject jsonObject = new JSONObject(httpResult);
			// 是否需要更新
			boolean needUpdate = (jsonObject.getInt(PARAMS_KEY_IS_ENABLE) == 1);
			if (needUpdate) {
				String md5 = jsonObject.getString(PARAMS_KEY_MD5);
				int fileSize = jsonObject.getInt(PARAMS_KEY_FILE_SIZE);
				int version = jsonObject.getInt(PARAMS_KEY_VERSION);
				String downloadUrl = jsonObject.getString(PARAMS_KEY_DOWNLOADURL);
				// Versions 2 and below are ignored; updateLocalNativeLib uses the same threshold.
				if (version > 2) {
					String path = Global.getInstance().getApplicationContext().getFilesDir().getAbsolutePath() + FileConstant.FILE_RESOURCE_PATH;
					String libInfoPath = path + File.separator + FILE_NAME_NATIVE_LIB_INFO;
					File file = new File(libInfoPath);
					// A missing or unreadable info file leaves version 0 and an empty MD5, so any
					// accepted remote version triggers a download.
					int currentVersion = 0;
					String currentMD5 = "";
					if (file.exists()) {
						try {
							String infoString = readDecryptString(libInfoPath);
							JSONObject infoObject = new JSONObject(infoString);
							// 加载MD5
							if (infoObject.has(INFO_KEY_MD5_DOWNLOAD_LIB)) {
								currentMD5 = infoObject.getString(INFO_KEY_MD5_DOWNLOAD_LIB);
							}
							// 加载version
							if (infoObject.has(INFO_KEY_VERSION_DOWNLOAD_LIB)) {
								currentVersion = infoObject.getInt(INFO_KEY_VERSION_DOWNLOAD_LIB);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					String libPath = path + File.separator + FILE_NAME_NATIVE_LIB;
					File libFile = new File(libPath);
					// E.g. local 3, remote 4: download. Local 4, remote 4: re-download only if the
					// library's MD5 differs from the recorded one. Equal version with no library
					// file: nothing happens.
					if (currentVersion < version) {
						// 如果远程版本比本地加载成功的要高
						update(downloadUrl, md5, version, fileSize);
					} else if (libFile.exists()) {
						String md5Local = MD5Util.getFileMD5WholeString(libFile);
						if (!md5Local.equalsIgnoreCase(currentMD5)) {
							// 如果文件MD5与配置文件中记录的MD5不符
							libFile.delete();
							file.delete();
							update(downloadUrl, md5, version, fileSize);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The synchronized method and the flag together keep at most one check thread running; calls
	 * on other network types do nothing.
	 */
	public synchronized void autoUpdateAsyn() {
		NetworkType type = Global.getInstance().getNetworkType();
		if (type == NetworkType.NETWORK_TYPE_WIFI) {
			if (!isCheckingUpdate) {
				isCheckingUpdate = true;
				new Thread() {
					@Override
					public void run() {
						XLog.d(TAG, "开始检测底层库");
						checkUpdate();
						XLog.d(TAG, "底层库处理完毕");
						isCheckingUpdate = false;
					}
				}.start();
			}
		}
	}

	/**
	 * Looks in the root of the files directory, not the resource directory the downloader writes
	 * to.
	 */
	public boolean initNativeLib(Context context) {
		try {
			String privateOutFilePath = context.getFilesDir().getAbsolutePath();
			File privateFile = new File(privateOutFilePath + File.separator + FILE_NAME_NATIVE_LIB);
			File privateFileInfo = new File(privateOutFilePath + File.separator + FILE_NAME_NATIVE_LIB_INFO);
			boolean loadSuccess = false;
			if (privateFile.exists()) {
				// 私有目录下存在资源
				try {
					System.load(privateFile.getAbsolutePath());
					loadSuccess = true;
					XLog.d(TAG, "加载最新的通信库成功");
				} catch (UnsatisfiedLinkError E) {
					// Deleting both files after a link failure stops retries on the next start and
					// lets updateLocalNativeLib copy a fresh version.
					privateFile.delete();
					privateFileInfo.delete();
					E.printStackTrace();
					XLog.d(TAG, "加载最新的通信库失败");
				}
			}
			if (!loadSuccess) {
				// Falls back to the bundled library; if this also fails, the outer catch makes the
				// method return false.
				System.loadLibrary("xcldtcpclt");
				XLog.d(TAG, "加载包中的通信库成功");
			}
			return true;
		} catch (UnsatisfiedLinkError E) {
			E.printStackTrace();
		}
		return false;
	}

	/**
	 * Promotes a verified download from the resource directory to the load location; all errors,
	 * including a missing info file or version key, are swallowed.
	 */
	public void updateLocalNativeLib(Context context) {
		String privateOutFilePath = context.getFilesDir().getAbsolutePath();
		File privateFileInfo = new File(privateOutFilePath + File.separator + FILE_NAME_NATIVE_LIB_INFO);
		File privateLib = new File(privateOutFilePath + File.separator + FILE_NAME_NATIVE_LIB);
		String outFilePath = privateOutFilePath + FileConstant.FILE_RESOURCE_PATH;
		String outFilePathInfo = outFilePath + File.separator + FILE_NAME_NATIVE_LIB_INFO;
		String outFilePathLib = outFilePath + File.separator + FILE_NAME_NATIVE_LIB;
		File fileInfo = new File(outFilePathInfo);
		File lib = new File(outFilePathLib);
		try {
			if (lib.exists()) {
				if (privateLib.exists()) {
					// Both info files must exist and contain a version, otherwise the JSON or read
					// failure ends the method through the catch.
					String contentCurrent = readDecryptString(privateFileInfo.getAbsolutePath());
					JSONObject jsonObjectCurrent = new JSONObject(contentCurrent);
					int version = jsonObjectCurrent.getInt("version");
					String content = readDecryptString(fileInfo.getAbsolutePath());
					JSONObject jsonObject = new JSONObject(content);
					int newVersion = jsonObject.getInt("version");
					if (version < newVersion) {
						XLog.d(TAG, "有最新的通信库下载到资源目录中，并且私有目录中没有通信库,拷贝到私有目录");
						// The info file is copied only after the library copy succeeds, and each
						// resource copy is deleted only after its own copy succeeds.
						if (FileUtil.copyFile(lib.getAbsolutePath(), privateLib.getAbsolutePath(), true)) {
							lib.delete();
							if (FileUtil.copyFile(fileInfo.getAbsolutePath(), privateFileInfo.getAbsolutePath(), true)) {
								fileInfo.delete();
							}
						}
					}
				} else {
					// 资源目录中的版本
					String content = readDecryptString(fileInfo.getAbsolutePath());
					JSONObject jsonObject = new JSONObject(content);
					int version = jsonObject.getInt("version");
					// With no loaded copy yet, only the threshold is checked; the resource files
					// are kept after copying.
					if (version > 2) {
						XLog.d(TAG, "有最新的通信库下载到资源目录中，拷贝到私有目录");
						if (FileUtil.copyFile(lib.getAbsolutePath(), privateLib.getAbsolutePath(), true)) {
							FileUtil.copyFile(fileInfo.getAbsolutePath(), privateFileInfo.getAbsolutePath(), true);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
