/*
 * Talks to a remote avatar service over HTTP to check upload status, fetch a user's avatar URL and
 * upload an image, with each call returning a HeadPortraitResponse that is set to ASK_ERROR when
 * required input is missing. loadHeadPortraitPath works on a background thread: it reads the
 * cached record from the local SQLite helper and asks the server for the current URL. It downloads
 * only when that URL differs from the stored one, then saves the new paths, deletes the old file
 * and notifies listeners. Listeners sit in one static list shared by all instances, and every
 * access to it holds the class lock.
 */
package com.priviren.xcloud.services.impl;

import android.text.TextUtils;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.constant.FileConstant;
import com.priviren.xcloud.database.UserHeadPortraitSqliteHelper;
import com.priviren.xcloud.domain.User;
import com.priviren.xcloud.domain.UserHeadProtrait;
import com.priviren.xcloud.domain.http.HeadPortraitResponse;
import com.priviren.xcloud.interfaces.OnUserHeadPortraitUpdateListener;
import com.priviren.xcloud.services.BaseService;
import com.priviren.xcloud.type.FileType;
import com.priviren.xcloud.type.http.HeadPortraitResponseStatus;
import com.priviren.xcloud.util.CameraUtil;
import com.priviren.xcloud.util.FileUtil;
import com.priviren.xcloud.util.HttpUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HeadPortraitServiceImpl implements BaseService {
	/**
	 * Static, so a listener registered once hears updates raised through any instance; the static
	 * synchronized methods and the notification loop all lock the class object.
	 */
	private static final List<OnUserHeadPortraitUpdateListener> onUserHeadPortraitUpdateListenerList = new ArrayList<OnUserHeadPortraitUpdateListener>();

	/**
	 * 注册注册用户头像路径变动通知监听器
	 * 
	 * @param l
	 */
	public static synchronized void registerOnUserHeadPortraitUpdateListener(
			OnUserHeadPortraitUpdateListener l) {
		// Null and duplicate listeners are ignored, so each listener is called at most once per
		// update.
		if (l == null || onUserHeadPortraitUpdateListenerList.contains(l)) {
			return;
		}
		onUserHeadPortraitUpdateListenerList.add(l);
	}

	/**
	 * 反注册注册用户头像路径变动通知监听器
	 * 
	 * @param l
	 */
	public static synchronized void unregisterOnUserHeadPortraitUpdateListener(
			OnUserHeadPortraitUpdateListener l) {
		// Removing a null or unregistered listener does nothing.
		if (l == null || !onUserHeadPortraitUpdateListenerList.contains(l)) {
			return;
		}
		onUserHeadPortraitUpdateListenerList.remove(l);
	}

	/**
	 * 检查头像上传状态
	 * 
	 * @param userName
	 *            用户账号
	 * @param password
	 *            密码
	 * @return
	 */
	public HeadPortraitResponse checkUploadStatus(String userName,
			String password) {
		HeadPortraitResponse resp = new HeadPortraitResponse();
		// Missing credentials return ASK_ERROR without any network call.
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			resp.setStatus(HeadPortraitResponseStatus.ASK_ERROR);
			return resp;
		}

		String requestUrl = "http://api.example/avatar/set.php";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("action", "check");
		params.put("username", userName);
		params.put("password", password);
		
		// The parsed server reply replaces the placeholder response created above.
		resp = HeadPortraitResponse.parse(HttpUtil.httpPost(requestUrl, params));

		return resp;
	}

	/**
	 * 获取用户头像
	 * 
	 * @param userName
	 * @return
	 */
	public HeadPortraitResponse getHeadPortraitUrl(String userName) {
		HeadPortraitResponse resp = new HeadPortraitResponse();
		if (TextUtils.isEmpty(userName)) {
			resp.setStatus(HeadPortraitResponseStatus.ASK_ERROR);
			return resp;
		}

		String requestUrl = "http://api.example/avatar/get.php";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("action", "get_avatar");
		params.put("username", userName);
		
		resp = HeadPortraitResponse.parse(HttpUtil.httpPost(requestUrl, params));

		return resp;
	}

	/**
	 * 加载用户头像
	 * 
	 * @param user
	 * @param listener
	 */
	public void loadHeadPortraitPath(final User user,
			final OnUserHeadPortraitUpdateListener listener) {
		// A null user starts no thread and calls no listener.
		if (user != null) {
			// Database and network work run on a new thread, so both the registered listeners and
			// the passed listener are called on that thread, not the caller's.
			new Thread(new Runnable() {

				@Override
				public void run() {
					boolean needDownloadHeadPortrait = false;// 是否需要下载头像
					String toBeDeletedHeadFilePath = null;
					// 打开用户头像路径数据库
					UserHeadPortraitSqliteHelper userHeadPortraitSqliteHelper = new UserHeadPortraitSqliteHelper(
							Global.getInstance().getApplicationContext());
					UserHeadProtrait head = userHeadPortraitSqliteHelper
							.getUserHeadProtraitByUserName(user.getUserName());
					String loadPath = null;
					String dbUserHeadPortraitPath = null;
					// With no stored record, a new one is built for this user so saveOrUpdate can
					// store it later; loadPath then stays null.
					if (head != null) {
						loadPath = head.getLocalFilePath();
						dbUserHeadPortraitPath = head
								.getUserHeadPortraitPath();
					} else {
						head = new UserHeadProtrait(user.getUserName());
					}
					// 获取头像url
					String currentUserHeadPortraitPath = null;
					HeadPortraitResponse httpResp = getHeadPortraitUrl(user
							.getUserName());
					// Only GET_SUCCESS yields a URL; any other status leaves it null, which rules
					// out a download.
					if (httpResp.isSuccess()) {
						switch (httpResp.getStatus()) {
						case GET_SUCCESS:
							currentUserHeadPortraitPath = HttpUtil
									.encodeURL(httpResp.getPara());
							break;
						default:
							break;
						}
					}
					// 若当前头像为空或者头像路径无变化则无需下载，反之则需要重新下载
					if (TextUtils.isEmpty(currentUserHeadPortraitPath)
							|| currentUserHeadPortraitPath
									.equals(dbUserHeadPortraitPath)) {
						needDownloadHeadPortrait = false;
					} else {
						needDownloadHeadPortrait = true;
					}
					if (needDownloadHeadPortrait) {
						// The timestamp gives each download its own file name, so deleting the
						// previous file cannot remove the new one.
						String fileName = user.getUserName() + "_"
								+ System.currentTimeMillis() + ".png";
						String localHeadProtraitFilePath = CameraUtil
								.storeImageFromUrl(
										currentUserHeadPortraitPath,
										FileUtil.getSDCardPath()
												+ FileConstant.FILE_RESOURCE_PATH,
										fileName);
						// The old path is kept so it is deleted only after the new file is
						// confirmed on disk and the record is saved.
						toBeDeletedHeadFilePath = loadPath;
						loadPath = localHeadProtraitFilePath;
					}
					// If the download produced no file, nothing is saved or deleted and no
					// listener is called, even when an older cached file exists.
					if (!TextUtils.isEmpty(loadPath)
							&& new File(loadPath).exists()) {
						if (needDownloadHeadPortrait) {
							head.setLocalFilePath(loadPath);
							head.setUserHeadPortraitPath(currentUserHeadPortraitPath);
							userHeadPortraitSqliteHelper.saveOrUpdate(head);
							// 删除旧头像
							if (!TextUtils.isEmpty(toBeDeletedHeadFilePath)) {
								File toBeDeletedHeadFile = new File(
										toBeDeletedHeadFilePath);
								if (toBeDeletedHeadFile.exists()) {
									toBeDeletedHeadFile.delete();
								}
							}
						}
						// Registered listeners are notified first, then the listener passed to
						// this call.
						onHeadPortraitUpdate(user, loadPath);
						if (listener != null) {
							listener.onHeadPortraitUpdate(user, loadPath);
						}
					}
					// Reached on every path through run, so the helper is closed whether or not
					// anything was loaded.
					userHeadPortraitSqliteHelper.close();
				}
			}).start();
		}
	}

	/**
	 * 用户头像变化通知
	 * 
	 * @param user
	 * @param headProtraitPath
	 */
	public synchronized void onHeadPortraitUpdate(User user,
			String headProtraitPath) {
		if (user != null && !TextUtils.isEmpty(headProtraitPath)) {
			try {
				// This is the same class lock that register and unregister take, so the list
				// cannot change while it is being iterated. An exception from one listener is
				// caught here and stops the remaining listeners from being notified.
				synchronized (HeadPortraitServiceImpl.class) {
					for (OnUserHeadPortraitUpdateListener listener : onUserHeadPortraitUpdateListenerList) {
						listener.onHeadPortraitUpdate(user, headProtraitPath);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 上传用户头像
	 * 
	 * @param image
	 * @param userName
	 * @return
	 */
	public HeadPortraitResponse uploadHeadPortrait(File image, String userName) {
		HeadPortraitResponse resp = new HeadPortraitResponse();
		if (image == null || !image.exists() || TextUtils.isEmpty(userName)) {
			resp.setStatus(HeadPortraitResponseStatus.ASK_ERROR);
			return resp;
		}
		// The type is judged from the file name alone; a non-image returns IMAGE_FORMAT_ERROR
		// before any upload.
		if (!FileType.IMAGE.equals(FileType.getFileType(image.getName()))) {
			resp.setStatus(HeadPortraitResponseStatus.IMAGE_FORMAT_ERROR);
			return resp;
		}

		String encodedUserName;
		try {
			// The user name goes into the query string, so it is URL-encoded; if UTF-8 is
			// unsupported, the raw name is used.
			encodedUserName = URLEncoder.encode(userName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			encodedUserName = userName;
		}
		String requestUrl = "http://api.example/avatar/set.php?action=upload&para="
				+ encodedUserName;
		resp = HeadPortraitResponse.parse(HttpUtil.uploadFile(image, requestUrl));

		return resp;
	}
}
