/*
 * Keeps the app's upload work in static lists shared across the process: a pending list, a
 * background list for sync tasks, and finished lists for each, with local paths indexed in two
 * concurrent maps and rows stored through one SQLite helper. The add, pause, resume, remove and
 * clear methods edit those lists, update the database except in tourist mode, and pass
 * list-changed listeners a reused snapshot. An instance's startUploadTask loop takes files from
 * getNextUploadFile, caps running UploadTaskThread workers at threadUploadCount and starts new
 * ones. Workers add themselves to curUploadTaskThreadList, which the stopCurTask methods walk to
 * stop them. init must run before any database call.
 */
package com.priviren.xcloud.services.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.R;
import com.priviren.xcloud.constant.ConnectionConstant;
import com.priviren.xcloud.database.UploadFileListSqliteHelper;
import com.priviren.xcloud.domain.UploadFile;
import com.priviren.xcloud.interfaces.CallBackActivity;
import com.priviren.xcloud.interfaces.OnFileUploadListChangedListener;
import com.priviren.xcloud.interfaces.OnFileUploadListener;
import com.priviren.xcloud.interfaces.OnWiFiOnlyAndHasTransmissionListener.TransmissionOnlyWifiType;
import com.priviren.xcloud.services.BaseService;
import com.priviren.xcloud.type.AddTransmissionTaskResult;
import com.priviren.xcloud.type.FileType;
import com.priviren.xcloud.type.NetworkType;
import com.priviren.xcloud.type.TransmissionStatus;
import com.priviren.xcloud.type.TransmissionTaskType;
import com.priviren.xcloud.util.FileUtil;
import com.priviren.xcloud.util.SystemUtil;
import com.priviren.xcloud.util.UploadTask;
import com.priviren.xcloud.util.XLog;
import com.priviren.xcloud.widget.expand.XToast;
import com.priviren.xcloud.widget.service.NetTransmissionService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理上传队列
 * 
 */
public final class UploadQueueManager implements BaseService {

	/**
	 * Shared singleton read everywhere for connection state, the login device key, tourist mode,
	 * the Wi-Fi-only setting and network type; UploadTaskThread reads it through this field too.
	 */
	static final Global global = Global.getInstance();

	/**
	 * 同步上传任务集合
	 */
	static List<UploadFile> uploadFileBackList = new ArrayList<UploadFile>();

	/**
	 * 正要上传的队列集合
	 */
	static List<UploadFile> uploadFileList = new ArrayList<UploadFile>();

	/**
	 * 已完成的文件集合
	 */
	private static List<UploadFile> uploadFileFinishedList = new ArrayList<UploadFile>();

	/**
	 * 已完成的同步任务文件集合
	 */
	private static List<UploadFile> uploadFileBackFinishedList = new ArrayList<UploadFile>();

	/**
	 * 上传任务集合数据库记录索引
	 */
	static UploadFileListSqliteHelper uploadFileListSqliteHelper;

	/**
	 * 上传线程
	 */
	private Thread uploadThread;

	/**
	 * 是否正在上传，外界不可调用其set方法
	 */
	static volatile boolean isUploading;

	/**
	 * 上传任务索引集合
	 */
	private static ConcurrentHashMap<String, String> uploadKeyMap = new ConcurrentHashMap<String, String>();

	/**
	 * 上传完成任务索引集合
	 */
	private static ConcurrentHashMap<String, String> uploadFinishKeyMap = new ConcurrentHashMap<String, String>();

	/**
	 * 当前任务线程集合，用于管理所有上传任务
	 */
	static List<UploadTaskThread> curUploadTaskThreadList = new ArrayList<UploadTaskThread>();

	/**
	 * 允许的上传线程数
	 */
	static int threadUploadCount = ConnectionConstant.TASK_UPLOAD_THREAD_COUNT;

	/**
	 * Set once the mobile-data warning has been posted, so toastWarn shows it at most once until a
	 * constructor call resets it.
	 */
	private static boolean isAlreadyToastNetWarn = false;

	/**
	 * Starts as true, so the Wi-Fi-only warning stays silent until a constructor call sets it
	 * false; after that it is shown once.
	 */
	private static boolean isAreadyToastCantTran = true;

	/**
	 * 是否正在添加任务（INSERT操作）
	 */
	private static volatile boolean isAdding = false;

	/**
	 * Optional navigation callback run on the UI thread by gotoUploadActivity; while it is null,
	 * no navigation happens.
	 */
	static CallBackActivity onGotoUploadListener = null;

	/**
	 * Reused by getUploadFileList: every call clears and refills this same object, so a list
	 * handed out earlier changes under the caller on the next call.
	 */
	private static List<UploadFile> tempUploadFileList = new ArrayList<UploadFile>();

	/**
	 * Reused snapshot behind getUploadFileBackList, with the same clear-and-refill behaviour.
	 */
	private static List<UploadFile> tempUploadFileBackList = new ArrayList<UploadFile>();

	/**
	 * Reused snapshot behind getUploadFileFinishedList; listeners receive this object, not the
	 * live list.
	 */
	private static List<UploadFile> tempUploadFileFinishedList = new ArrayList<UploadFile>();

	/**
	 * Reused snapshot behind getUploadFileBackFinishedList.
	 */
	private static List<UploadFile> tempUploadFileBackFinishedList = new ArrayList<UploadFile>();

	/**
	 * 保存所有注册的文件传输监听器
	 */
	static List<OnFileUploadListener> onFileUploadListenerList = new ArrayList<OnFileUploadListener>();

	/**
	 * 保存所有注册的文件列表传输监听器
	 */
	private static List<OnFileUploadListChangedListener> onFileUploadListChangedListenerList = new ArrayList<OnFileUploadListChangedListener>();

	/**
	 * Used by the upload loop and by UploadTaskThread for foreground checks, database setup and
	 * new UploadTask instances.
	 */
	Context mContext;

	/**
	 * Resets both toast flags to false, so each warning in toastWarn can fire once after
	 * construction; init then opens the helper and loads the saved lists.
	 */
	public UploadQueueManager(Context context) {
		mContext = context;
		isAlreadyToastNetWarn = false;
		isAreadyToastCantTran = false;
		init(context);
	}

	/**
	 * 
	 * @param uploadFile
	 */
	static synchronized void addToUploadFileBackFinishedList(
			UploadFile uploadFile) {
		// Called by UploadTaskThread when a sync task succeeds. It only updates memory: nothing is
		// saved, no duplicate check is made and no listener is told.
		synchronized (uploadFileBackFinishedList) {
			uploadFileBackFinishedList.add(uploadFile);
		}
	}

