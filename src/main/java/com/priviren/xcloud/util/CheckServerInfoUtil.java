/*
 * Keeps two kinds of server-driven state: a welcome background image for each language, cached on
 * external storage, and the details of a forced app upgrade. autoUpdateWelecomeBackground runs on
 * a worker thread. It asks getUpdateInfo for an md5 and a url and compares the md5 with the one
 * saved in SimplePreferences. It then downloads into a temporary file, which is renamed over the
 * cached image when finished. checkForceUpdateInfo queries the upgrade endpoint and fills the
 * static force-update fields, and the getters return meaningful values only after it has returned
 * true.
 */
package com.priviren.xcloud.util;

import android.content.Context;
import android.text.TextUtils;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.constant.FileConstant;
import com.priviren.xcloud.type.Language;
import com.priviren.xcloud.type.NetworkType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class CheckServerInfoUtil {
	/**
	 * Last worker started by autoUpdateWelecomeBackground, kept so that a new one starts only when
	 * none has run yet or the previous one has finished.
	 */
	private static Thread autoUpdateThread;
	/**
	 * Filled only when checkForceUpdateInfo sees force_update "1"; later non-forced replies do not
	 * reset them, so they hold the last forced values, or these defaults until then.
	 */
	private static String forceUpdateText = "";
	private static String forceUpdateUrl = "";
	private static int forceUpdateVersionCode = 0;
	private static long forceUPdateFileSize = 0L;

	public static void autoUpdateWelecomeBackground(final Context context) {
		// The first call starts a thread even with no network; later calls need the previous
		// thread dead and a network type other than NETWORK_TYPE_NONE.
		if (autoUpdateThread == null || (!autoUpdateThread.isAlive() && Global.getInstance().getNetworkType() != NetworkType.NETWORK_TYPE_NONE)) {
			autoUpdateThread = new Thread() {
				@Override
				public void run() {
					try {
						// getUpdateInfo blocks on an HTTP POST and returns an empty map on any
						// failure.
						Map<String, String> map = getUpdateInfo();
						final String md5 = map.get("md5");
						final String url = map.get("url");
						boolean update = false;
						File tempSaveFile;
                        final File finalSaveFile;
                        String keyValue;
				    	final String tempKeyValue;
						// ZH and TW each get their own preference key and file; every other
						// language, including the EN fallback, shares the en pair.
						Language language = SystemUtil.getSystemLanguage(Language.EN);
						switch (language) {
						case ZH:
							keyValue = SimplePreferences.getValue(context, "welcome_background_zh_md5", "");
							tempKeyValue = "welcome_background_zh_md5";
							finalSaveFile = new File(FileUtil.getSDCardPath() + FileConstant.FILE_RESOURCE_PATH + File.separator + "welcome_background_zh");
							break;
						case TW:
							keyValue = SimplePreferences.getValue(context, "welcome_background_tw_md5", "");
							tempKeyValue = "welcome_background_tw_md5";
							finalSaveFile = new File(FileUtil.getSDCardPath() + FileConstant.FILE_RESOURCE_PATH + File.separator + "welcome_background_tw");
							break;
						default:
							keyValue = SimplePreferences.getValue(context, "welcome_background_en_md5", "");
							tempKeyValue = "welcome_background_en_md5";
							finalSaveFile = new File(FileUtil.getSDCardPath() + FileConstant.FILE_RESOURCE_PATH + File.separator + "welcome_background_en");
							break;
						}
						// Null means the request or parse failed, so the cached image and the
						// stored md5 are left untouched.
						if (md5 == null || url == null) {
							return;
						}
						// Empty values from the server mean no background: the image is deleted
						// but the stored md5 stays, so a later non-empty reply finds the file
						// missing and downloads again.
						if ("".equals(md5) || "".equals(url)) {
							finalSaveFile.delete();
						} else {
							// Downloading to a "_temp" sibling keeps a partial download from
							// replacing the image in use.
							tempSaveFile = new File(finalSaveFile.getAbsolutePath() + "_temp");
							// Only the md5 text saved after the last finished download is
							// compared; the file's bytes are never hashed.
							if (finalSaveFile.exists()) {
								if (!keyValue.equals(md5)) {
									update = true;
								}
							} else {
								update = true;
							}
							if (update) {
								HttpUtil.downloadFileAsyn(url, tempSaveFile.getAbsolutePath(), true, false, new HttpUtil.OnDownloadFileListener() {

									@Override
									public void onDownloadFileStart(String url, File savaFile, long fileSize) {
									}

									@Override
									public void onDownloadingFile(String url, long progress, long totalSize) {
									}

									@Override
									public void onDownloadFileFinish(String url, File savaFile) {
										// The old image is removed first so the rename onto its
										// path can succeed, then the new md5 is saved so the next
										// run skips this download.
										if (finalSaveFile.exists()) {
											finalSaveFile.delete();
										}
										savaFile.renameTo(new File(finalSaveFile.getAbsolutePath()));
										SimplePreferences.setValue(context, tempKeyValue, md5);
										XLog.d("xCloud", "欢迎界面背景图片更新完成");
									}

									@Override
									public void onDownloadFileStop(String url, File saveFile, long fileSize) {
									}

									// On error the stored md5 and the old image stay as they were,
									// so the next run tries again.
									@Override
									public void onDownloadError(String message) {
										XLog.d("xCloud", "欢迎界面背景图片更新出错");
									}
								});
							}
						}
					} catch (Exception e) {
						// Any failure just ends this thread; a later call may start a new one.
						e.printStackTrace();
					}
				}
			};
			autoUpdateThread.start();
		}
	}

	/**
	 * Returns true only when the reply holds a data object whose force_update is the string "1"
	 * and whose text, down, version and size all parse; any other reply or exception returns
	 * false.
	 */
	public static boolean checkForceUpdateInfo(Context context) {
		try {
			Language language = SystemUtil.getSystemLanguage(Language.EN);
			// The server is sent "cn" for ZH and "tw" for TW; every other language goes as "en".
			String languageFlag = "en";
			switch (language) {
			case ZH:
				languageFlag = "cn";
				break;
			case TW:
				languageFlag = "tw";
				break;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("type", "nan");
			params.put("version", String.valueOf(VersionUtil.getVersionCode(context)));
			params.put("L", languageFlag);
			String response = HttpUtil.httpGet("http://www.vendor.example/app/updateNew.html", params);
			// 处理返回
			JSONObject jsonObject = new JSONObject(response.trim());
			if (jsonObject.has("data")) {
				// An empty data string means no upgrade; a JSON null prints as "null", fails the
				// cast below and ends in the catch.
				if (TextUtils.isEmpty(jsonObject.get("data") + "")) {
					return false;
				} else {
					JSONObject dataJSONObject = (JSONObject) jsonObject.get("data");
					if (dataJSONObject == null) {
						return false;
					} else {
						// force_update, text, down and version must be JSON strings or the casts
						// throw; size may be a number or a string because it is turned into text
						// first, so 1048576 and "1048576" both give 1048576.
						String forceUpdate = (String) dataJSONObject.get("force_update");
						if (forceUpdate.equals("1")) {
							// 强制升级
							forceUpdateText = (String) dataJSONObject.get("text");
							forceUpdateUrl = (String) dataJSONObject.get("down");
							forceUpdateVersionCode = Integer.parseInt((String) dataJSONObject.get("version"));
							forceUPdateFileSize = Long.parseLong(dataJSONObject.get("size") + "");
							return true;
						} else {
							return false;
						}
					}
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * These getters only read what checkForceUpdateInfo cached, so it must be called first.
	 */
	public static long getForceUpdateFileSize() {
		return forceUPdateFileSize;
	}

	public static String getForceUpdateText() {
		return forceUpdateText;
	}

	public static String getForceUpdateUrl() {
		return forceUpdateUrl;
	}

	public static int getForceUpdateVersionCode() {
		return forceUpdateVersionCode;
	}

	/**
	 * Both getString calls run before either put, so the map holds both md5 and url or neither; a
	 * missing key throws, is caught and leaves the map empty.
	 */
	static Map<String, String> getUpdateInfo() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			Language language = SystemUtil.getSystemLanguage(Language.EN);
			String languageFlag = "en";
			switch (language) {
			case ZH:
				languageFlag = "cn";
				break;
			case TW:
				languageFlag = "tw";
				break;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("L", languageFlag);
			params.put("Type", "1");
			String response = HttpUtil.httpPost("http://www.vendor.example/app/androidbanner.html", params);
			if (!TextUtils.isEmpty(response)) {
				XLog.d("xCloud", "获取欢迎界面的图片数据:" + response);
				JSONObject jsonObject = new JSONObject(response.trim());
				String md5 = jsonObject.getString("md5");
				String url = jsonObject.getString("url");
				map.put("md5", md5);
				map.put("url", url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
