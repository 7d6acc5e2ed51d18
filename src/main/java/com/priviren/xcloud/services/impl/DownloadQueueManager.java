/*
 * Keeps the app's download tasks in static in-memory lists, mirrors them to two SQLite helpers,
 * and runs a background loop that hands pending work to worker threads. The addToDownloadQueue
 * methods check each file and fill in its local path. They put the file at the front or back of
 * the ordinary or share list, record its remote path in a key map for fast duplicate checks, save
 * it, and then ask NetTransmissionService to start work. The instance's startDownloadTask thread
 * polls hasTask and runs a DownloadLoopThread. The package-private getNextDownloadFile,
 * addDownloadTaskThread and removeDownloadTaskThread serve the worker side, which keeps
 * curDownloadTaskThreadList current so the stopCurTask overloads can reach running tasks. Lists
 * change under a lock on downloadFileList or the class, and list-change listeners are then told,
 * with a snapshot or the live list.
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
import com.priviren.xcloud.constant.FileConstant;
import com.priviren.xcloud.database.DownloadFileListSqliteHelper;
import com.priviren.xcloud.database.DownloadFileXCloudShareListSqliteHelper;
import com.priviren.xcloud.domain.DownloadFile;
import com.priviren.xcloud.interfaces.CallBackActivity;
import com.priviren.xcloud.interfaces.OnFileDownloadListChangedListener;
import com.priviren.xcloud.interfaces.OnFileDownloadListener;
import com.priviren.xcloud.services.BaseService;
import com.priviren.xcloud.type.AddTransmissionTaskResult;
import com.priviren.xcloud.type.FileType;
import com.priviren.xcloud.type.NetworkType;
import com.priviren.xcloud.type.TransmissionStatus;
import com.priviren.xcloud.type.TransmissionTaskType;
import com.priviren.xcloud.util.DownloadTask;
import com.priviren.xcloud.util.FileUtil;
import com.priviren.xcloud.util.NetUtil;
import com.priviren.xcloud.util.SystemUtil;
import com.priviren.xcloud.util.XLog;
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
 * All queue state is static, so every instance and every static caller share the same lists, key
 * maps, helpers and listeners; an instance only adds its context and the dispatcher thread.
 */
final public class DownloadQueueManager implements BaseService {

	/**
	 * Process-wide state consulted everywhere below: login and connection flags, tourist mode, the
	 * current user, the last login device key and the main-thread handler.
	 */
	final static Global global = Global.getInstance();

	// 下载数据对象集合
	private static List<DownloadFile> downloadFileList = new ArrayList<DownloadFile>();
	/**
	 * Tasks of type TASK_XCLOUD_SHARE_DOWNLOAD, kept apart from ordinary tasks and persisted per
	 * user name in their own helper.
	 */
	private static List<DownloadFile> downloadFileXCloudShareList = new ArrayList<DownloadFile>();
	/**
	 * Third queue, searched for work after the ordinary and share lists; its entries use the same
	 * downloadKeyMap keys as the ordinary list, which is why clearDownloadFileBackList removes
	 * them from that map.
	 */
	private static List<DownloadFile> downloadFileBackList = new ArrayList<DownloadFile>();
	/**
	 * Completed downloads, sorted newest first by createTime after each insert and after loading
	 * from the database.
	 */
	private static List<DownloadFile> downloadFileFinishedList = new ArrayList<DownloadFile>();

	// 下载文件key集合，用于下载请求的时候快速判断任务是否存在
	private static ConcurrentHashMap<String, String> downloadKeyMap = new ConcurrentHashMap<String, String>();
	/**
	 * Keys here are the user name joined directly to the remote path with no separator, so user
	 * "a" with path "/x" gives "a/x", and the same path queued under two accounts gives two keys.
	 */
	private static ConcurrentHashMap<String, String> downloadXCloudShareKeyMap = new ConcurrentHashMap<String, String>();
	/**
	 * Remote paths of finished tasks, used by addToDownloadFinishedList to spot an earlier
	 * finished entry for the same file.
	 */
	private static ConcurrentHashMap<String, String> downloadFinishKeyMap = new ConcurrentHashMap<String, String>();

	/**
	 * Written by startDownloadTask and stopDownloadTask and read by the dispatcher loop condition
	 * on another thread; volatile makes a stop request visible to that loop.
	 */
	static volatile boolean isDownloading = false;

	/**
	 * Used by the dispatcher thread for its network checks and for init.
	 */
	Context mContext;

	/**
	 * At most one dispatcher is kept alive: startDownloadTask only creates a new thread when this
	 * one is null or finished.
	 */
	private Thread downloadThread;

	/**
	 * Helper for ordinary and finished rows; init recreates it whenever it is null or reports
	 * closed, so code after init can use it directly.
	 */
	static DownloadFileListSqliteHelper downloadFileListSqliteHelper;
	private static DownloadFileXCloudShareListSqliteHelper downloadFileXCloudShareListSqliteHelper;

	// 当前正在执行下载的任务线程集合
	static List<DownloadTaskThread> curDownloadTaskThreadList = new ArrayList<DownloadTaskThread>();

	/**
	 * Worker thread count taken from ConnectionConstant.TASK_DOWNLOAD_THREAD_COUNT and visible to
	 * the package.
	 */
	static int threadDownloadCount = ConnectionConstant.TASK_DOWNLOAD_THREAD_COUNT;
	/**
	 * Each warning in toastWarn shows at most once while its flag stays true.
	 */
	private static boolean isAlreadyToastNetWarn = false;
	/**
	 * This flag starts true, so toastWarn keeps the Wi-Fi-only warning quiet until a
	 * DownloadQueueManager is constructed, because the constructor sets both flags false.
	 */
	private static boolean isAreadyToastCantTran = true;

	/**
	 * Optional callback that opens the download screen; gotoDownloadActivity runs it on the UI
	 * thread and does nothing when it is null.
	 */
	static CallBackActivity onGotoDownloadListener = null;

	/**
	 * True only while the batch addToDownloadQueue is running, and readable through isAdding().
	 */
	private static volatile boolean isAdding = false;

	/**
	 * Reused buffers returned by the getters: each getter clears and refills its buffer, so a list
	 * handed out earlier is overwritten by the next call of the same getter, and callers that must
	 * keep it should copy it.
	 */
	private static ArrayList<DownloadFile> tempDownloadFileList = new ArrayList<DownloadFile>();
	private static ArrayList<DownloadFile> tempDownloadFileXCloudShareList = new ArrayList<DownloadFile>();
	private static ArrayList<DownloadFile> tempDownloadFileBackList = new ArrayList<DownloadFile>();
	private static ArrayList<DownloadFile> tempDownloadFileFinishedList = new ArrayList<DownloadFile>();
	/**
	 * Per-file listeners; the pause paths call onFileDownloadError on each of them for every entry
	 * they mark as paused by the user.
	 */
	static List<OnFileDownloadListener> onFileDownloadListenerList = new ArrayList<OnFileDownloadListener>();
	/**
	 * List-change listeners, told after adds, removals, clears and loads; some calls pass a
	 * snapshot buffer and some the live list.
	 */
	private static List<OnFileDownloadListChangedListener> onFileDownloadListChangedListenerList = new ArrayList<OnFileDownloadListChangedListener>();

	/**
	 * Resets both one-time toast flags so the first warnings after construction can show, then
	 * loads the queues from the database through init.
	 */
	public DownloadQueueManager(Context mContext) {
		this.mContext = mContext;
		isAlreadyToastNetWarn = false;
		isAreadyToastCantTran = false;
		init(mContext);
	}

	private static boolean containsFinishKey(String key) {
		return downloadFinishKeyMap.containsKey(key);
	}

	private static boolean containsKey(String key) {
		return downloadKeyMap.containsKey(key);
	}

	/**
	 * Builds the same userName + path key that putXCloudShareKey stores.
	 */
	private static boolean containsXCloudShareKey(String userName, String key) {
		key = userName + key;
		return downloadXCloudShareKeyMap.containsKey(key);
	}