	/**
	 * 将上传完成的任务添加到完成列表，并通知监听
	 * 
	 * @param uploadFile
	 */
	static synchronized void addToUploadFinishedList(UploadFile uploadFile) {
		// Keeps one finished entry per local path. A known path is first removed from memory, and
		// its SUCCESS row (matched by path and device key) is deleted. The new entry is then
		// added, indexed, saved or updated, the list is re-sorted, and listeners are notified. The
		// class monitor and the list lock are both held throughout.
		synchronized (uploadFileFinishedList) {
			// The finish index is checked first so the linear scan runs only when an entry with
			// this path is known to be present.
			if (containsFinishKey(uploadFile.getUploadFileLocalPath())) {
				Iterator<UploadFile> iterator = uploadFileFinishedList
						.iterator();
				while (iterator.hasNext()) {
					UploadFile uploadFileTmp = iterator.next();
					if (uploadFile.getUploadFileLocalPath().equals(
							uploadFileTmp.getUploadFileLocalPath())) {
						// If the helper finds no row for this path and device key, only the
						// in-memory entry is dropped.
						UploadFile uploadFileSqlite = uploadFileListSqliteHelper
								.getUploadFile(
										uploadFile.getUploadFileLocalPath(),
										uploadFile.getDestDeviceKey(), true);
						if (uploadFileSqlite != null) {
							uploadFileListSqliteHelper
									.deleteById(uploadFileSqlite.getId());
						}
						iterator.remove();
						break;
					}
				}
			}
			uploadFileFinishedList.add(uploadFile);
			putFinishKey(uploadFile.getUploadFileLocalPath());
			// Decides between insert and update by asking the helper for an existing SUCCESS row
			// with this path and device key, so repeated completions do not add rows.
			if (!uploadFileListSqliteHelper.hasUploadFile(
					uploadFile.getUploadFileLocalPath(),
					uploadFile.getDestDeviceKey(), TransmissionStatus.SUCCESS, false)) {

				uploadFileListSqliteHelper.save(uploadFile);
			} else {
				uploadFileListSqliteHelper.update(uploadFile);
			}

			try {
				// Sorts newest first by lastUpdateTime: times of 10:00 and 10:05 put the 10:05
				// entry at index 0. If compareTo throws, for example on a null time, the exception
				// is printed and the order may be left partly sorted.
				Collections.sort(uploadFileFinishedList,
						new Comparator<UploadFile>() {

							@Override
							public int compare(UploadFile lhs, UploadFile rhs) {
								return rhs.getLastUpdateTime()
										.compareTo(lhs.getLastUpdateTime());
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Listeners get the shared snapshot from getUploadFileFinishedList, which the next
				// getter call overwrites.
				List<UploadFile> tempFinishedList = UploadQueueManager
						.getUploadFileFinishedList();
				for (OnFileUploadListChangedListener onFileUploadListChangedListener : onFileUploadListChangedListenerList) {
					onFileUploadListChangedListener
							.onFileUploadFinishedListChanged(tempFinishedList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 添加到上传队列,
	 * 
	 * @param uploadFile
	 * @param context
	 * @param showResult
	 *            是否弹出添加任务结果的提示
	 * @return
	 */
	public static AddTransmissionTaskResult addToUploadQueue(
			UploadFile uploadFile, Context context, boolean showResult) {
		// Uses startNow false and goes on to the default that navigates to the upload screen.
		return addToUploadQueue(uploadFile, context, showResult, false);
	}

	/**
	 * 
	 * 添加到上传队列
	 * */
	public static AddTransmissionTaskResult addToUploadQueue(
			UploadFile uploadFile, Context context, boolean showResult,
			boolean startNow) {
		// Uses gotoUpload true, so a top activity context is taken to the upload screen.
		return addToUploadQueue(uploadFile, context, showResult, startNow, true);
	}
	
	/**
	 * 添加到上传队列
	 * @param uploadFile 要添加的任务
	 *            待加入上传队列的UploadFile类。
	 * @param context
	 *            Context类。
	 * @return
	 */
	public static AddTransmissionTaskResult addToUploadQueue(
			final UploadFile uploadFile,final Context context,
			final boolean showResult, final boolean startNow, final boolean gotoUpload) {
		// Navigation happens before the file is validated. The user can land on the upload screen
		// even when the add is rejected as offline, missing or duplicate.
		if (gotoUpload && context != null
				&& SystemUtil.isTopActivity(context) &&
				context instanceof Activity) {
			gotoUploadActivity((Activity) context);
		}
		
		// Only a SUCCESS result starts work: running sync tasks are stopped without requeueing and
		// the service is started. List listeners are notified whatever the result.
		AddTransmissionTaskResult addTransmissionTaskResult = addToUploadQueueReal(
				uploadFile, context, startNow);

		if (addTransmissionTaskResult == AddTransmissionTaskResult.SUCCESS) {
			stopCurSynTask(false);
			startUploadTask(context);
		}

		try {
			List<UploadFile> tempUploadList = UploadQueueManager
					.getUploadFileList();
			for (OnFileUploadListChangedListener onFileUploadListChangedListener : onFileUploadListChangedListenerList) {
				onFileUploadListChangedListener
						.onFileUploadListChanged(tempUploadList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The message is the string-array entry at the result's getValue(), so the array order
		// must match the enum values. A null context throws here when showResult is true. The
		// toast is posted to the main handler.
		if (showResult) {
			final String resultDisplay = context
					.getResources()
					.getStringArray(
							R.array.add_transmission_upload_task_result)[addTransmissionTaskResult
					.getValue()];
			Global.getInstance().getHandler().post(new Runnable() {
				public void run() {
					XToast.showToast(resultDisplay, Toast.LENGTH_SHORT);
				}
			});
		}
		
		// Runs on every call, whatever the result, so the data-usage warning can appear even for a
		// rejected file.
		toastWarn(context);
		
		return addTransmissionTaskResult;
	}

	/**
	 * Batch add with no dialog listener; it navigates to the upload screen.
	 */
	public static void addToUploadQueue(final List<UploadFile> uploadFileList,
			final Context context, final boolean startNow) {
		addToUploadQueue(uploadFileList, context, startNow, null);
	}

	/**
	 * The listener argument is passed along but the batch body never calls it.
	 */
	public static void addToUploadQueue(final List<UploadFile> uploadFileList,
			final Context context, final boolean startNow,
			final DialogInterface.OnClickListener listener) {
		addToUploadQueue(uploadFileList, context, startNow, listener, true);
	}
	
	/**
	 * Adds a batch under one lock, then stops sync workers, notifies listeners and starts the
	 * service once for the whole batch instead of once per file.
	 */
	public static void addToUploadQueue(final List<UploadFile> uploadFileList,
			final Context context, final boolean startNow,
			final DialogInterface.OnClickListener listener, final boolean gotoUpload) {
		// A null list or context does nothing and leaves isAdding unchanged.
		if (uploadFileList == null || context == null) {
			return;
		}

		// Readable through isAdding() while the batch runs; it is set back to false only on the
		// last line.
		isAdding = true;

		toastWarn(context);

		init(context);

		if (gotoUpload && SystemUtil.isTopActivity(context) && context instanceof Activity) {
			gotoUploadActivity((Activity) context);
		}

		// Locks whatever list object the field holds at this moment. init can later replace the
		// field with a new list from the database, and a lock on the old object does not cover the
		// new one.
		synchronized (UploadQueueManager.uploadFileList) {
			// Inside this method the bare name uploadFileList is the parameter; the queue itself
			// is reached as UploadQueueManager.uploadFileList.
			final int uploadFileCount = uploadFileList.size();
			for (int i = 0; i < uploadFileCount; i++) {
				UploadFile uploadFile = uploadFileList.get(i);
				// Spaces creation times 10 ms apart in batch order: three files added at time t
				// get t, t+10 and t+20 ms, which keeps their relative order in later sorting by
				// time.
				uploadFile
						.setCreateTime(new Date(System.currentTimeMillis() + i * 10));
				// Per-file results are discarded. Files join the tail in list order, or the head when
				// startNow or a file's own isUploadNow() says so.
				addToUploadQueueReal(uploadFile, context, startNow);
			}

			// A single call after the loop stops any sync worker and returns its slot to user
			// uploads.
			stopCurSynTask(false);

			try {
				List<UploadFile> tempUploadList = UploadQueueManager
						.getUploadFileList();
				for (OnFileUploadListChangedListener onFileUploadListChangedListener : onFileUploadListChangedListenerList) {
					onFileUploadListChangedListener
							.onFileUploadListChanged(tempUploadList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Starts the service even if every file was rejected.
			startUploadTask(context);
		}

		isAdding = false;
	}

	/**
	 * 真正加入上传队列
	 * 
	 * @param uploadFile
	 * @param context
	 * @param startNow
	 * @return
	 */
	private static AddTransmissionTaskResult addToUploadQueueReal(
			final UploadFile uploadFile, final Context context,
			boolean startNow) {
		// Checks run in order: offline gives FAILED_USER_OFFINE, a null or missing file gives
		// FAILED_FILE_NOT_EXISTS, and a zero-byte file gives FAILED_FILE_SIZE_ZERO. Only after
		// these does the method touch the lists or the database. A null context with a connected
		// user reaches init, which then fails on the helper.
		AddTransmissionTaskResult addTransmissionTaskResult = null;

		if (!global.isConnected()) {// 用户离线的时候无法添加上传任务
			addTransmissionTaskResult = AddTransmissionTaskResult.FAILED_USER_OFFINE;
		} else if (uploadFile == null || !uploadFile.isExists()) {// 文件不存在时不允许加入上传队列
			addTransmissionTaskResult = AddTransmissionTaskResult.FAILED_FILE_NOT_EXISTS;
		} else if (uploadFile.getFileSize() == 0) {// 文件大小为0的文件不添加上传任务
			addTransmissionTaskResult = AddTransmissionTaskResult.FAILED_FILE_SIZE_ZERO;
		} else {
			boolean addNewTask = false, dontSave = false;

			// The device key is stamped before the duplicate check, so even a rejected duplicate
			// has its key overwritten.
			uploadFile.setDestDeviceKey(global.getLastLoginDeviceKey());

			init(context);

			// Duplicates are found by exact local path. Instead of a new entry, the existing one
			// is re-kicked through startUploadTask(String), which returns it to WAITING unless it
			// is TRANSMITING or SUCCESS, and the call reports FAILED_TASK_EXISTS.
			if (containsKey(uploadFile.getUploadFileLocalPath())) {
				startUploadTask(uploadFile.getUploadFileLocalPath());
				addTransmissionTaskResult = AddTransmissionTaskResult.FAILED_TASK_EXISTS;
			} else {
				String dirName = "";
				// A remote path is built only when none is set: the type's marker folder,
				// File.separator, then the file name. For example, "a.jpg" from a non-instant task
				// becomes "$DEFAULT_PIC$/a.jpg". Unknown types fall back to the document marker.
				if (TextUtils.isEmpty(uploadFile.getUploadFileRemotePath())) {
					FileType fileType = FileType.getFileType(uploadFile
							.getFileName());
					switch (fileType) {
					case IMAGE:
						// 要上传的文件类型是图片时
						if (uploadFile.getTransmissionTaskType() == TransmissionTaskType.TASK_TYPE_INSTANT_TAKE_PHOTO) {
							dirName = "$DEFAULT_INSTANT$";
						} else {
							dirName = "$DEFAULT_PIC$";
						}
						break;
					case AUDIO:
						// 要上传的文件类型是音频时
						dirName = "$DEFAULT_MUSIC$";
						break;
					case VIDEO:
						// 要上传的文件类型是视频时
						dirName = "$DEFAULT_VIDEO$";
						break;
					case DOCUMENT:
						// 要上传的文件类型是文档时
						dirName = "$DEFAULT_DOC$";
						break;
					default:
						// 默认放到文档目录
						dirName = "$DEFAULT_DOC$";
						break;
					}
					uploadFile.setUploadFileRemotePath(dirName + File.separator
							+ uploadFile.getFileName());
				}

				// A missing creation time is filled with now, and a missing lastUpdateTime copies
				// it, so the finished-list comparator always finds a time.
				if (uploadFile.getCreateTime() == null) {
					uploadFile.setCreateTime(new Date());
				}

				if (uploadFile.getLastUpdateTime() == null) {
					uploadFile.setLastUpdateTime(uploadFile.getCreateTime());
				}

				// An upload-now file stops every running worker without requeueing them and forces
				// insertion at the head.
				if (uploadFile.isUploadNow()) {
					stopCurTask(false);
					startNow = true;
				}

				// Instant-photo tasks always go to the head of the main list, whatever startNow
				// says. All running workers of other types are then stopped without requeueing.
				switch (uploadFile.getTransmissionTaskType()) {
				case TASK_TYPE_INSTANT_TAKE_PHOTO:
					try {
						synchronized (UploadQueueManager.class) {
							uploadFileList.add(0, uploadFile);
						}
						addNewTask = true;
						stopCurTask(
								TransmissionTaskType.TASK_TYPE_INSTANT_TAKE_PHOTO,
								false, false);
					} catch (Exception e) {
						addNewTask = false;
						e.printStackTrace();
					}
					break;
				default:
					// Sync tasks go to the background list and are never written to the database.
					// startNow chooses head or tail.
					if (TransmissionTaskType.isSynTask(uploadFile
							.getTransmissionTaskType())) {
						dontSave = true;
						if (startNow) {
							try {
								synchronized (UploadQueueManager.class) {
									uploadFileBackList.add(0, uploadFile);
								}
								addNewTask = true;
							} catch (Exception e) {
								addNewTask = false;
							}
						} else {
							synchronized (UploadQueueManager.class) {
								addNewTask = uploadFileBackList.add(uploadFile);
							}
						}
					} else {
						// Other tasks go to the main list, at the head or tail. A running sync
						// worker is then stopped so the user's upload is not kept waiting behind
						// it.
						if (startNow) {
							try {
								synchronized (UploadQueueManager.class) {
									uploadFileList.add(0, uploadFile);
								}
								addNewTask = true;
							} catch (Exception e) {
								addNewTask = false;
							}
						} else {
							synchronized (UploadQueueManager.class) {
								addNewTask = uploadFileList.add(uploadFile);
							}
						}

						try {
							if (hasSynUploadTask()) {
								stopCurSynTask(false);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				}

				// Temporary tasks are queued but never saved to the database.
				if (uploadFile.isTempTask()) {
					dontSave = true;
				}

				// On success the helper's returned row id is stored on the file unless the user is
				// a tourist or the task is unsaved. The path is indexed in every case, so
				// duplicate sync and temporary tasks are still caught.
				if (addNewTask) {
					if (!global.isTourist() && !dontSave) {// 游客模式不将数据记录到sqlite
						uploadFile.setId(uploadFileListSqliteHelper
								.save(uploadFile));
					}
					putKey(uploadFile.getUploadFileLocalPath());
					addTransmissionTaskResult = AddTransmissionTaskResult.SUCCESS;
				} else {
					addTransmissionTaskResult = AddTransmissionTaskResult.FAILED;
				}
			}
		}

		return addTransmissionTaskResult;
	}

	/**
	 * Called by each UploadTaskThread at the start of run. It holds the class monitor and ignores
	 * null and already-registered threads.
	 */
	static synchronized void addUploadTaskThread(
			UploadTaskThread uploadTaskThread) {
		if (uploadTaskThread != null
				&& !curUploadTaskThreadList.contains(uploadTaskThread)) {
			curUploadTaskThreadList.add(uploadTaskThread);
		}
	}

	/**
	 * Stops every worker with requeueing, then clears the pending, background and finished lists
	 * and both indexes. The background-finished list is left as it is. Rows for the current device
	 * are deleted only when removeFromSqlite is set and the user is not a tourist. Both list
	 * listeners are told, and the result is always true.
	 */
	public static boolean clearAll(final boolean removeFromSqlite) {
		stopCurTask();
		synchronized (uploadFileList) {
			if (uploadFileBackList != null) {
				uploadFileBackList.clear();
			}
			if (uploadFileList != null) {
				uploadFileList.clear();
			}
			if (uploadFileFinishedList != null) {
				uploadFileFinishedList.clear();
			}

			UploadQueueManager.clearKey();
			UploadQueueManager.clearFinishKey();
			if (removeFromSqlite && !global.isTourist()) {// 游客模式不将数据记录到sqlite
				uploadFileListSqliteHelper.deleteAll(
						TransmissionStatus.UNKNOW, false,
						global.getLastLoginDeviceKey());
			}

			try {
				List<UploadFile> tempUploadList = UploadQueueManager
						.getUploadFileList();
				List<UploadFile> tempFinishList = UploadQueueManager
						.getUploadFileFinishedList();
				for (OnFileUploadListChangedListener onFileUploadListChangedListener : onFileUploadListChangedListenerList) {
					onFileUploadListChangedListener
							.onFileUploadListChanged(tempUploadList);
					onFileUploadListChangedListener
							.onFileUploadFinishedListChanged(tempFinishList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return true;
		}
	}

	/**
	 * 释放掉之前同步上传任务
	 */
	public static void clearAllFromUploadFileBackList() {
		// Drops each background path from the task index before clearing, so the same files can be
		// added again. The list is not locked, and nothing is deleted from the database because
		// sync tasks are never saved.
		for (UploadFile uploadFile : uploadFileBackList) {
			removeKey(uploadFile.getUploadFileLocalPath());
		}
		uploadFileBackList.clear();
	}

	/**
	 * 清空同步任务完成列表
	 */
	public static void clearAllUploadFileBackFinishedList() {
		// Clears memory only; no listener is notified.
		uploadFileBackFinishedList.clear();
	}

	/**
	 * 清空所有finish任务的索引
	 */
	private static void clearFinishKey() {
		uploadFinishKeyMap.clear();
	}

	/**
	 * For a signed-in user, clears the list, deletes the current device's SUCCESS rows and the
	 * finish index, then notifies listeners with a snapshot. The tourist branch only clears the
	 * list and gives listeners the live list itself. Both branches return true.
	 */
	public static boolean clearFromUploadFinishedList() {
		synchronized (uploadFileFinishedList) {
			if (!global.isTourist()) {// 游客模式不将数据记录到sqlite
				uploadFileFinishedList.clear();
				uploadFileListSqliteHelper.deleteAll(TransmissionStatus.SUCCESS,
						true, global.getLastLoginDeviceKey());
				clearFinishKey();

				try {
					List<UploadFile> tempUploadFinishedList = UploadQueueManager
							.getUploadFileFinishedList();
					for (OnFileUploadListChangedListener onFileUploadListChangedListener : onFileUploadListChangedListenerList) {
						onFileUploadListChangedListener
								.onFileUploadFinishedListChanged(tempUploadFinishedList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				uploadFileFinishedList.clear();
				try {
					for (OnFileUploadListChangedListener onFileUploadListChangedListener : onFileUploadListChangedListenerList) {
						onFileUploadListChangedListener
								.onFileUploadFinishedListChanged(uploadFileFinishedList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;
		}
	}

	/**
	 * 清除上传任务
	 * 
	 * @param isRemove
	 *            为true表示清除状态为status的任务，为false表示清除除了status之外的状态的任务
	 * @return
	 */
	public static boolean clearFromUploadQueue(final TransmissionStatus status,
			final boolean isRemove,final boolean removeFromSqlite) {
		// With isRemove true, drops entries whose status equals status; with false, drops every
		// other entry. For example, (SUCCESS, false) keeps only finished entries. Running workers
		// are not stopped. The same pair is passed to the helper for the current device's rows.
		// The result is false only if an exception escapes.
		synchronized (uploadFileList) {
			try {
				Iterator<UploadFile> iterator = uploadFileList.iterator();
				while (iterator.hasNext()) {
					UploadFile uploadFile = iterator.next();
					if (isRemove) {
						if (uploadFile.getTransmissionStatus() == status) {
							iterator.remove();
							removeKey(uploadFile.getUploadFileLocalPath());
						}
					} else {
						if (uploadFile.getTransmissionStatus() != status) {
							iterator.remove();
							removeKey(uploadFile.getUploadFileLocalPath());
						}
					}
				}
				if (!global.isTourist() && removeFromSqlite) {// 游客模式不将数据记录到sqlite
					uploadFileListSqliteHelper.deleteAll(status, isRemove,
							global.getLastLoginDeviceKey());
				}
				try {
					List<UploadFile> tempUploadList = UploadQueueManager
							.getUploadFileList();
					for (OnFileUploadListChangedListener onFileUploadListChangedListener : onFileUploadListChangedListenerList) {
						onFileUploadListChangedListener
								.onFileUploadListChanged(tempUploadList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * 清除上传队列中的全部任务
	 * 
	 * @return
	 */
	public static boolean clearFromUploadQueue(final boolean removeFromSqlite) {
		// Empties the main list and its index entries, leaving the background list and running
		// workers as they are. The helper gets the (SUCCESS, false) pair, the pair the other
		// overload uses for everything except SUCCESS.
		synchronized (uploadFileList) {
			try {
				for (UploadFile uploadFile : uploadFileList) {
					removeKey(uploadFile.getUploadFileLocalPath());
				}
				uploadFileList.clear();

				if (!global.isTourist() && removeFromSqlite) {// 游客模式不将数据记录到sqlite
					uploadFileListSqliteHelper.deleteAll(TransmissionStatus.SUCCESS, false,
							global.getLastLoginDeviceKey());
				}
				try {
					List<UploadFile> tempUploadList = UploadQueueManager
							.getUploadFileList();
					for (OnFileUploadListChangedListener onFileUploadListChangedListener : onFileUploadListChangedListenerList) {
						onFileUploadListChangedListener
								.onFileUploadListChanged(tempUploadList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}
	
	/**
	 * 清空所有任务的索引
	 */
	private static void clearKey() {
		uploadKeyMap.clear();
	}

	/**
	 * 判断上传任务索引中finish任务是否已存在
	 * 
	 * @param localPath
	 * @return
	 */
	private static boolean containsFinishKey(String localPath) {
		// Both index maps store the path as key and value and are used only as sets, so lookups
		// are exact and case-sensitive.
		return uploadFinishKeyMap.containsKey(localPath);
	}

	/**
	 * 判断上传任务索引中是否已存在
	 * 
	 * @param localPath
	 * @return
	 */
	private static boolean containsKey(String localPath) {
		return uploadKeyMap.containsKey(localPath);
	}

	/**
	 * 获得下一个待上传的文件
	 * 
	 * @return
	 */
	static synchronized UploadFile getNextUploadFile() {
		// Scans the main list first and the background list only if the main list yields nothing.
		// It returns the first entry that is WAITING or FAILED_NET_ERROR and skips SUCCESS and
		// TRANSMITING. Other statuses stay in place unless the entry is temporary or
		// remove-if-failed, or in the background list a sync-image task; such entries are
		// unindexed and removed. For example, [SUCCESS, FAILED_PAUSED_BY_USER, WAITING] returns
		// the third entry. It holds the class monitor, like the add paths, and any exception
		// results in null.
		if (uploadFileList == null) {
			return null;
		}
		try {
			if (!uploadFileList.isEmpty()) {
				Iterator<UploadFile> iterator = uploadFileList.iterator();
				// 可以用uploadFileList来控制任务执行顺序
				while (iterator.hasNext()) {
					UploadFile uploadFile = iterator.next();
					TransmissionStatus status = uploadFile
							.getTransmissionStatus();
					if (status != TransmissionStatus.SUCCESS && status != TransmissionStatus.TRANSMITING) {
						if (isCanTransfer(status)) {
							// FAILED_PAUSED_BY_USER等状态不能进行上传
							return uploadFile;
						} else if (uploadFile.isTempTask()
								|| uploadFile.isRemoveIfFailed()) {
							removeKey(uploadFile.getUploadFileLocalPath());
							iterator.remove();
						}
					}
				}
			}
			if (!uploadFileBackList.isEmpty()) {
				Iterator<UploadFile> iterator = uploadFileBackList.iterator();
				// 可以用uploadFileBackList来控制任务执行顺序
				while (iterator.hasNext()) {
					UploadFile uploadFile = iterator.next();
					TransmissionStatus status = uploadFile
							.getTransmissionStatus();
					if (status != TransmissionStatus.SUCCESS && status != TransmissionStatus.TRANSMITING) {
						if (isCanTransfer(status)) {
							// FAILED_PAUSED_BY_USER等状态不能进行上传
							return uploadFile;
						} else if (uploadFile.getTransmissionTaskType() == TransmissionTaskType.TASK_TYPE_SYNCHRONIZATION_IMAGE
								|| uploadFile.isTempTask()
								|| uploadFile.isRemoveIfFailed()) {
							// 同步图片任务、临时任务或要求失败后移除的任务，在uploadFileBackList中直接删除
							removeKey(uploadFile.getUploadFileLocalPath());
							iterator.remove();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 返回已完成同步上传任务
	 * 
	 * @return
	 */
	public static List<UploadFile> getUploadFileBackFinishedList() {
		// Returns the reused snapshot list, refilled on each call.
		tempUploadFileBackFinishedList.clear();
		tempUploadFileBackFinishedList.addAll(uploadFileBackFinishedList);
		return tempUploadFileBackFinishedList;
	}

	/**
	 * 返回同步上传任务集合
	 * 
	 * @return
	 */
	public static List<UploadFile> getUploadFileBackList() {
		// Returns the reused snapshot list, refilled on each call.
		tempUploadFileBackList.clear();
		tempUploadFileBackList.addAll(uploadFileBackList);
		return tempUploadFileBackList;
	}

	/**
	 * 返回已完成上传任务
	 * 
	 * @return
	 */
	public static List<UploadFile> getUploadFileFinishedList() {
		// Returns the reused snapshot list, refilled on each call.
		tempUploadFileFinishedList.clear();
		tempUploadFileFinishedList.addAll(uploadFileFinishedList);
		return tempUploadFileFinishedList;
	}

	/**
	 * 返回上传任务集合
	 * 
	 * @return
	 */
	public static List<UploadFile> getUploadFileList() {
		// Returns the reused snapshot list, refilled on each call.
		tempUploadFileList.clear();
		tempUploadFileList.addAll(uploadFileList);
		return tempUploadFileList;
	}

	/**
	 * Does nothing when no listener is set; otherwise the callback runs on the activity's UI
	 * thread.
	 */
	private static void gotoUploadActivity(final Activity activity) {
		if (onGotoUploadListener != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					onGotoUploadListener.call(activity);
				}
			});
		}
	}

	/**
	 * 是否存在同步上传任务
	 * 
	 * @return
	 */
	static boolean hasSynUploadTask() {
		// Walks the live worker list without a lock. Any exception during the walk is printed and
		// the answer is false.
		try {
			Iterator<UploadTaskThread> iterator = curUploadTaskThreadList
					.iterator();
			while (iterator.hasNext()) {
				UploadTaskThread tmp = iterator.next();
				if (TransmissionTaskType.isSynTask(tmp.getUploadTask()
						.getUploadFile().getTransmissionTaskType())) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 是否存在上传任务
	 * 
	 * @return
	 */
	public static boolean hasTask() {
		// Goes through getNextUploadFile, so this check can also prune failed temporary or
		// remove-if-failed entries from the lists.
		UploadFile uploadFile = getNextUploadFile();
		return uploadFile != null;
	}

	/**
	 * 判断某个上传任务是否存在
	 * 
	 * @param uploadFile
	 * @return
	 */
	static boolean hasUploadTask(UploadFile uploadFile) {
		// A null file counts as not running.
		if (uploadFile == null) {
			return false;
		} else {
			return hasUploadTask(uploadFile.getUploadFileLocalPath());
		}
	}

	/**
	 * 判断某种类型的上传任务是否存在
	 * 
	 * @param taskType
	 * @return
	 */
	private static boolean hasUploadTask(TransmissionTaskType taskType) {
		// Exact enum comparison against each registered worker's file; used by the loop to hold
		// back while an instant-photo worker runs.
		try {
			Iterator<UploadTaskThread> iterator = curUploadTaskThreadList
					.iterator();
			while (iterator.hasNext()) {
				UploadTaskThread tmp = iterator.next();
				if (taskType == tmp.getUploadTask().getUploadFile()
						.getTransmissionTaskType()) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 判断UploadTaskThread中是否已经存在这个上传任务
	 * 
	 * @param localPath
	 * @return
	 */
	private static boolean hasUploadTask(String localPath) {
		// Compares paths ignoring case, unlike the index maps, which are case-sensitive.
		try {
			Iterator<UploadTaskThread> iterator = curUploadTaskThreadList
					.iterator();
			while (iterator.hasNext()) {
				UploadTaskThread tmp = iterator.next();
				if (tmp.getUploadTask().getUploadFile()
						.getUploadFileLocalPath().equalsIgnoreCase(localPath)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Holds the class monitor. It reopens the helper if none exists or it is closed. When
	 * connected and the main list is empty, it reloads that list for the current device and
	 * indexes it. The finished list loads whenever it is empty, even offline. Any exception is
	 * printed and leaves the lists partly loaded.
	 */
	private static synchronized void init(final Context context) {
		try {
			if (uploadFileListSqliteHelper == null
					|| uploadFileListSqliteHelper.isClosed()) {
				uploadFileListSqliteHelper = new UploadFileListSqliteHelper(
						context);
			}

			if (global.isConnected()) {
				// The index is cleared only when both lists are empty, so background-list keys
				// survive a reload of the main list.
				if (uploadFileList.isEmpty() && uploadFileBackList.isEmpty()) {
					clearKey();
				}
				if (uploadFileList.isEmpty()) {
					// 上传任务集合初始化
					uploadFileList = uploadFileListSqliteHelper.getAll(
							TransmissionStatus.SUCCESS, false, global.getLastLoginDeviceKey(),
							false);
					for (UploadFile uploadFile : uploadFileList) {
						if (uploadFile.getTransmissionStatus() == TransmissionStatus.TRANSMITING) {
							// 程序退出前有可能为上传中的状态，修改状态为等待
							uploadFile
									.setTransmissionStatus(TransmissionStatus.WAITING);
						}
						putKey(uploadFile.getUploadFileLocalPath());
					}
					if (!uploadFileList.isEmpty()) {
						try {
							List<UploadFile> tempUploadList = UploadQueueManager
									.getUploadFileList();
							for (OnFileUploadListChangedListener onFileUploadListChangedListener : onFileUploadListChangedListenerList) {
								onFileUploadListChangedListener
										.onFileUploadListChanged(tempUploadList);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			// Loaded from the helper, sorted newest first and indexed by path. Listeners are
			// notified only when something was loaded.
			if (uploadFileFinishedList.isEmpty()) {
				// 上传完成任务集合初始化
				uploadFileFinishedList = uploadFileListSqliteHelper.getAll(
						TransmissionStatus.SUCCESS, true, global.getLastLoginDeviceKey(), true);
				if (!uploadFileFinishedList.isEmpty()) {
					try {
						Collections.sort(uploadFileFinishedList,
								new Comparator<UploadFile>() {

									@Override
									public int compare(UploadFile lhs,
											UploadFile rhs) {
										return rhs
												.getLastUpdateTime()
												.compareTo(lhs
														.getLastUpdateTime());
									}
								});
						for (UploadFile uploadFile : uploadFileFinishedList) {
							putFinishKey(uploadFile.getUploadFileLocalPath());
						}
						List<UploadFile> tempFinishedList = UploadQueueManager
								.getUploadFileFinishedList();
						for (OnFileUploadListChangedListener onFileUploadListChangedListener : onFileUploadListChangedListenerList) {
							onFileUploadListChangedListener
									.onFileUploadFinishedListChanged(tempFinishedList);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only while the batch addToUploadQueue is between its start and its last line.
	 */
	public static boolean isAdding() {
		return isAdding;
	}

	/**
	 * 是否可以进行传输
	 * 
	 * @param status
	 * @return
	 */
	private static boolean isCanTransfer(TransmissionStatus status) {
		// Only WAITING and FAILED_NET_ERROR are picked by getNextUploadFile; paused, success and
		// other failure states wait for a resume.
		return status == TransmissionStatus.FAILED_NET_ERROR
				|| status == TransmissionStatus.WAITING;
	}

	/**
	 * 是否正在执行同步任务
	 * 
	 * @return
	 */
	public static boolean isSynchronizationRunning() {
		// True only while the loop flag is set and at least one background task is queued.
		return isUploading && uploadFileBackList != null
				&& !uploadFileBackList.isEmpty();
	}

	/**
	 * 是否正在上传
	 * 
	 * @return
	 */
	public static boolean isUploading() {
		return isUploading;
	}

	/**
	 * 暂停全部上传任务
	 * 
	 * @return
	 */
	public static boolean pauseAllFromUploadQueue(final Context context) {
		// First stops every worker with requeueing and sends the service its stop action. Then it
		// marks every main-list entry FAILED_PAUSED_BY_USER, including SUCCESS entries, reports
		// each through onFileUploadError, and asks the helper to pause the device's rows. The
		// background list is not touched.
		synchronized (uploadFileList) {
			boolean result = true;
			try {

				init(context);
				stopCurTask();
				stopUploadTask(context);

				Iterator<UploadFile> iterator = uploadFileList.iterator();
				while (iterator.hasNext()) {
					UploadFile uploadFile = iterator.next();
					boolean paused = true;
					switch (uploadFile.getTransmissionStatus()) {
					case TRANSMITING:
						// The workers were already stopped above, so this usually finds no live
						// thread; it still returns true and the entry is paused.
						paused = stopCurTask(uploadFile, true);
						if (!paused) {
							result = false;
						}
						break;
					case WAITING:
						break;
					default:
						break;
					}
					if (paused) {
						uploadFile
								.setTransmissionStatus(TransmissionStatus.FAILED_PAUSED_BY_USER);
						try {
							for (OnFileUploadListener ofat : onFileUploadListenerList) {
								ofat.onFileUploadError(uploadFile);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				if (!global.isTourist()) {// 游客模式不将数据记录到sqlite
					uploadFileListSqliteHelper.pauseAll(global
							.getLastLoginDeviceKey());
				}
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			}
			return result;
		} // synchronized end
	}

	/**
	 * 从上传队列暂停上传任务
	 * 
	 * @param context
	 * @param uploadFileList
	 * @return
	 */
	public static boolean pauseUploadFromUpload(final Context context,
			final List<UploadFile> uploadFileList) {
		// The parameter shadows the field; the lock is taken on the field. Every file given is
		// marked paused and reported, whether or not it is queued. Only those paths are passed to
		// the helper. The result becomes false if stopping a transmitting file returns false or
		// anything throws.
		boolean result = false;
		if (context != null && uploadFileList != null) {
			synchronized (UploadQueueManager.uploadFileList) {
				try {
					init(context);

					result = true;

					List<String> uploadFileLocalPaths = new ArrayList<String>();

					Iterator<UploadFile> iterator = uploadFileList.iterator();
					while (iterator.hasNext()) {
						UploadFile uploadFile = iterator.next();
						boolean paused = true;
						switch (uploadFile.getTransmissionStatus()) {
						case TRANSMITING:
							// Both calls stop by the same path; only the second call's return
							// value counts toward the result.
							stopCurTask(uploadFile, true);
							paused = stopCurTask(
									uploadFile.getUploadFileLocalPath(), true);
							if (!paused) {
								result = false;
							}
							break;
						case WAITING:
							break;
						default:
							break;
						}
						if (paused) {
							uploadFileLocalPaths.add(uploadFile
									.getUploadFileLocalPath());
							uploadFile
									.setTransmissionStatus(TransmissionStatus.FAILED_PAUSED_BY_USER);
							try {
								for (OnFileUploadListener ofat : onFileUploadListenerList) {
									ofat.onFileUploadError(uploadFile);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					if (!global.isTourist()) {// 游客模式不将数据记录到sqlite
						uploadFileListSqliteHelper.pause(
								global.getLastLoginDeviceKey(),
								uploadFileLocalPaths);
					}
				} catch (Exception e) {
					result = false;
					e.printStackTrace();
				}
			} // synchronized end
		}
		return result;
	}

	/**
	 * 从上传队列暂停上传任务
	 * 
	 * @param context
	 * @param uploadFile
	 * @return
	 */
	public static boolean pauseUploadFromUploadQueue(final Context context,
			final UploadFile uploadFile) {
		// Wraps the single file in a new list and defers to the list version.
		List<UploadFile> uploadFileList = new ArrayList<UploadFile>();
		uploadFileList.add(uploadFile);
		return pauseUploadFromUpload(context, uploadFileList);
	}

	/**
	 * 将上传完成任务加入索引
	 * 
	 * @param localPath
	 */
	private static void putFinishKey(String localPath) {
		// Path is both key and value; a repeated put is harmless.
		uploadFinishKeyMap.put(localPath, localPath);
	}

	/**
	 * 将任务加入索引
	 * 
	 * @param localPath
	 */
	private static void putKey(String localPath) {
		// Path is both key and value; a repeated put leaves the index unchanged.
		uploadKeyMap.put(localPath, localPath);
	}

	/**
	 * 注册监听
	 */
	public static synchronized void registerFileUploadListChangedListener(
			OnFileUploadListChangedListener onFileUploadListChangedListener) {
		// Ignores null and duplicates. Registration holds the class monitor, but notification
		// loops elsewhere iterate without it.
		if (onFileUploadListChangedListener != null
				&& !onFileUploadListChangedListenerList
						.contains(onFileUploadListChangedListener)) {
			onFileUploadListChangedListenerList
					.add(onFileUploadListChangedListener);
		}
	}

	/**
	 * 注册监听
	 * 
	 * @param onFileUploadListener
	 */
	public static synchronized void registerFileUploadListener(
			OnFileUploadListener onFileUploadListener) {
		if (onFileUploadListener != null
				&& !onFileUploadListenerList.contains(onFileUploadListener)) {
			onFileUploadListenerList.add(onFileUploadListener);
		}
	}

	/**
	 * 将上传完成任务从索引中移出
	 * 
	 * @param localPath
	 */
	private static void removeFinishKey(String localPath) {
		uploadFinishKeyMap.remove(localPath);
	}

	/**
	 * Removes by equals, without a lock. The index and database row are cleared and listeners told
	 * only if the object was in the list.
	 */
	public static boolean removeFromUploadFinished(final UploadFile uploadFile) {
		boolean result = uploadFileFinishedList.remove(uploadFile);
		if (result) {
			removeFinishKey(uploadFile.getUploadFileLocalPath());
			if (!global.isTourist()) {// 游客模式不将数据记录到sqlite
				uploadFileListSqliteHelper.deleteById(uploadFile.getId());
			}
			try {
				List<UploadFile> tempFinishedList = UploadQueueManager
						.getUploadFileFinishedList();
				for (OnFileUploadListChangedListener onFileUploadListChangedListener : onFileUploadListChangedListenerList) {
					onFileUploadListChangedListener
							.onFileUploadFinishedListChanged(tempFinishedList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 移出某个上传任务
	 * 
	 * @param position
	 * @return
	 */
	public static synchronized boolean removeFromUploadQueue(
			final int position, final boolean removeFromSqlite) {
		// Accepts 0 to size-1; for example, with three entries, position 3 returns false. The
		// running worker for that entry is stopped with requeueing before the entry is removed.
		boolean result = false;
		if (position >= 0 && position <= (uploadFileList.size() - 1)) {
			try {
				stopCurTask(uploadFileList.get(position));
			} catch (Exception e) {
				e.printStackTrace();
			}

			final UploadFile uploadFile = uploadFileList.remove(position);
			if (uploadFile != null) {
				removeKey(uploadFile.getUploadFileLocalPath());
				result = true;
				try {
					List<UploadFile> tempUploadList = UploadQueueManager
							.getUploadFileList();
					for (OnFileUploadListChangedListener onFileUploadListChangedListener : onFileUploadListChangedListenerList) {
						onFileUploadListChangedListener
								.onFileUploadListChanged(tempUploadList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!global.isTourist() && removeFromSqlite) {// 游客模式不将数据记录到sqlite
					uploadFileListSqliteHelper.deleteById(uploadFile.getId());
				}
			}
		}
		return result;
	}

	/**
	 * 移出某个上传任务
	 * 
	 * @param uploadFile
	 * @return
	 */
	public static synchronized boolean removeFromUploadQueue(
			final UploadFile uploadFile, final boolean removeFromSqlite) {
		// Stops any worker for the path, then removes the entry. If the given object is in neither
		// list, the method looks for a substitute whose remote path equals the given local path,
		// ignoring case, and only when that path is indexed. Only uploadFileList is edited, so a
		// substitute found in uploadFileBackList leaves the result false. UploadTaskThread calls
		// this with removeFromSqlite false on success, which keeps the row for
		// addToUploadFinishedList.
		boolean result = false;

		if (uploadFile == null) {
			return result;
		}

		String localPath = uploadFile.getUploadFileLocalPath();
		if (TextUtils.isEmpty(localPath)) {
			return result;
		}

		UploadFile fileToRemove = uploadFile;
		try {
			if (hasUploadTask(localPath)) {
				stopCurTask(localPath);
			}

			if (uploadFile == null
					|| (!uploadFileList.contains(uploadFile) && !uploadFileBackList
							.contains(uploadFile))) {
				final String remotePath = uploadFile.getUploadFileLocalPath();
				fileToRemove = null;

				// UploadFileRemotePath含有相同的远程地址
				if (containsKey(remotePath)) {
					Iterator<UploadFile> iterator = uploadFileList.iterator();
					while (iterator.hasNext()) {
						UploadFile tmp = iterator.next();
						if (tmp.getUploadFileRemotePath().equalsIgnoreCase(
								remotePath)) {
							fileToRemove = tmp;
							break;
						}
					}
					// The background-list scan runs after the main-list scan and overrides its
					// match if it finds one too.
					iterator = uploadFileBackList.iterator();
					while (iterator.hasNext()) {
						UploadFile tmp = iterator.next();
						if (tmp.getUploadFileRemotePath().equalsIgnoreCase(
								remotePath)) {
							fileToRemove = tmp;
							break;
						}
					}
				}

				if (fileToRemove == null) {
					return false;
				}
			}

			result = uploadFileList.remove(fileToRemove);
			if (result) {
				removeKey(fileToRemove.getUploadFileLocalPath());
				if (!global.isTourist() && removeFromSqlite) {// 游客模式不将数据记录到sqlite
					uploadFileListSqliteHelper.deleteById(fileToRemove.getId());
				}
				try {
					List<UploadFile> tempUploadList = UploadQueueManager
							.getUploadFileList();
					for (OnFileUploadListChangedListener onFileUploadListChangedListener : onFileUploadListChangedListenerList) {
						onFileUploadListChangedListener
								.onFileUploadListChanged(tempUploadList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * 移出指定的上传任务
	 * 
	 * @param uploadFileList
	 * @return
	 */
	public static boolean removeFromUploadQueue(
			final List<UploadFile> uploadFileList, final boolean removeFromSqlite) {
		// Tries every file even after a failure; the result is false if any removal failed or the
		// list is null or empty.
		boolean result = false;
		if (uploadFileList != null && !uploadFileList.isEmpty()) {
			result = true;
			Iterator<UploadFile> iteratorUploadFiles = uploadFileList
					.iterator();
			while (iteratorUploadFiles.hasNext()) {
				UploadFile next = iteratorUploadFiles.next();
				if (!removeFromUploadQueue(next, removeFromSqlite)) {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * 把任务从索引中移出
	 * 
	 * @param localPath
	 */
	private static void removeKey(String localPath) {
		// Removing an absent path does nothing.
		uploadKeyMap.remove(localPath);
	}

	/**
	 * Called from the worker's finally block, which frees a slot the upload loop is waiting on.
	 */
	static synchronized void removeUploadTaskThread(
			UploadTaskThread uploadTaskThread) {
		if (uploadTaskThread != null
				&& curUploadTaskThreadList.contains(uploadTaskThread)) {
			curUploadTaskThreadList.remove(uploadTaskThread);
		}
	}

	
	/**
	 * 继续全部上传任务
	 * 
	 * 不同的状态进行不同处理
	 * 
	 * @param removeFromSqlite
	 * @return
	 */
	public static boolean resumeAllFromUploadQueue(Context context,
			boolean removeFromSqlite) {
		// Leaves TRANSMITING, WAITING and SUCCESS entries as they are. User-paused entries are
		// resumed only when removeFromSqlite is true, through the fall-through. Every other status
		// gets zero failures and WAITING, so a FAILED_NOT_TRANSFER_AGAIN entry is retried from
		// scratch. The helper gets the same flag, and the service is started. init is not called
		// first.
		synchronized (uploadFileList) {
			boolean result = true;
			try {
				Iterator<UploadFile> iterator = uploadFileList.iterator();
				while (iterator.hasNext()) {
					UploadFile uploadFile = iterator.next();
					if (TransmissionStatus.TRANSMITING == uploadFile.getTransmissionStatus()) {
						continue;
					}
					switch (uploadFile.getTransmissionStatus()) {
					case WAITING:
					case TRANSMITING:
					case SUCCESS:
						break;

					// With the flag set, control falls into default and this entry is reset to
					// WAITING as well.
					case FAILED_PAUSED_BY_USER:
						if (!removeFromSqlite) {
							break;
						}// 暂停任务重新上线不启动
					default:
						uploadFile.setFailedTime(0);
						uploadFile
								.setTransmissionStatus(TransmissionStatus.WAITING);
						break;
					}
				}

				if (!global.isTourist()) {// 游客模式不将数据记录到sqlite
					uploadFileListSqliteHelper.resumeAll(
							global.getLastLoginDeviceKey(), removeFromSqlite);
				}
				startUploadTask(context);
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			}

			return result;
		} // synchronized end
	}

	/**
	 * 继续上传队列上传任务
	 * 
	 * @param context
	 * @param uploadFile
	 * @param removeFromSqlite
	 * @return
	 */
	public static boolean resumeUploadFromUploadQueue(
			final Context context,
			final UploadFile uploadFile,
			final boolean removeFromSqlite) {
		// Wraps the single file and defers to the list version.
		List<UploadFile> uploadFileList = new ArrayList<UploadFile>();
		uploadFileList.add(uploadFile);
		return resumeUploadFromUploadQueue(context, uploadFileList,
				removeFromSqlite);
	}

	/**
	 * 继续上传队列上传任务
	 * 
	 * @param context
	 * @param uploadFileList
	 * @param removeFromSqlite
	 * 
	 * @return
	 */
	public static boolean resumeUploadFromUploadQueue(final Context context,
			final List<UploadFile> uploadFileList,
			final boolean removeFromSqlite) {
		// Applies the same status rules as resumeAllFromUploadQueue, but only to the given files,
		// whether or not they are queued. Only the paths actually reset are passed to the helper.
		// The service is then started.
		boolean result = false;
		if (context != null && uploadFileList != null) {
			synchronized (UploadQueueManager.uploadFileList) {
				try {
					init(context);

					result = true;

					List<String> uploadFileLocalPaths = new ArrayList<String>();
					final Iterator<UploadFile> iterator = uploadFileList
							.iterator();
					while (iterator.hasNext()) {
						final UploadFile uploadFile = iterator.next();
						switch (uploadFile.getTransmissionStatus()) {
						case WAITING:
						case TRANSMITING:
						case SUCCESS:
							break;

						case FAILED_PAUSED_BY_USER:
							if (!removeFromSqlite) {
								break;
							}// 暂停任务重新上线不启动
						default:
							uploadFileLocalPaths.add(uploadFile
									.getUploadFileLocalPath());
							uploadFile.setFailedTime(0);
							uploadFile
									.setTransmissionStatus(TransmissionStatus.WAITING);
							break;
						}
					}

					if (!global.isTourist()) {// 游客模式不将数据记录到sqlite
						uploadFileListSqliteHelper.resume(
								global.getLastLoginDeviceKey(),
								uploadFileLocalPaths, removeFromSqlite);
					}

					startUploadTask(context);
				} catch (Exception e) {
					result = false;
					e.printStackTrace();
				}
			} // synchronized end
		}
		return result;
	}

	/**
	 * 储存上传完成列表数据
	 */
	public static synchronized void saveUploadFinishedListData() {
		// Writes each finished entry's current fields back to its row. The live list is iterated
		// without its own lock, so an exception stops the loop partway.
		if (!global.isTourist()) {// 游客模式不将数据记录到sqlite
			try {
				for (UploadFile uploadFile : uploadFileFinishedList) {
					uploadFileListSqliteHelper.update(uploadFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 储存上传任务列表数据
	 */
	public static synchronized void saveUploadListData() {
		// Writes each pending entry's fields back; background entries have no rows and are
		// skipped.
		if (!global.isTourist()) {// 游客模式不将数据记录到sqlite
			try {
				for (UploadFile uploadFile : uploadFileList) {
					uploadFileListSqliteHelper.update(uploadFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Passing null turns navigation off.
	 */
	public static void setOnGotoUploadListener(CallBackActivity onGotoUploadListener) {
		UploadQueueManager.onGotoUploadListener = onGotoUploadListener;
	}

	/**
	 * 开始上传文件，启动Service来调用开始上传队列
	 * 
	 * @param context
	 */
	public static void startUploadTask(Context context) {
		// Runs init before sending the intent so the lists are loaded when the service reacts. The
		// service is started with action "1"; context must be non-null.
		init(context);
		Intent it = new Intent(context, NetTransmissionService.class);
		it.setAction("1");
		context.startService(it);
	}

	/**
	 * 开始特定文件上传
	 * 
	 * @param localPath
	 */
	private static void startUploadTask(String localPath) {
		// Used for duplicate adds. The first exact-path match in the main list, or else in the
		// background list, is left alone if TRANSMITING or SUCCESS. Otherwise it is set to WAITING
		// and the service is started with the application context. An unindexed path does nothing.
		if (containsKey(localPath)) {
			boolean isExist = false;
			try {
				Iterator<UploadFile> iterator = uploadFileList.iterator();
				while (iterator.hasNext()) {
					UploadFile uploadFile = iterator.next();
					if (uploadFile.getUploadFileLocalPath().equals(localPath)) {
						isExist = true;

						if (uploadFile.getTransmissionStatus() == TransmissionStatus.TRANSMITING
								|| uploadFile.getTransmissionStatus() == TransmissionStatus.SUCCESS) {
							break;
						}
						uploadFile
								.setTransmissionStatus(TransmissionStatus.WAITING);
						startUploadTask(Global.getInstance()
								.getApplicationContext());
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				isExist = false;
			}
			if (!isExist) {
				try {
					Iterator<UploadFile> iterator = uploadFileBackList
							.iterator();
					while (iterator.hasNext()) {
						UploadFile uploadFile = iterator.next();
						if (uploadFile.getUploadFileLocalPath().equals(
								localPath)) {
							if (uploadFile.getTransmissionStatus() == TransmissionStatus.TRANSMITING
									|| uploadFile.getTransmissionStatus() == TransmissionStatus.SUCCESS) {
								break;
							}
							uploadFile
									.setTransmissionStatus(TransmissionStatus.WAITING);
							startUploadTask(Global.getInstance()
									.getApplicationContext());
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 停止当前同步任务线程
	 * 
	 * @param addToUploadListQueue
	 * @return
	 */
	public static boolean stopCurSynTask(boolean addToUploadListQueue) {
		// Stops each live sync worker and waits up to 200 ms for it. The file's failure count
		// drops by one, or by two when not requeueing: 2 becomes 0 with false. The result reflects
		// only the last stopTask call, and exceptions are printed.
		boolean result = true;
		try {
			Iterator<UploadTaskThread> iterator = curUploadTaskThreadList
					.iterator();
			while (iterator.hasNext()) {
				UploadTaskThread uploadTaskThreadTmp = iterator.next();
				if (uploadTaskThreadTmp != null) {
					UploadTask uploadTask = uploadTaskThreadTmp.getUploadTask();
					UploadFile uploadFile = uploadTask.getUploadFile();
					if (TransmissionTaskType.isSynTask(uploadFile
							.getTransmissionTaskType())) {
						if (uploadTaskThreadTmp != null
								&& uploadTaskThreadTmp.isAlive()) {
							result = uploadTask
									.stopTask(addToUploadListQueue);
							uploadFile
									.setFailedTime(uploadFile.getFailedTimes() - 1);
							if (!addToUploadListQueue) {
								uploadFile
										.setFailedTime(uploadFile
												.getFailedTimes() - 1);
							}
							uploadTaskThreadTmp.join(200);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 停止当前上传任务线程
	 * 
	 * @return
	 */
	public static boolean stopCurTask() {
		// Stops all live workers with requeueing.
		return stopCurTask(true);
	}

	/**
	 * 停止某一个正在上传的文件
	 * 
	 * @param uploadFile
	 * @return
	 */
	public static boolean stopCurTask(final UploadFile uploadFile) {
		// Stops the worker for this file with requeueing.
		return stopCurTask(uploadFile, true);
	}

	/**
	 * 停止某一个正在上传的文件
	 * 
	 * @param uploadFile
	 * @return
	 */
	public static boolean stopCurTask(final UploadFile uploadFile,
			final boolean addToUploadListQueue) {
		// A null file returns false without touching workers.
		return uploadFile == null ? false : stopCurTask(
				uploadFile.getUploadFileLocalPath(), addToUploadListQueue);
	}

	/**
	 * 停止某个类型的上传任务
	 * 
	 * @param taskType
	 * @param contain
	 * @return
	 */
	public static boolean stopCurTask(final TransmissionTaskType taskType,
			final boolean contain) {
		// Defaults to requeueing the stopped tasks.
		return stopCurTask(taskType, contain, true);
	}

	/**
	 * 停止某个类型的上传任务
	 * 
	 * @param taskType
	 * @param contain
	 * @return
	 */
	public static boolean stopCurTask(final TransmissionTaskType taskType,
			final boolean contain, boolean addToUploadListQueue) {
		// With contain true, stops workers of taskType; with false, stops all other types. Each
		// stop lowers the failure count once, or twice without requeueing, then waits up to 200
		// ms. The result comes from the last stopTask call.
		boolean result = true;
		try {
			Iterator<UploadTaskThread> iterator = curUploadTaskThreadList
					.iterator();
			while (iterator.hasNext()) {
				UploadTaskThread uploadTaskThreadTmp = iterator.next();
				if (uploadTaskThreadTmp != null) {
					UploadTask uploadTask = uploadTaskThreadTmp.getUploadTask();
					UploadFile uploadFile = uploadTask.getUploadFile();
					boolean toStop = false;
					if (contain) {
						if (uploadFile.getTransmissionTaskType() == taskType) {
							toStop = true;
						}
					} else {
						if (uploadFile.getTransmissionTaskType() != taskType) {
							toStop = true;
						}
					}
					if (toStop && uploadTaskThreadTmp.isAlive()) {
						result = uploadTask.stopTask(addToUploadListQueue);
						uploadFile
								.setFailedTime(uploadFile.getFailedTimes() - 1);
						if (!addToUploadListQueue) {
							uploadFile
									.setFailedTime(uploadFile.getFailedTimes() - 1);
						}
						uploadTaskThreadTmp.join(200);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 停止某一个正在上传的文件
	 * 
	 * @param localPath
	 * @return
	 */
	public static boolean stopCurTask(final String localPath) {
		// Defaults to requeueing.
		return stopCurTask(localPath, true);
	}

	/**
	 * 停止某一个正在上传的文件
	 * 
	 * @param localPath
	 * @param addToUploadListQueue
	 * @return
	 */
	public static boolean stopCurTask(String localPath,
			boolean addToUploadListQueue) {
		// Both paths go through FileUtil.formatFilePath and are compared ignoring case. Only the
		// first matching live worker is stopped. The failure count drops once, and only when not
		// requeueing. Any normal completion returns true, even if no worker matched or stopTask
		// failed; false comes only from an empty path or an exception.
		boolean result = true;
		if (TextUtils.isEmpty(localPath)) {
			result = false;
		} else {
			try {
				localPath = FileUtil.formatFilePath(localPath);
				UploadTaskThread thread = null;
				UploadTask uploadTask = null;
				UploadFile uploadFile = null;
				Iterator<UploadTaskThread> iterator = curUploadTaskThreadList
						.iterator();
				while (iterator.hasNext()) {
					UploadTaskThread uploadTaskThreadTmp = iterator.next();
					if (uploadTaskThreadTmp != null) {
						UploadTask uploadTaskTmp = uploadTaskThreadTmp.getUploadTask();
						UploadFile uploadFileTmp = uploadTaskTmp.getUploadFile();
						if (FileUtil
								.formatFilePath(
										uploadFileTmp.getUploadFileLocalPath())
								.equalsIgnoreCase(localPath)) {
							thread = uploadTaskThreadTmp;
							uploadTask = uploadTaskTmp;
							uploadFile = uploadFileTmp;
							break;
						}
					}
				}
				if (thread != null && thread.isAlive()) {
					result = uploadTask.stopTask(addToUploadListQueue);
					if (!addToUploadListQueue) {
						uploadFile
								.setFailedTime(uploadFile.getFailedTimes() - 1);
					}
					thread.join(200);
				}
				// 正常结束时总是返回true
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 停止当前上传任务线程
	 * 
	 * @param addToUploadListQueue
	 * @return
	 */
	public static boolean stopCurTask(final boolean addToUploadListQueue) {
		// Stops every live worker and waits up to 200 ms for each. The result is false if any
		// stopTask returns false or the walk throws. Without requeueing, each file's failure count
		// drops by one.
		boolean result = true;
		try {
			Iterator<UploadTaskThread> iterator = curUploadTaskThreadList
					.iterator();
			while (iterator.hasNext()) {
				UploadTaskThread uploadTaskThreadTmp = iterator.next();
				UploadFile uploadFile = uploadTaskThreadTmp.getUploadTask()
						.getUploadFile();
				if (uploadTaskThreadTmp != null
						&& uploadTaskThreadTmp.isAlive()) {
					if (!uploadTaskThreadTmp.getUploadTask().stopTask(
							addToUploadListQueue)) {
						result = false;
					}
					if (!addToUploadListQueue) {
						uploadFile
								.setFailedTime(uploadFile.getFailedTimes() - 1);
					}
					uploadTaskThreadTmp.join(200);
				}
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 停止上传服务
	 * 
	 * @param context
	 */
	public static void stopUploadTask(Context context) {
		// Sends the transmission service action "3"; pauseAllFromUploadQueue uses it after
		// stopping workers.
		Intent it = new Intent(context, NetTransmissionService.class);
		it.setAction("3");
		context.startService(it);
	}

	/**
	 * The first toast fires once when Wi-Fi-only is off and the network type is NETWORK_TYPE_NET.
	 * The second, long toast fires once when Wi-Fi-only is on and the type is NETWORK_TYPE_NET.
	 * Both are posted to the main handler.
	 */
	private static void toastWarn(final Context context) {
		if (!isAlreadyToastNetWarn && !global.isOnlyWifi()
				&& global.getNetworkType() == NetworkType.NETWORK_TYPE_NET) {
			Global.getInstance().getHandler().post(new Runnable() {
				public void run() {
					XToast.showToast(R.string.transfer_warning_consume_flow,
							Toast.LENGTH_SHORT);
				}
			});
			isAlreadyToastNetWarn = true;
		}

		if (!isAreadyToastCantTran && global.isOnlyWifi()
				&& global.getNetworkType() == NetworkType.NETWORK_TYPE_NET) {
			Global.getInstance().getHandler().post(new Runnable() {
				public void run() {
					XToast.showToast(
							R.string.transfer_warning_cant_transmit_as_wifi_only_on,
							Toast.LENGTH_LONG);
				}
			});
			isAreadyToastCantTran = true;
		}
	}

	/**
	 * 反注册监听
	 * 
	 */
	public static synchronized void unregisterFileUploadListChangedListener(
			OnFileUploadListChangedListener onFileUploadListChangedListener) {
		// Ignores null and listeners that are not registered.
		if (onFileUploadListChangedListener != null
				&& onFileUploadListChangedListenerList
						.contains(onFileUploadListChangedListener)) {
			onFileUploadListChangedListenerList
					.remove(onFileUploadListChangedListener);
		}
	}

	/**
	 * 反注册监听
	 * 
	 * @param onFileUploadListener
	 */
	public static synchronized void unregisterFileUploadListener(
			OnFileUploadListener onFileUploadListener) {
		// Ignores null and listeners that are not registered.
		if (onFileUploadListener != null
				&& onFileUploadListenerList.contains(onFileUploadListener)) {
			onFileUploadListenerList.remove(onFileUploadListener);
		}
	}

	/**
	 * 将上传文件信息更新到数据库
	 * 
	 * @param uploadFile
	 */
	public static void updateUploadFileToSqlite(final UploadFile uploadFile) {
		// Unlike the other database paths, this one checks that the helper exists, so it is
		// harmless before init.
		if (!global.isTourist() && uploadFileListSqliteHelper != null
				&& uploadFile != null) {
			uploadFileListSqliteHelper.update(uploadFile);
		}
	}

	/**
	 * 开始上传
	 * 
	 */
	public synchronized void startUploadTask() {
		// One loop thread per instance; a call while it is alive does nothing. isUploading is set
		// before the thread starts so its first check passes.
		if (uploadThread == null || !uploadThread.isAlive()) {
			isUploading = true;

			init(mContext);

			uploadThread = new Thread() {
				@Override
				public void run() {
					// Each pass checks the network, waits for a free slot, picks a file, waits for
					// any instant-photo or sync worker to finish, and starts a worker. Clearing
					// isUploading ends the loop at the next check.
					for (;;) {
						if (!isUploading) {
							break;
						}

						if (global.isConnected()) {// 网络连通
							// Recomputed each pass; the offline value of 1 is never used, because
							// the offline branch below exits first.
							threadUploadCount = ConnectionConstant.TASK_UPLOAD_THREAD_COUNT;// 允许同时执行多个上传任务
						} else {
							threadUploadCount = 1;
						}

						// A NONE type is refreshed before the connection check, so a stale reading
						// does not end the loop.
						if (global.getNetworkType() == NetworkType.NETWORK_TYPE_NONE) {// 网络类型为断开
							global.refreshNetworkType(mContext);
						}

						// Called from this thread, so stopUploadTask skips the interrupt and join
						// on itself and just stops the workers.
						if (!global.isConnected()) {// 网络断开
							stopUploadTask();
							break;
						} else if (global.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI
								&& global.isOnlyWifi()) {// 限制wifi上传，网络类型不是wifi的情况，退出上传任务
							XLog.d("xCloud",
									"不满足上传任务的条件，退出任务");
							// The Wi-Fi-only notice is raised only when a transferable file is
							// actually waiting.
							if (getNextUploadFile() != null) {
								global.notifyTransmissionOnlyWifi(TransmissionOnlyWifiType.TYPE_UPLOAD);
							}
							stopUploadTask();
							break;
						}

						// The worker yields priority while the app is in the foreground and takes
						// maximum priority in the background.
						if (SystemUtil.isTopActivity(mContext)) {
							setPriority(Thread.MIN_PRIORITY);
						} else {
							setPriority(Thread.MAX_PRIORITY);
						}

						// Polls every 100 ms until a worker unregisters or the loop is stopped.
						if (curUploadTaskThreadList.size() >= threadUploadCount) {
							do {
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							} while (curUploadTaskThreadList.size() >= threadUploadCount
									&& isUploading);
						}

						final UploadFile uploadFile = getNextUploadFile();
						if (uploadFile != null && isUploading) {
							// Polls every 100 ms while an instant-photo or sync worker is live, so
							// these run alone; isUploading is not checked inside this wait.
							while (hasUploadTask(TransmissionTaskType.TASK_TYPE_INSTANT_TAKE_PHOTO)
									|| hasSynUploadTask()) {
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							if (!isUploading) {
								continue;
							}

							// An instant-photo file stops all other workers without requeueing.
							if (uploadFile.getTransmissionTaskType() == TransmissionTaskType.TASK_TYPE_INSTANT_TAKE_PHOTO) {
								stopCurTask(false);
							}
							
							// Skips a path that already has a registered worker. The new thread
							// checks again in run before registering, so a duplicate started in
							// the gap exits without uploading.
							if (!hasUploadTask(uploadFile)) {

								final UploadTask uploadTask = new UploadTask(
										mContext, 
										uploadFile,
										onFileUploadListenerList);

								UploadTaskThread uploadTaskThread = new UploadTaskThread(
										UploadQueueManager.this, uploadTask);
								uploadTaskThread.start();
							}
							
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else {
							// With nothing to pick, waits a second if workers are still running.
							// Once none remain, it starts the download queue if that has work and
							// ends the loop.
							if (!curUploadTaskThreadList.isEmpty()) {
								try {
									Thread.sleep(1000); // 等待当前任务完成
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							} else {
								XLog.d("xCloud",
										"所有任务完成,停止上传");
								if (DownloadQueueManager.hasTask()) {
									DownloadQueueManager
											.startDownloadTask(mContext);
								}
								break;
							}
						}// end if
					}// end for
					// Cleared on every exit path, so a later startUploadTask starts a fresh loop.
					isUploading = false;

					XLog.d("xCloud",
							"上传线程结束，线程池中还有" + curUploadTaskThreadList.size()
									+ "个任务");
				}// end run
				
			};
			
			uploadThread.start();
		}// end if
	}

	/**
	 * 停止上传，包括正在上传的和等待上传的
	 * 
	 */
	public void stopUploadTask() {
		// Does nothing unless the loop is running. It clears the flag, interrupts and waits up to
		// 3 s for the loop thread unless called from that thread, then stops all workers without
		// requeueing.
		if (isUploading) {
			isUploading = false;
			if (uploadThread != Thread.currentThread()) {
				uploadThread.interrupt();
			}
			
			if (uploadThread != null && uploadThread.isAlive()
					&& uploadThread != Thread.currentThread()) {
				try {
					uploadThread.join(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			stopCurTask(false);
			XLog.d("xCloud", "停止总上传任务");
		}
	}
}