	/**
	 * Locked on the class; null threads and threads already listed are ignored, so a worker can
	 * register more than once without duplicates.
	 */
	synchronized static void addDownloadTaskThread(DownloadTaskThread downloadTaskThread) {
		if(downloadTaskThread != null && !curDownloadTaskThreadList.contains(downloadTaskThread)) {
			curDownloadTaskThreadList.add(downloadTaskThread);	
		}
	}
	/**
	 * 向已完成下载任务列表增加一条数据
	 * 
	 * @param downloadFile
	 */
	synchronized static void addToDownloadFinishedList(
			final DownloadFile downloadFile) {
			// 如果成功列表已存在该任务，则移除
			synchronized (downloadFileFinishedList) {

				// Replaces any earlier finished entry for the same remote path: the old object
				// leaves the list, and its database row, looked up by path and destination device
				// key, is deleted before the new entry is stored.
				if (containsFinishKey(downloadFile.getDownloadFileRemotePath())) {
					for (DownloadFile df : downloadFileFinishedList) {
						if (downloadFile.getDownloadFileRemotePath().equals(
								df.getDownloadFileRemotePath())) {
							// The loop breaks right after removing, because continuing a for-each
							// over an ArrayList after remove would throw
							// ConcurrentModificationException.
							downloadFileFinishedList.remove(df);
							DownloadFile tmp = downloadFileListSqliteHelper
									.getDownloadFile(
											downloadFile
													.getDownloadFileRemotePath(),
											downloadFile.getDestDeviceKey(), true);
							if (tmp != null) {
								downloadFileListSqliteHelper.deleteById(tmp
										.getId());
							}
							break;
						}
					}
				}
				downloadFileFinishedList.add(downloadFile);
				putFinishKey(downloadFile.getDownloadFileRemotePath());
				// Saves a new row when the helper reports none for this path and device under the
				// SUCCESS query, and otherwise updates the existing row, so repeated finishes of
				// one file don't pile up rows.
				if (!downloadFileListSqliteHelper.hasDownloadFile(
						downloadFile.getDownloadFileRemotePath(),
						downloadFile.getDestDeviceKey(),
						TransmissionStatus.SUCCESS, false)) {
					downloadFileListSqliteHelper.save(downloadFile);
				} else {
					downloadFileListSqliteHelper.update(downloadFile);
				}

				try {
					// Comparing second to first gives descending order, so a file created at 10:05
					// sorts ahead of one from 10:00; a null createTime makes compare throw, and
					// the catch logs it instead of failing the add.
					Collections.sort(downloadFileFinishedList,
							new Comparator<DownloadFile>() {
								public int compare(DownloadFile first,
										DownloadFile second) {
									return second.getCreateTime().compareTo(
											first.getCreateTime());
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// Listeners receive the live finished list here, not the snapshot buffer.
					for (OnFileDownloadListChangedListener onFileDownloadListChangedListener : onFileDownloadListChangedListenerList) {
						onFileDownloadListChangedListener
								.onFileDownloadFinishedListChanged(downloadFileFinishedList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

	/**
	 * Adds one file. If the context is the top Activity it first opens the download screen, then
	 * adds the file. It starts the service only on SUCCESS, shows an SD-card toast on that
	 * failure, always tells the list listeners, and can post a toast with the result text.
	 */
	public static AddTransmissionTaskResult addToDownloadQueue(
			DownloadFile downloadFile, final Context context,
			boolean showToastResult) {

		if (context != null) {
			// The instanceof check keeps the cast safe when an application or service context is
			// passed.
			if (SystemUtil.isTopActivity(context) && context instanceof Activity) {
				gotoDownloadActivity((Activity) context);
			}
		}

		AddTransmissionTaskResult returnResult = addToDownloadQueueReal(
				downloadFile, context);
		if (returnResult == AddTransmissionTaskResult.SUCCESS) {
			startDownloadTask(context);
		} else if (returnResult == AddTransmissionTaskResult.FAILED_NOT_AVAILABLE_SDCARD) {
			Global.getInstance().getHandler().post(new Runnable() {
				public void run() {
					Toast.makeText(
							Global.getInstance()
									.getApplicationContext(),
							Global.getInstance()
									.getApplicationContext()
									.getResources()
									.getString(
											R.string.not_available_sdcard),
							Toast.LENGTH_LONG).show();
				}
			});
		}

		try {
			List<DownloadFile> downloadFileList = getDownloadFileList();
			for (OnFileDownloadListChangedListener onFileDownloadListChangedListener : onFileDownloadListChangedListenerList) {
				onFileDownloadListChangedListener
						.onFileDownloadListChanged(downloadFileList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (showToastResult) {
			// The result's getValue() is used as an index into
			// R.array.add_transmission_download_task_result, so the array order must follow the
			// enum values; a value of 3 shows the fourth entry.
			final String resultString = context.getResources().getStringArray(
					R.array.add_transmission_download_task_result)[returnResult
					.getValue()];
			Global.getInstance().getHandler().post(new Runnable() {
				public void run() {
					Toast.makeText(Global.getInstance().getApplicationContext(),
							resultString, Toast.LENGTH_LONG).show();
				}
			});
		}

		// Runs after the add so the network warnings also appear for single adds.
		toastWarn(context);

		return returnResult;
	}

	public static void addToDownloadQueue(List<DownloadFile> downloadFileList,
			Context context, boolean showToastResult) {
		// Passes no click listener, which leads to isFilePage defaulting to true.
		addToDownloadQueue(downloadFileList, context, showToastResult, null);
	}

	public static void addToDownloadQueue(List<DownloadFile> downloadFileList,
			Context context, boolean showToastResult,
			DialogInterface.OnClickListener keptDownludingOnClickListener) {
		// Defaults isFilePage to true, so the batch may open the download screen.
		addToDownloadQueue(downloadFileList, context, showToastResult,
				keptDownludingOnClickListener, true);
	}

	/**
	 * Batch add. It returns at once when the list or context is null. Otherwise it holds the
	 * downloadFileList lock for the whole batch, so pauses, resumes and clears wait until every
	 * file has been tried and one service start has been requested.
	 */
	public static void addToDownloadQueue(List<DownloadFile> downloadFileList,
			Context context, boolean showToastResult,
			DialogInterface.OnClickListener keptDownludingOnClickListener,
			boolean isFilePage) {
		if (downloadFileList == null || context == null) {
			return;
		}

		// Set before any work so isAdding() reports true while the batch runs.
		isAdding = true;
		toastWarn(context);

		// Loads stored tasks before the first duplicate check so the key maps already hold
		// existing paths.
		init(context);

		if (context != null) {
			if (isFilePage && SystemUtil.isTopActivity(context)
					&& context instanceof Activity) {
				gotoDownloadActivity((Activity) context);
			}
		}

		synchronized (DownloadQueueManager.downloadFileList) {
			int length = downloadFileList.size();
			for (int i = 0; i < length; i++) {
				DownloadFile curDownloadFile = downloadFileList.get(i);
				// Spaces createTime 10 ms apart in input order, so three files added at time T get
				// T, T+10 and T+20 and keep distinct, ordered timestamps for the newest-first
				// sort.
				curDownloadFile.setCreateTime(new Date(System
						.currentTimeMillis() + 10 * i));
				AddTransmissionTaskResult result = addToDownloadQueueReal(
						curDownloadFile, context);
				// The first SD-card failure stops the batch: files before it stay queued, and
				// later files are not tried.
				if (result == AddTransmissionTaskResult.FAILED_NOT_AVAILABLE_SDCARD) {
					Global.getInstance().getHandler().post(new Runnable() {
						public void run() {
							Toast.makeText(
									Global.getInstance()
											.getApplicationContext(),
									Global.getInstance()
											.getApplicationContext()
											.getResources()
											.getString(
													R.string.not_available_sdcard),
									Toast.LENGTH_LONG).show();
						}
					});
					break;
				}
			}
			try {
				List<DownloadFile> tmpList = getDownloadFileList();
				for (OnFileDownloadListChangedListener onFileDownloadListChangedListener : onFileDownloadListChangedListenerList) {
					onFileDownloadListChangedListener
							.onFileDownloadListChanged(tmpList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// One service start covers the whole batch, and it runs even when no file was added.
			startDownloadTask(context);
		}
		// Cleared only on a normal exit from the locked block.
		isAdding = false;
	}

	/**
	 * Checks run in order and the first failure is returned: online state, non-zero size, free
	 * space, then duplicates. Only after all four pass is the task filled in, queued and
	 * persisted.
	 */
	private static AddTransmissionTaskResult addToDownloadQueueReal(
			DownloadFile downloadFile, Context context) {
		
		// Share downloads only need a logged-in user, while every other task type needs the
		// connected state.
		if(downloadFile.getTransmissionTaskType() == TransmissionTaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
			if (!global.isLogin()) {
				return AddTransmissionTaskResult.FAILED_USER_OFFINE;
			}
		} else {
			if (!global.isConnected()) {
				return AddTransmissionTaskResult.FAILED_USER_OFFINE;
			}
		}
		

		long totalSize = downloadFile.getFileSize();
		// A file of size zero is rejected before the space check, so FAILED_FILE_SIZE_ZERO takes
		// priority over FAILED_NOT_AVAILABLE_SDCARD.
		if (totalSize == 0) {
			return AddTransmissionTaskResult.FAILED_FILE_SIZE_ZERO;

		}

		if (!FileUtil.isAvailableSpace(downloadFile.getFileSize())) {
			return AddTransmissionTaskResult.FAILED_NOT_AVAILABLE_SDCARD;
		}

		// An empty destination device key gets the last login device key, the same key the
		// ordinary database queries below filter on.
		if (TextUtils.isEmpty(downloadFile.getDestDeviceKey())) {
			downloadFile.setDestDeviceKey(global.getLastLoginDeviceKey());
		}
		
		// init must come before the duplicate checks; otherwise stored tasks missing from memory
		// would not be in the key maps.
		init(context);
		if (downloadFile.getTransmissionTaskType() == TransmissionTaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
			// A share duplicate is refused without restarting anything.
			if (containsXCloudShareKey(global.getUser().getUserName(),
					downloadFile.getDownloadFileRemotePath())) {
				return AddTransmissionTaskResult.FAILED_TASK_EXISTS;
			}
		} else {
			// An ordinary duplicate is re-queued through startDownloadTask(String) if it is
			// stopped, yet the caller still gets FAILED_TASK_EXISTS and no new entry is made.
			if (containsKey(downloadFile.getDownloadFileRemotePath())) {
				startDownloadTask(downloadFile.getDownloadFileRemotePath());
				return AddTransmissionTaskResult.FAILED_TASK_EXISTS;
			}
		}
		

		// Without a local path, the target becomes the SD card root, a per-type folder from
		// FileConstant, and the file name. A name that FileType classifies as AUDIO ends up under
		// FILE_AUDIO_SAVE_PATH, and unknown types go to FILE_OTHER_SAVE_PATH.
		if (TextUtils.isEmpty(downloadFile.getDownloadFileLocalAbsPath())) {
			FileType fileType = FileType
					.getFileType(downloadFile.getFileName());
			String localRootPath = FileUtil.getSDCardPath() + File.separator;
			String localTypePath;
			switch (fileType) {
			case IMAGE:
				localTypePath = localRootPath + FileConstant.FILE_PHOTO_SAVE_PATH;
				break;
			case AUDIO:
				localTypePath = localRootPath + FileConstant.FILE_AUDIO_SAVE_PATH;
				break;
			case VIDEO:
				localTypePath = localRootPath + FileConstant.FILE_VIDEO_SAVE_PATH;
				break;
			case DOCUMENT:
				localTypePath = localRootPath
						+ FileConstant.FILE_DOCUMENT_SAVE_PATH;
				break;
			default:
				localTypePath = localRootPath + FileConstant.FILE_OTHER_SAVE_PATH;
				break;
			}
			String downloadPath = localTypePath + File.separator
					+ downloadFile.getFileName();
			// The joined path is passed through FileUtil.formatFilePath with the platform
			// separator before it is stored.
			downloadFile.setDownloadFileLocalAbsPath(FileUtil.formatFilePath(
					downloadPath, File.separator));
		}

		// createTime defaults to now, and lastUpdateTime defaults to that same createTime.
		if (downloadFile.getCreateTime() == null) {
			downloadFile.setCreateTime(new Date());
		}
		if (downloadFile.getLastUpdateTime() == null) {
			downloadFile.setLastUpdateTime(downloadFile.getCreateTime());
		}

		// A download-now task first stops every running task with isPause false and then goes to
		// index 0, so getNextDownloadFile, which scans from the front, picks it next.
		boolean addToFirst = downloadFile.isDownloadNow();
		if (addToFirst) {
			stopCurTask(false);
		}
		if (downloadFile.getTransmissionTaskType() == TransmissionTaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {

			if (addToFirst) {
				try {
					downloadFileXCloudShareList.add(0, downloadFile);
					putXCloudShareKey(global.getUser().getUserName(),
							downloadFile.getDownloadFileRemotePath());
					// Temp tasks stay memory-only; other tasks get the row id returned by save,
					// which later deleteById calls rely on.
					if(!downloadFile.isTempTask()) {
						long id = downloadFileXCloudShareListSqliteHelper.save(
								global.getUser().getUserName(), downloadFile);
						downloadFile.setId(id);
					}
					return AddTransmissionTaskResult.SUCCESS;

				} catch (Exception e) {
					// Any exception while inserting or saving gives FAILED to the caller.
					return AddTransmissionTaskResult.FAILED;
				}
			} else {
				// ArrayList.add always returns true, so this branch always records the key and
				// succeeds unless save throws.
				if (downloadFileXCloudShareList.add(downloadFile)) {
					putXCloudShareKey(global.getUser().getUserName(),
							downloadFile.getDownloadFileRemotePath());
					if(!downloadFile.isTempTask()) {
						long id = downloadFileXCloudShareListSqliteHelper.save(
								global.getUser().getUserName(), downloadFile);
						downloadFile.setId(id);
					}
					return AddTransmissionTaskResult.SUCCESS;
				}

			}

		} else {

			if (addToFirst) {
				try {
					downloadFileList.add(0, downloadFile);
					putKey(downloadFile.getDownloadFileRemotePath());
					// An ordinary row is written only when the user is not a tourist, the type is
					// TASK_TYPE_ORDINARY and the task is not temp; other types such as TASK_HIDDEN
					// stay in memory only.
					if (!global.isTourist()) {
						if (downloadFile.getTransmissionTaskType() == TransmissionTaskType.TASK_TYPE_ORDINARY) {
							if(!downloadFile.isTempTask()) {
								long id = downloadFileListSqliteHelper
										.save(downloadFile);
								downloadFile.setId(id);
							}
						}
					}
					return AddTransmissionTaskResult.SUCCESS;
				} catch (Exception e) {
					return AddTransmissionTaskResult.FAILED;
				}
			} else {
				if (downloadFileList.add(downloadFile)) {
					putKey(downloadFile.getDownloadFileRemotePath());
					if (!global.isTourist()) {
						if (downloadFile.getTransmissionTaskType() == TransmissionTaskType.TASK_TYPE_ORDINARY) {
							if(!downloadFile.isTempTask()) {
								long id = downloadFileListSqliteHelper
										.save(downloadFile);
								downloadFile.setId(id);
							}
						}
					}
					return AddTransmissionTaskResult.SUCCESS;
				}
			}
		}
		
		
		return AddTransmissionTaskResult.FAILED;
	}

	/**
	 * 清空所有任务
	 * 
	 * @param deleteFromDb
	 */
	public static boolean clearAll(boolean deleteFromDb, boolean containsXcloudShare) {

		// 如果删除的任务里有正在下载的，就需要终止下载
		if (containsXcloudShare) {
			// With shares included every running task is paused; otherwise only tasks whose type
			// is not TASK_XCLOUD_SHARE_DOWNLOAD are paused, because isEqual is false.
			stopCurTask();
		} else {
			stopCurTask(TransmissionTaskType.TASK_XCLOUD_SHARE_DOWNLOAD, false, true);
		}
		

		// Ordinary, finished and back lists and their key maps are cleared regardless of the flag;
		// the share list and its keys are cleared only when containsXcloudShare is true.
		synchronized (downloadFileList) {

			if (downloadFileList != null) {
				downloadFileList.clear();
			}
			if (downloadFileFinishedList != null) {
				downloadFileFinishedList.clear();
			}
			if (downloadFileBackList != null) {
				downloadFileBackList.clear();
			}

			clearKey();
			clearFinishKey();

			if (containsXcloudShare) {
				clearXCloudShareKey();
				downloadFileXCloudShareList.clear();
			}

			// 是否删除数据库中的任务
			if (deleteFromDb) {
				// Share rows are deleted only for a logged-in user, since the share helper is
				// keyed by user name; ordinary rows are skipped in tourist mode.
				if (containsXcloudShare && global.isLogin()) {
					downloadFileXCloudShareListSqliteHelper.deleteAll(global
							.getUser().getUserName(),
							TransmissionStatus.UNKNOW, false);
				}
				if (!global.isTourist()) {
					downloadFileListSqliteHelper.deleteAll(
							TransmissionStatus.UNKNOW, false, global.getLastLoginDeviceKey());
				}
			}

			// Each listener is told about the emptied lists; it is told about the share list only
			// when that list was cleared.
			try {
				List<DownloadFile> tmpList = getDownloadFileList();
				List<DownloadFile> tmpList2 = getDownloadFileFinishedList();
				List<DownloadFile> tmpList3 = getDownloadFileXCloudShareList();

				for (OnFileDownloadListChangedListener onFileDownloadListChangedListener : onFileDownloadListChangedListenerList) {
					onFileDownloadListChangedListener
							.onFileDownloadListChanged(tmpList);
					onFileDownloadListChangedListener
							.onFileDownloadFinishedListChanged(tmpList2);
					if (containsXcloudShare) {
						onFileDownloadListChangedListener
								.onFileDownloadXCloudShareListChanged(tmpList3);	
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returns true whenever the method gets here, even if a notification threw.
			return true;
		}
	}

	public static boolean clearFromDownloadFinishedList() {

		// Both branches empty the finished list, but only a non-tourist also deletes the stored
		// SUCCESS rows for the device and clears the finished key map.
		synchronized (downloadFileFinishedList) {
			if (!global.isTourist()) {
				downloadFileFinishedList.clear();
				downloadFileListSqliteHelper
						.deleteAll(TransmissionStatus.SUCCESS, true, global.getLastLoginDeviceKey());
				clearFinishKey();
				try {
					for (OnFileDownloadListChangedListener onFileDownloadListChangedListener : onFileDownloadListChangedListenerList) {
						onFileDownloadListChangedListener
								.onFileDownloadFinishedListChanged(downloadFileFinishedList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				downloadFileFinishedList.clear();
				try {
					for (OnFileDownloadListChangedListener onFileDownloadListChangedListener : onFileDownloadListChangedListenerList) {
						onFileDownloadListChangedListener
								.onFileDownloadFinishedListChanged(downloadFileFinishedList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return true;
		}
	}

	/**
	 * 清空下载任务列表的内存数据，可选同时删除数据库中的任务
	 */
	public static boolean clearFromDownloadQueue(boolean deleteUploadedFile, boolean containsXCloudShare) {

		// Clears pending tasks while holding the same lock the add, pause and resume paths use.
		synchronized (downloadFileList) {

			try {
				Context context = global.getApplicationContext();
				// init runs before the clear because init only refills lists that are empty;
				// calling it after the clear would reload the stored tasks straight back.
				init(context);
				// Without deleteUploadedFile the database rows survive, so the next init call on
				// an empty list reloads them.
				downloadFileList.clear();
				if(containsXCloudShare) {
					if (deleteUploadedFile && global.isLogin()) {
						downloadFileXCloudShareListSqliteHelper
								.deleteAll(global.getUser().getUserName());
					}
					downloadFileXCloudShareList.clear();
					clearXCloudShareKey();
				}
				

				if (deleteUploadedFile && !global.isTourist()) {
					// Ordinary rows are deleted with the same SUCCESS/false pair used to load the
					// pending queue in init.
					downloadFileListSqliteHelper.deleteAll(TransmissionStatus.SUCCESS, false, global.getLastLoginDeviceKey());
				}
				

				// Clears every ordinary key, including those of back-list entries.
				clearKey();

				try {
					List<DownloadFile> tmpList = getDownloadFileList();
					List<DownloadFile> tmpList2 = getDownloadFileXCloudShareList();
					for (OnFileDownloadListChangedListener onFileDownloadListChangedListener : onFileDownloadListChangedListenerList) {
						onFileDownloadListChangedListener
								.onFileDownloadListChanged(tmpList);
						if(containsXCloudShare) {
							onFileDownloadListChangedListener
							.onFileDownloadXCloudShareListChanged(tmpList2);	
						}	
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached only when the cleanup threw.
			return false;
		}
	}

	/**
	 * Filters by status. With matchEqual true, tasks whose status equals the one given are
	 * removed; with false, every other status is removed, so (SUCCESS, false) keeps only SUCCESS
	 * entries. Iterator.remove is used so removing during the scan does not throw.
	 */
	public static boolean clearFromDownloadQueue(TransmissionStatus status, boolean matchEqual, boolean deleteFromDb, boolean containsXCloudShare) {
		
		synchronized (downloadFileList) {
			
			try {
				Iterator<DownloadFile> iterator = downloadFileList.iterator();
				while(iterator.hasNext()) {
					DownloadFile downloadFile = iterator.next();
					if(matchEqual) {
						if(downloadFile.getTransmissionStatus() == status) {
							iterator.remove();
							removeKey(downloadFile.getDownloadFileRemotePath());
							
						}
					} else {
						if(downloadFile.getTransmissionStatus() != status) {
							iterator.remove();
							removeKey(downloadFile.getDownloadFileRemotePath());
							
						}
					}
				}
				
				if(containsXCloudShare) {
					// The share list is filtered only for a logged-in user, because its keys need
					// the user name.
					if(global.isLogin()) {
						String userName = global.getUser().getUserName();
						Iterator<DownloadFile> shareIterator = downloadFileXCloudShareList.iterator();
						while(shareIterator.hasNext()) {
							DownloadFile downloadFile = shareIterator.next();
							if(matchEqual) {
								if(downloadFile.getTransmissionStatus() == status) {
									shareIterator.remove();
									removeXCloudShareKey(userName, downloadFile.getDownloadFileRemotePath());
									
								}
							} else {
								if(downloadFile.getTransmissionStatus() != status) {
									shareIterator.remove();
									removeXCloudShareKey(userName, downloadFile.getDownloadFileRemotePath());
									
								}
							}
						}	
					}
					
				}
				
				// The database deletion uses the same status and matchEqual pair, so stored rows
				// follow the in-memory filter.
				if(deleteFromDb) {
					if (!global.isTourist()) {
						downloadFileListSqliteHelper
						.deleteAll(status, matchEqual, global.getLastLoginDeviceKey());
					}
					if (containsXCloudShare && global.isLogin()) {
						downloadFileXCloudShareListSqliteHelper
								.deleteAll(global.getUser().getUserName(), status, matchEqual);
					}
				}
				
				// Listeners get snapshots; the share snapshot is sent only when shares were
				// filtered.
				try {
					List<DownloadFile> tmpList = getDownloadFileList();
					List<DownloadFile> tmpList2 = getDownloadFileXCloudShareList();
					for (OnFileDownloadListChangedListener onFileDownloadListChangedListener : onFileDownloadListChangedListenerList) {
						onFileDownloadListChangedListener
								.onFileDownloadListChanged(tmpList);
						if(containsXCloudShare) {
							onFileDownloadListChangedListener
							.onFileDownloadXCloudShareListChanged(tmpList2);	
						}	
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
	 * 清空任务隐藏队列
	 */
	public static void clearDownloadFileBackList() {
		// Keys are dropped first, then running hidden tasks are paused through
		// stopCurTask(TASK_HIDDEN, true), and only then is the list emptied.
		for (DownloadFile uf : downloadFileBackList) {
			removeKey(uf.getDownloadFileRemotePath());
		}
		stopCurTask(TransmissionTaskType.TASK_HIDDEN, true);
		downloadFileBackList.clear();
	}

	private static void clearFinishKey() {
		downloadFinishKeyMap.clear();
	}

	private static void clearKey() {
		downloadKeyMap.clear();
	}

	private static void clearXCloudShareKey() {
		downloadXCloudShareKeyMap.clear();
	}
	
	/**
	 * The getters copy under no lock, so a copy taken during a change elsewhere can throw or miss
	 * entries.
	 */
	public static List<DownloadFile> getDownloadFileBackList() {
		tempDownloadFileBackList.clear();
		tempDownloadFileBackList.addAll(downloadFileBackList);
		return tempDownloadFileBackList;
	}

	public static List<DownloadFile> getDownloadFileFinishedList() {
		tempDownloadFileFinishedList.clear();
		tempDownloadFileFinishedList.addAll(downloadFileFinishedList);
		return tempDownloadFileFinishedList;
	}

	public static List<DownloadFile> getDownloadFileList() {
		tempDownloadFileList.clear();
		tempDownloadFileList.addAll(downloadFileList);
		return tempDownloadFileList;
	}

	public static List<DownloadFile> getDownloadFileXCloudShareList() {
		tempDownloadFileXCloudShareList.clear();
		tempDownloadFileXCloudShareList.addAll(downloadFileXCloudShareList);
		return tempDownloadFileXCloudShareList;
	}

	static DownloadFile getNextDownloadFile() {
		// A null type means no type filter.
		return getNextDownloadFile(null);
	}

	/**
	 * Scans the ordinary, share and back lists in that order and returns the first task that is
	 * neither SUCCESS nor TRANSMITING, is WAITING or FAILED_NET_ERROR, and matches the type if one
	 * is given. Other ineligible temp tasks are dropped from their list and key map during the
	 * scan, so with [SUCCESS, temp paused, WAITING] the third is returned and the second removed.
	 */
	static DownloadFile getNextDownloadFile(TransmissionTaskType type) {

		if (downloadFileList == null) {
			return null;
		}

		try {
			Iterator<DownloadFile> iterator = downloadFileList.iterator();
			DownloadFile df = null;
			while (iterator.hasNext()) {

				df = iterator.next();
				TransmissionStatus status = df.getTransmissionStatus();

				if (status != TransmissionStatus.SUCCESS
						&& status != TransmissionStatus.TRANSMITING) {
					if (isCanTransfer(status)) {
						// A task of the wrong type is skipped but left in place.
						if(type != null && df.getTransmissionTaskType() != type) {
							continue;
						}
						return df;
					} else {
						if (df.isTempTask()) {
							removeKey(df.getDownloadFileRemotePath());
							iterator.remove();
						}
					}
				}

			}

			Iterator<DownloadFile> iterator2 = downloadFileXCloudShareList
					.iterator();
			while (iterator2.hasNext()) {
				df = iterator2.next();
				TransmissionStatus status = df.getTransmissionStatus();

				if (status != TransmissionStatus.SUCCESS
						&& status != TransmissionStatus.TRANSMITING) {
					if (isCanTransfer(status)) {
						if(type != null && df.getTransmissionTaskType() != type) {
							continue;
						}
						return df;
					} else {
						if (df.isTempTask()) {
							// Share keys are rebuilt with the current user name, matching
							// putXCloudShareKey.
							removeXCloudShareKey(global.getUser().getUserName(), df.getDownloadFileRemotePath());
							iterator2.remove();
						}
					}
				}

			}
			Iterator<DownloadFile> iterator3 = downloadFileBackList
					.iterator();
			while (iterator3.hasNext()) {
				df = iterator3.next();
				TransmissionStatus status = df.getTransmissionStatus();

				if (status != TransmissionStatus.SUCCESS
						&& status != TransmissionStatus.TRANSMITING) {
					if (isCanTransfer(status)) {
						if(type != null && df.getTransmissionTaskType() != type) {
							continue;
						}
						return df;
					} else {
						if (df.isTempTask()) {
							removeKey(df.getDownloadFileRemotePath());
							iterator3.remove();
						}
					}
				}

			}
		} catch (Exception e) {
			// Any exception during the scan is logged and the method returns null, as it does when
			// nothing is runnable.
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Posts the callback to the activity's UI thread, because the add paths may run elsewhere.
	 */
	private static void gotoDownloadActivity(final Activity activity) {
		if (onGotoDownloadListener != null) {
			activity.runOnUiThread(new Runnable() {

				public void run() {
					onGotoDownloadListener.callBack();
				}
			});
		}
	}

	static boolean hasDownloadTask(DownloadFile downloadFile) {
		return hasDownloadTask(downloadFile.getDownloadFileRemotePath());
	}

	/**
	 * Reports whether any registered worker is running a task of the given type.
	 */
	static boolean hasDownloadTask(final TransmissionTaskType type) {
		try {
			for (DownloadTaskThread downloadTaskThread : curDownloadTaskThreadList) {
				if(type == downloadTaskThread.getDownloadTask().getDownloadFile().getTransmissionTaskType()) {
					return true;
				}
			}	
		} catch (Exception e) {
			e.printStackTrace();

		}
		return false;

	}

	/**
	 * Matches running workers by remote path ignoring case; any exception during the scan is
	 * logged and reported as false.
	 */
	private static boolean hasDownloadTask(String downloadFileRemotePath) {
		try {
			for (DownloadTaskThread downloadTaskThread : curDownloadTaskThreadList) {
				if(downloadTaskThread.getDownloadTask().getDownloadFile().getDownloadFileRemotePath().equalsIgnoreCase(downloadFileRemotePath)) {
					return true;
				}
			}		
		} catch (Exception e) {
			e.printStackTrace();

		}
		return false;
	}

	/**
	 * Because it calls getNextDownloadFile, this check can also drop ineligible temp tasks from
	 * the queues.
	 */
	public static boolean hasTask() {

		return getNextDownloadFile() != null;

	}

	/**
	 * 从数据库初始化下载列表数据，如果界面数据已取到则不再初始化
	 */
	synchronized static void init(Context context) {
		
			// Each helper is created again when it is null or closed, so callers of init may use
			// both helpers afterwards.
			try {
				if(downloadFileListSqliteHelper == null || downloadFileListSqliteHelper.isClosed()) {
					downloadFileListSqliteHelper = new DownloadFileListSqliteHelper(context);		
				}
				
				if(downloadFileXCloudShareListSqliteHelper == null || downloadFileXCloudShareListSqliteHelper.isClosed()) {
					downloadFileXCloudShareListSqliteHelper = new DownloadFileXCloudShareListSqliteHelper(context);
				}
				
				// The share list loads only for a logged-in user and only while it is empty, so an
				// already filled list is never replaced.
				if (global.isLogin()) {
					String userName = global.getUser().getUserName();
					if (downloadFileXCloudShareList.isEmpty()) {

						// Keys are rebuilt from scratch to match the rows being loaded.
						clearXCloudShareKey();
						// The load asks for SUCCESS with the flag false, the counterpart of the
						// finished-list load below, which passes true.
						downloadFileXCloudShareList.addAll(downloadFileXCloudShareListSqliteHelper
								.getAll(userName, TransmissionStatus.SUCCESS,
										false, false));
						for (DownloadFile downloadFile : downloadFileXCloudShareList) {
							// Rows restored from storage have no worker, and getNextDownloadFile
							// skips TRANSMITING, so without this reset an interrupted download
							// would never be picked again.
							if (downloadFile.getTransmissionStatus() == TransmissionStatus.TRANSMITING) {
								downloadFile
										.setTransmissionStatus(TransmissionStatus.WAITING);
							}
							putXCloudShareKey(userName, downloadFile.getDownloadFileRemotePath());
						}
						if (!downloadFileXCloudShareList.isEmpty()) {
							try {
								List<DownloadFile> tmpList = getDownloadFileXCloudShareList();
								for (OnFileDownloadListChangedListener onFileDownloadListChangedListener : onFileDownloadListChangedListenerList) {
									onFileDownloadListChangedListener
											.onFileDownloadXCloudShareListChanged(tmpList);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
				}
				


				// The ordinary queue loads only while connected, and only into an empty list.
				if (global.isConnected()) {
					if (downloadFileList.isEmpty()) {
						clearKey();
						// The stored tasks are added to the existing list object; it is filled in
						// place.
						downloadFileList.addAll(downloadFileListSqliteHelper.getAll(
								TransmissionStatus.SUCCESS, false, global.getLastLoginDeviceKey(), false));
						for (DownloadFile downloadFile : downloadFileList) {
							// Same reset as for shares, so a download cut off mid-transfer becomes
							// WAITING again.
							if (downloadFile.getTransmissionStatus() == TransmissionStatus.TRANSMITING) {
								downloadFile
										.setTransmissionStatus(TransmissionStatus.WAITING);
							}
							putKey(downloadFile.getDownloadFileRemotePath());
						}
						if (!downloadFileList.isEmpty()) {
							try {
								List<DownloadFile> tmpList = getDownloadFileList();
								for (OnFileDownloadListChangedListener onFileDownloadListChangedListener : onFileDownloadListChangedListenerList) {
									onFileDownloadListChangedListener
											.onFileDownloadListChanged(tmpList);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
				}

				// The finished list loads whenever it is empty, with no login or connection check,
				// then gets the same newest-first sort as addToDownloadFinishedList.
				if (downloadFileFinishedList.isEmpty()) {
					downloadFileFinishedList.addAll(downloadFileListSqliteHelper
							.getAll(TransmissionStatus.SUCCESS, true, global.getLastLoginDeviceKey(),
									true));
					for (DownloadFile df : downloadFileFinishedList) {
						putFinishKey(df.getDownloadFileRemotePath());
					}

					if (!downloadFileFinishedList.isEmpty()) {

						try {
							Collections.sort(downloadFileFinishedList,
									new Comparator<DownloadFile>() {

										public int compare(DownloadFile first,
												DownloadFile second) {
											return second.getCreateTime()
													.compareTo(
															first.getCreateTime());
										}
									});

							for (OnFileDownloadListChangedListener onFileDownloadListChangedListener : onFileDownloadListChangedListenerList) {
								onFileDownloadListChangedListener
										.onFileDownloadFinishedListChanged(downloadFileFinishedList);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}

			} catch (Exception e) {
				// Any exception ends the load at that point, leaving the lists loaded so far in
				// place.
				e.printStackTrace();
			}
			
		}
	

	public static boolean isAdding() {
		return isAdding;
	}

	/**
	 * Only WAITING and FAILED_NET_ERROR tasks may start; a user-paused task must first be resumed
	 * to WAITING.
	 */
	private static boolean isCanTransfer(TransmissionStatus transferStatus) {
		return transferStatus == TransmissionStatus.FAILED_NET_ERROR
				|| transferStatus == TransmissionStatus.WAITING;
	}

	public static boolean isDownloading() {
		return isDownloading;
	}

	/**
	 * 暂停队列中所有任务，同时停止上传任务
	 * 
	 * @param context
	 * @return 所有正在传输的任务是否都已停止
	 */
	public static boolean pauseAllFromDownloadQueue(Context context
				) {
		// Holds the queue lock throughout. It stops the current upload and the upload service
		// first, then pauses every download. The result is false if any running task could not be
		// stopped.
		synchronized (downloadFileList) {
			try {
				init(context);
				UploadQueueManager.stopCurTask();
				UploadQueueManager.stopUploadTask(context);
				boolean result = true;
				for (DownloadFile curDownloadFile : downloadFileList) {
					boolean canPause = true;

					switch (curDownloadFile.getTransmissionStatus()) {

					case TRANSMITING:
						// A running ordinary task whose stop fails keeps its status and makes the
						// result false; every other entry, including non-running ones, becomes
						// FAILED_PAUSED_BY_USER.
						canPause = stopCurTask(curDownloadFile, true);
						if (!canPause) {
							result = false;
						}
						break;
					default:
						break;
					}
					if (canPause) {
						curDownloadFile
								.setTransmissionStatus(TransmissionStatus.FAILED_PAUSED_BY_USER);
						try {
							for (OnFileDownloadListener onFileDownloadListener : onFileDownloadListenerList) {
								onFileDownloadListener
										.onFileDownloadError(curDownloadFile);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				if (!global.isTourist()) {
					// Stored ordinary rows for this device are paused in one helper call rather
					// than row by row.
					downloadFileListSqliteHelper.pauseAll(global.getLastLoginDeviceKey());
				}

				for (DownloadFile curDownloadFile : downloadFileXCloudShareList) {
					switch (curDownloadFile.getTransmissionStatus()) {

					case TRANSMITING:
						// Share tasks are marked paused even when their stop fails; only the
						// result reports the failure.
						if (!stopCurTask(curDownloadFile)) {
							result = false;
						}
						break;
					default:
						break;
					}
					curDownloadFile
							.setTransmissionStatus(TransmissionStatus.FAILED_PAUSED_BY_USER);
					try {
						for (OnFileDownloadListener onFileDownloadListener : onFileDownloadListenerList) {
							onFileDownloadListener
									.onFileDownloadError(curDownloadFile);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (global.isLogin()) {
					downloadFileXCloudShareListSqliteHelper.pauseAll(global.getUser().getUserName());
				}
				return result;
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception makes the whole pause report false.
				return false;
			}
		}

	}

	/**
	 * Wraps one file in a list and uses the batch pause.
	 */
	public static boolean pauseDownloadFromDownloadQueue(Context context,
			DownloadFile downloadFile) {
		List<DownloadFile> list = new ArrayList<DownloadFile>();
		list.add(downloadFile);
		return pauseDownloadFromDownloadQueue(context, list);
	}

	/**
	 * Pauses only the given files. Running ones are stopped with isPause true, and each entry that
	 * could be stopped is marked FAILED_PAUSED_BY_USER, reported to listeners and collected by
	 * remote path for one database pause call.
	 */
	public static boolean pauseDownloadFromDownloadQueue(final Context context,
			List<DownloadFile> pauseDownloadFileList) {
		synchronized (downloadFileList) {
			try {
				init(context);
				boolean result = true;
				DownloadFile curDownloadFile = null;
				List<String> dbIds = new ArrayList<String>();
				for (Iterator<DownloadFile> iterator = pauseDownloadFileList
						.iterator(); iterator.hasNext();) {

					curDownloadFile = iterator.next();
					boolean canRemove = true;

					switch (curDownloadFile.getTransmissionStatus()) {

					case TRANSMITING:
						canRemove = DownloadQueueManager.stopCurTask(
								curDownloadFile, true);
						if (!canRemove) {
							result = false;
						}
						break;
					case SUCCESS:
						break;
					default:
						break;
					}
					if (canRemove) {
						dbIds.add(curDownloadFile.getDownloadFileRemotePath());
						curDownloadFile
								.setTransmissionStatus(TransmissionStatus.FAILED_PAUSED_BY_USER);
						try {
							for (OnFileDownloadListener onFileDownloadListener : onFileDownloadListenerList) {
								onFileDownloadListener
										.onFileDownloadError(curDownloadFile);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				if(!global.isTourist()) {
					downloadFileListSqliteHelper.pause(global.getLastLoginDeviceKey(), dbIds);
				}
				
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Reached only after an exception inside the locked block.
		return false;
	}

	private static void putFinishKey(String key) {
		downloadFinishKeyMap.put(key, key);
	}

	private static void putKey(String key) {
		downloadKeyMap.put(key, key);
	}
	
	private static void putXCloudShareKey(String userName, String downloadFileRemotePath) {
		// Must use the same userName + path join as containsXCloudShareKey and
		// removeXCloudShareKey, or lookups miss.
		downloadXCloudShareKeyMap.put(userName + downloadFileRemotePath, userName + downloadFileRemotePath);
	}
	/**
	 * 注册文件下载列表变化监听器
	 * 
	 * @param onFileDownloadListChangedListener
	 */
	public synchronized static void registerFileDownloadListChangedListener(
			OnFileDownloadListChangedListener onFileDownloadListChangedListener) {
		// Null and already registered listeners are ignored, so registering twice does not cause
		// double callbacks.
		if (onFileDownloadListChangedListener != null
				&& !onFileDownloadListChangedListenerList
						.contains(onFileDownloadListChangedListener)) {
			onFileDownloadListChangedListenerList
					.add(onFileDownloadListChangedListener);
		}
	}

	/**
	 * 注册文件下载监听器
	 * 
	 * @param onFileDownloadListener
	 */
	public synchronized static void registerFileDownloadListener(
			OnFileDownloadListener onFileDownloadListener) {
		// Null and already registered listeners are ignored.
		if (onFileDownloadListener != null
				&& !onFileDownloadListenerList.contains(onFileDownloadListener)) {
			onFileDownloadListenerList.add(onFileDownloadListener);
		}
	}
	
	synchronized static void removeDownloadTaskThread(DownloadTaskThread downloadTaskThread) {
		// Locked on the class like addDownloadTaskThread, so a worker is not added and removed at
		// the same time.
		if(downloadTaskThread != null && curDownloadTaskThreadList.contains(downloadTaskThread)) {
			curDownloadTaskThreadList.remove(downloadTaskThread);
		}
	}
	
	private static void removeFinishKey(String key) {
		downloadFinishKeyMap.remove(key);
	}

	/**
	 * 删除已完成下载列表中的一条纪录
	 * 
	 * @param curDownloadFile
	 */
	public static boolean removeFromDownloadFinished(
			DownloadFile curDownloadFile) {

		// Removes by equals; only when the object was in the list are its key, its database row
		// (for non-tourists) and the listeners touched.
		boolean isSuccess = downloadFileFinishedList.remove(curDownloadFile);
		if (isSuccess) {
			removeFinishKey(curDownloadFile.getDownloadFileRemotePath());
			if (!global.isTourist()) {
				downloadFileListSqliteHelper
						.deleteById(curDownloadFile.getId());
			}

			try {
				for (OnFileDownloadListChangedListener onFileDownloadListChangedListener : onFileDownloadListChangedListenerList) {
					onFileDownloadListChangedListener
							.onFileDownloadFinishedListChanged(downloadFileFinishedList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isSuccess;
	}

	/**
	 * 从下载队列中移除单个文件，并更新任务列表和数据库
	 * 
	 * @param downloadFile
	 */
	public static synchronized boolean removeFromDownloadQueue(
			DownloadFile downloadFile, boolean deleteFromDb) {

		try {

			// Any running worker for this path is paused before the lists change.
			if (hasDownloadTask(downloadFile)) {
				stopCurTask(downloadFile);
			}
			if (downloadFile == null || (!downloadFileList.contains(downloadFile) && !downloadFileXCloudShareList.contains(downloadFile) && !downloadFileBackList
					.contains(downloadFile))) {
				// When the given object is in no list, a queued object with the same path is
				// looked up instead. Ordinary tasks match ignoring case and share tasks match
				// exactly, and a share match replaces an ordinary one. A copy with path "/a/B.txt"
				// can thus remove a queued "/a/b.txt" from the ordinary list.
				String path = downloadFile.getDownloadFileRemotePath();
				String userName = global.getUser().getUserName();
				DownloadFile temp = null;
				if (containsKey(downloadFile.getDownloadFileRemotePath())) {
						for (DownloadFile df : downloadFileList) {
							if (df.getDownloadFileRemotePath().equalsIgnoreCase(
									path)) {
								temp = df;
								break;
							}
						}
					
				}
				
				if (containsXCloudShareKey(userName, downloadFile.getDownloadFileRemotePath())) {
					for (DownloadFile df : downloadFileXCloudShareList) {
						if (df.getDownloadFileRemotePath().equals(
								path)) {
							temp = df;
							break;
						}
					}
				}
				downloadFile = temp;

				// If no queued task matches by path either, nothing is removed.
				if (downloadFile == null) {
					return false;
				}
			}
			// Stops again with the object that was found, which may differ from the one passed in.
			stopCurTask(downloadFile);

			boolean removeSuccess;
			// Tries the ordinary, share and back lists in that order; an object is removed from
			// the first list that holds it.
			removeSuccess = downloadFileList.remove(downloadFile);
			if (!removeSuccess) {
				removeSuccess = downloadFileXCloudShareList.remove(downloadFile);
				if (!removeSuccess) {
					removeSuccess = downloadFileBackList.remove(downloadFile);
				}
			}
			if (removeSuccess) {
				
				// Share rows are deleted by id whatever deleteFromDb says, while ordinary rows are
				// deleted only when deleteFromDb is true and the user is not a tourist.
				if(downloadFile.getTransmissionTaskType() == TransmissionTaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
					downloadFileXCloudShareListSqliteHelper.deleteById(downloadFile.getId());
					removeXCloudShareKey(global.getUser().getUserName(), downloadFile.getDownloadFileRemotePath());
					
					try {
						List<DownloadFile> list = getDownloadFileXCloudShareList();
						for (OnFileDownloadListChangedListener onFileDownloadListChangedListener : onFileDownloadListChangedListenerList) {
							onFileDownloadListChangedListener
									.onFileDownloadXCloudShareListChanged(list);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} else {
					removeKey(downloadFile.getDownloadFileRemotePath());
					if (!global.isTourist() && deleteFromDb) {
						downloadFileListSqliteHelper
								.deleteById(downloadFile.getId());
					}
					
					try {
						List<DownloadFile> list = getDownloadFileList();
						for (OnFileDownloadListChangedListener onFileDownloadListChangedListener : onFileDownloadListChangedListenerList) {
							onFileDownloadListChangedListener
									.onFileDownloadListChanged(list);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				return true;
			}
			return false;
		} catch (Exception e) {

			e.printStackTrace();
			return false;
		}
	}

	public static boolean removeFromDownloadQueue(
			List<DownloadFile> curDownloadFileList, boolean deleteFromDb) {
		return false;
	}

	private static void removeKey(String key) {
		downloadKeyMap.remove(key);
	}

	private static void removeXCloudShareKey(String userName, String key) {
		downloadXCloudShareKeyMap.remove(userName + key);
	}
	
	/**
	 * 设置全部任务为等待状态
	 * 
	 * @param context
	 * @param containsPausedByUser
	 */
	public static boolean resumeAllFromDownloadQueue(Context context,
			boolean containsPausedByUser) {

		synchronized (downloadFileList) {
			try {
				init(global.getApplicationContext());
				DownloadFile curDownloadFile = null;
				for (Iterator<DownloadFile> iterator = downloadFileList
						.iterator(); iterator.hasNext();) {
					curDownloadFile = iterator.next();

					// WAITING, TRANSMITING and SUCCESS stay as they are. FAILED_PAUSED_BY_USER
					// falls through to the default branch only when containsPausedByUser is true,
					// and every other status becomes WAITING. With the flag false,
					// FAILED_NET_ERROR becomes WAITING while a user-paused task stays paused.
					switch (curDownloadFile.getTransmissionStatus()) {
					case WAITING:
					case TRANSMITING:
					case SUCCESS:
						break;
					case FAILED_PAUSED_BY_USER:
						if (!containsPausedByUser) {
							break;
						}
					default:
						curDownloadFile
								.setTransmissionStatus(TransmissionStatus.WAITING);
					}

				}
				if (!global.isTourist()) {
					// The ordinary rows are resumed in one call that gets the same
					// containsPausedByUser flag.
					downloadFileListSqliteHelper.resumeAll(global.getLastLoginDeviceKey(), containsPausedByUser);
				} 
				

				for (Iterator<DownloadFile> iterator = downloadFileXCloudShareList
						.iterator(); iterator.hasNext();) {
					curDownloadFile = iterator.next();

					switch (curDownloadFile.getTransmissionStatus()) {
					case WAITING:
					case TRANSMITING:
					case SUCCESS:
						break;
					case FAILED_PAUSED_BY_USER:
						if (!containsPausedByUser) {
							break;
						}
					default:
						curDownloadFile
								.setTransmissionStatus(TransmissionStatus.WAITING);
						// Each changed share row is updated individually, then the helper's
						// resumeAll runs for the user as well.
						if (global.isLogin()) {
							downloadFileXCloudShareListSqliteHelper
									.update(curDownloadFile);
						}
					}

				}
				if (global.isLogin()) {
					downloadFileXCloudShareListSqliteHelper.resumeAll(global.getUser().getUserName());
				}
				
				// The service is asked to start work after both lists are set.
				startDownloadTask(context);

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
	}

	/**
	 * Wraps one file in a list and uses the batch resume.
	 */
	public static boolean resumeDownloadFromDownloadQueue(
			final Context context, DownloadFile downloadFile,
			boolean containsPausedByUser) {
		List<DownloadFile> list = new ArrayList<DownloadFile>();
		list.add(downloadFile);
		return resumeDownloadFromDownloadQueue(context, list,
				containsPausedByUser);
	}

	/**
	 * Returns false at once for a null context or list. Otherwise it resets eligible files to
	 * WAITING with the same status rules as resumeAllFromDownloadQueue, collects their paths for
	 * one database resume call, and starts the service.
	 */
	public static boolean resumeDownloadFromDownloadQueue(
			final Context context, List<DownloadFile> resumeDownloadFileList,
			boolean containsPausedByUser) {
		if (context == null || resumeDownloadFileList == null) {
			return false;
		}

		synchronized (downloadFileList) {
			try {
				init(global.getApplicationContext());
				List<String> dbList = new ArrayList<String>();
				for (Iterator<DownloadFile> iterator = resumeDownloadFileList
						.iterator(); iterator.hasNext();) {
					DownloadFile curDownloadFile = null;
					curDownloadFile = iterator.next();

					switch (curDownloadFile.getTransmissionStatus()) {
					case WAITING:
					case TRANSMITING:
					case SUCCESS:
						break;
					case FAILED_PAUSED_BY_USER:
						if (!containsPausedByUser) {
							break;
						}
					default:
						curDownloadFile
								.setTransmissionStatus(TransmissionStatus.WAITING);
						dbList.add(curDownloadFile.getDownloadFileRemotePath());
					}
					
				}
				if(!global.isTourist()) {
					downloadFileListSqliteHelper
							.resume(global.getLastLoginDeviceKey(), dbList, containsPausedByUser);
				}
				
				startDownloadTask(context);

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

	}

	/**
	 * Writes every finished entry back to its row; tourists have no stored rows, so nothing is
	 * written for them.
	 */
	public synchronized static void saveDownloadFinishedListData() {
		if (!global.isTourist()) {
			try {
				for (DownloadFile downloadFile : downloadFileFinishedList) {
					downloadFileListSqliteHelper.update(downloadFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Writes every share entry back to its row, only for a logged-in user.
	 */
	public synchronized static void saveDownloadXCloudShareListData() {
		if (global.isLogin()) {
			try {
				for (DownloadFile downloadFile : downloadFileXCloudShareList) {
					downloadFileXCloudShareListSqliteHelper.update(downloadFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Writes every ordinary entry back to its row unless in tourist mode.
	 */
	public synchronized static void saveDownloadListData() {

		if (!global.isTourist()) {
			try {
				for (DownloadFile downloadFile : downloadFileList) {
					downloadFileListSqliteHelper.update(downloadFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void setOnGotoDownloadListener(
			CallBackActivity onGotoDownloadListener) {
		DownloadQueueManager.onGotoDownloadListener = onGotoDownloadListener;
	}

	/**
	 * 开始或继续当前下载任务
	 * 
	 * @param context
	 */
	public static void startDownloadTask(Context context) {

		// init runs first so the queues are loaded before NetTransmissionService is sent an intent
		// with action "2".
		init(context);

		Intent downLoadIntent = new Intent(context,
				NetTransmissionService.class);
		downLoadIntent.setAction("2");
		context.startService(downLoadIntent);

	}

	/**
	 * Used when an ordinary duplicate is added: a queued task with exactly this path that is
	 * neither running nor finished is set to WAITING and the service is started again. The
	 * ordinary list is searched first, then the back list.
	 */
	private static void startDownloadTask(String downloadFileRemotePath) {
		if (containsKey(downloadFileRemotePath)) {
			boolean isSuccess = false;
			try {
				for (DownloadFile df : downloadFileList) {
					if (df.getDownloadFileRemotePath().equals(
							downloadFileRemotePath)) {

						if (df.getTransmissionStatus() != TransmissionStatus.TRANSMITING
								&& df.getTransmissionStatus() != TransmissionStatus.SUCCESS) {
							df.setTransmissionStatus(TransmissionStatus.WAITING);
							startDownloadTask(global.getApplicationContext());
						}
						isSuccess = true;
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 下载列表中未找到时，再从隐藏队列中查找
			if (!isSuccess) {
				try {
					for (DownloadFile df : downloadFileBackList) {
						if (df.getDownloadFileRemotePath().equals(
								downloadFileRemotePath)) {

							if (df.getTransmissionStatus() != TransmissionStatus.TRANSMITING
									&& df.getTransmissionStatus() != TransmissionStatus.SUCCESS) {
								df.setTransmissionStatus(TransmissionStatus.WAITING);
								startDownloadTask(global.getApplicationContext());
							}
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
	 * Pauses every running task.
	 */
	public static boolean stopCurTask() {
		return stopCurTask(true);
	}

	/**
	 * Pauses the running task for this file's path.
	 */
	public static boolean stopCurTask(DownloadFile stopDownloadFile) {

		return stopCurTask(stopDownloadFile, true);
	}

	public static boolean stopCurTask(DownloadFile stopDownloadFile,
			boolean isPause) {
		// A null file becomes a null path, which stopCurTask(String, boolean) answers with false.
		return stopCurTask(stopDownloadFile == null ? null
				: stopDownloadFile.getDownloadFileRemotePath(), isPause);
	}

	public static boolean stopCurTask(
			TransmissionTaskType transmissionTaskType, boolean isEqual) {
		// Defaults isPause to true.
		return stopCurTask(transmissionTaskType, isEqual, true);
	}

	/**
	 * With isEqual true, only running tasks of the given type are stopped; with false, every other
	 * type is stopped. For each live worker the failed count drops by one, and by one more when
	 * not pausing, so a count of 3 becomes 2 on pause and 1 on stop.
	 */
	public static boolean stopCurTask(
			TransmissionTaskType transmissionTaskType, boolean isEqual,
			boolean isPause) {

		boolean isSuccess = true;
		try {
			for (DownloadTaskThread downloadTaskThread : curDownloadTaskThreadList) {
				if (downloadTaskThread == null) {
					continue;
				}
				DownloadTask downloadTask = downloadTaskThread.getDownloadTask();
				DownloadFile downloadFile = downloadTask.getDownloadFile();
				if (isEqual) {
					if (downloadFile.getTransmissionTaskType() != transmissionTaskType) {
						continue;
					}
				} else {
					if (downloadFile.getTransmissionTaskType() == transmissionTaskType) {
						continue;
					}
				}

				if (downloadTaskThread != null && downloadTaskThread.isAlive()) {

					downloadTask.stopTask(isPause);
					downloadFile.setFailedTime(downloadFile.getFailedTimes() - 1);
					// 如果不是暂停，失败次数再减一
					if (!isPause) {
						downloadFile.setFailedTime(downloadFile.getFailedTimes() - 1);
					}
					// Waits at most 200 ms for each worker, so a slow worker can still be alive
					// when this returns.
					downloadTaskThread.join(200);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * Stops the first running worker whose remote path matches this one after both pass through
	 * FileUtil.formatFilePath, ignoring case. An empty path returns false, and the failed count
	 * drops only when not pausing.
	 */
	public static boolean stopCurTask(String downloadFileRemotePath,
			boolean isPause) {

		boolean isSuccess = true;
		if (TextUtils.isEmpty(downloadFileRemotePath)) {
			return false;
		}
		try {
			String formatPath = FileUtil.formatFilePath(downloadFileRemotePath);

			Iterator<DownloadTaskThread> iterator = curDownloadTaskThreadList
					.iterator();
			DownloadTaskThread downloadTaskThread = null;
			while (iterator.hasNext()) {
				downloadTaskThread = iterator.next();
				if (downloadTaskThread == null) {
					continue;
				}
				DownloadTask downloadTask = downloadTaskThread.getDownloadTask();
				DownloadFile downloadFile = downloadTask.getDownloadFile();

				if (FileUtil
						.formatFilePath(
								downloadFile.getDownloadFileRemotePath())
						.equalsIgnoreCase(formatPath)) {
					if (downloadTaskThread != null
							&& downloadTaskThread.isAlive()) {

						downloadTask.stopTask(isPause);
						// 如果不是暂停，失败次数减一
						if (!isPause) {
							downloadFile
									.setFailedTime(downloadFile
											.getFailedTimes() - 1);
						}
						downloadTaskThread.join(200);
					}
					// The loop ends at the first path match, alive or not, so at most one worker
					// is stopped.
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * Stops every live worker. The result is false if any stopTask call returns false or an
	 * exception interrupts the loop, in which case later workers are left running.
	 */
	public static boolean stopCurTask(boolean isPause) {

		boolean isSuccess = true;
		try {
			for (DownloadTaskThread downloadTaskThread : curDownloadTaskThreadList) {
				
				DownloadFile downloadFile = downloadTaskThread.getDownloadTask().getDownloadFile();
				
				if (downloadTaskThread != null && downloadTaskThread.isAlive()) {
					if (!downloadTaskThread.getDownloadTask().stopTask(isPause)) {
						isSuccess = false;
					}
					// 如果不是暂停，失败次数减一
					if (!isPause) {
						downloadFile.setFailedTime(downloadFile.getFailedTimes() - 1);
					}
					downloadTaskThread.join(200);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * Sends NetTransmissionService an intent with action "4"; unlike the start variant it does not
	 * call init first.
	 */
	public static void stopDownloadTask(Context context) {
		Intent downLoadIntent = new Intent(context,
				NetTransmissionService.class);
		downLoadIntent.setAction("4");
		context.startService(downLoadIntent);
	}

	/**
	 * Posts two one-time warnings through the main handler when the network type is
	 * NETWORK_TYPE_NET. The first shows when only-Wi-Fi is off and the second when it is on, and
	 * each stays silent until its flag is reset by the constructor.
	 */
	private static void toastWarn(final Context context) {

		if (!isAlreadyToastNetWarn
				&& !global.isOnlyWifi()
				&& global.getNetworkType() == NetworkType.NETWORK_TYPE_NET) {
			Global.getInstance().getHandler().post(new Runnable() {
				public void run() {
					NetUtil.netWorkChanged(global.getString(R.string.network_not_useable_warn));
				}
			});
			isAlreadyToastNetWarn = true;
		}

		if (!isAreadyToastCantTran
				&& global.isOnlyWifi()
				&& global.getNetworkType() == NetworkType.NETWORK_TYPE_NET) {
			Global.getInstance().getHandler().post(new Runnable() {
				public void run() {
					Toast.makeText(
							Global.getInstance().getApplicationContext(),
							Global.getInstance().getApplicationContext()
									.getResources().getString(
											R.string.can_not_transfer_by_net_warn),
							Toast.LENGTH_LONG).show();
				}
			});

			isAreadyToastCantTran = true;
		}
	}

	/**
	 * 取消注册文件下载列表变化监听器
	 * 
	 * @param onFileDownloadListChangedListener
	 */
	public synchronized static void unregisterFileDownloadListChangedListener(
			OnFileDownloadListChangedListener onFileDownloadListChangedListener) {
		// Unknown and null listeners are ignored.
		if (onFileDownloadListChangedListener != null
				&& onFileDownloadListChangedListenerList
						.contains(onFileDownloadListChangedListener)) {
			onFileDownloadListChangedListenerList
					.remove(onFileDownloadListChangedListener);
		}
	}

	/**
	 * 取消注册文件下载监听器
	 * 
	 * @param onFileDownloadListener
	 */
	public synchronized static void unregisterFileDownloadListener(
			OnFileDownloadListener onFileDownloadListener) {
		// Unknown and null listeners are ignored.
		if (onFileDownloadListener != null
				&& onFileDownloadListenerList.contains(onFileDownloadListener)) {
			onFileDownloadListenerList.remove(onFileDownloadListener);
		}
	}

	/**
	 * Sends the update to the helper that owns the task's type. Share rows need a logged-in user,
	 * ordinary rows need a non-tourist, and the update is skipped while the matching helper has
	 * not been created by init.
	 */
	public static void updateDownloadFileToSqlite(DownloadFile downloadFile) {
		
		if(downloadFile.getTransmissionTaskType() == TransmissionTaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
			if(global.isLogin() && downloadFileXCloudShareListSqliteHelper != null && downloadFile != null) {
				downloadFileXCloudShareListSqliteHelper.update(downloadFile);
		    }
		} else {
			if (!global.isTourist() && downloadFileListSqliteHelper != null
					&& downloadFile != null) {
				downloadFileListSqliteHelper.update(downloadFile);
			}
		}
		
	}

	/**
	 * Synchronized on the instance so two calls cannot both start a dispatcher. isDownloading is
	 * set before the thread starts so its loop condition already holds on the first pass.
	 */
	public synchronized void startDownloadTask() {
		if (downloadThread == null || !downloadThread.isAlive()) {
			isDownloading = true;
			init(mContext);
			downloadThread = new Thread() {
				@Override
				public void run() {

					while (true && isDownloading) {
						// Without a network the loop just sleeps one cycle and checks again, so
						// queued tasks wait instead of failing.
						if (!NetUtil.isAvailable(mContext)) {

							try {
								sleep(ConnectionConstant.TASK_TRANS_QUEUE_CYCLE_TIME);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

						} else if (hasTask()) {
							// In each cycle that has a network and a pending task, the dispatcher
							// loop runs here until the queue drains, and then the thread sleeps
							// for TASK_TRANS_QUEUE_CYCLE_TIME.
							new DownloadLoopThread(DownloadQueueManager.this).run();
							try {
								sleep(ConnectionConstant.TASK_TRANS_QUEUE_CYCLE_TIME);
							} catch (InterruptedException e) {

								e.printStackTrace();
							}
						} else {
							try {
								// Only the idle branch leaves the loop on interrupt; the other
								// branches log it and go back to the isDownloading check, which
								// stopDownloadTask has already cleared.
								sleep(ConnectionConstant.TASK_TRANS_QUEUE_CYCLE_TIME);
							} catch (InterruptedException e) {
								// 如果不中断就无法退出循环
								break;
							}
						}
					}
				}
			};
			downloadThread.start();
		}
	}
	
	/**
	 * Clears the run flag, wakes and waits up to 3 seconds for the dispatcher, then stops every
	 * running task with isPause false, which applies the extra failed-count decrement. Repeated
	 * calls do nothing while the flag is already false.
	 */
	public void stopDownloadTask() {
		
		if(isDownloading) {
			isDownloading = false;
			
			// When called from the dispatcher thread itself, interrupt and join are skipped; a
			// thread joining itself would only wait out the timeout.
			if (downloadThread != Thread.currentThread()) {
				downloadThread.interrupt();
			}
			if (downloadThread != null && downloadThread.isAlive()) {
				if (downloadThread != Thread.currentThread()) {
					try {
						downloadThread.join(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			stopCurTask(false);
			
			XLog.d("xCloud", "停止总下载任务");
		}
		
		
	}

}
