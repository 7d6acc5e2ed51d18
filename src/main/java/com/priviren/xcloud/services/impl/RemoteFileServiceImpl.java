/*
 * Keeps a local SQLite cache of the file list on the connected router's storage in step with the
 * router, and answers file queries from that cache. One shared instance runs a background thread
 * that loops every INTERVAL_CHECK ms. Each pass fetches the router's folder mapping if it is not
 * yet held, reads the saved timestamp for the current disk key, asks the router for changes since
 * then, and applies them through handleData. Each pass also publishes a RemoteFileCacheStatus,
 * which isCanUse reads together with the dirty flag. forceSynchronizeOnce and stopWorking act by
 * interrupting the thread's sleep.
 */
package com.priviren.xcloud.services.impl;

import android.content.Context;
import android.text.TextUtils;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.constant.ConnectionConstant;
import com.priviren.xcloud.correspondence.ConnectionUtil;
import com.priviren.xcloud.database.RemoteFileSqliteHelper;
import com.priviren.xcloud.domain.RemoteFile;
import com.priviren.xcloud.domain.RemoteFileChange;
import com.priviren.xcloud.domain.dtconnection.GetFileChangeListResponse;
import com.priviren.xcloud.domain.dtconnection.RemoteDirConfigResponse;
import com.priviren.xcloud.services.BaseService;
import com.priviren.xcloud.type.RemoteFileType;
import com.priviren.xcloud.util.XLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该类提供路由文件信息, 文件变更信息等<br>
 * 数据同步状态[从Enum RemoteFileCacheStatus查看].<br>
 * 1. 数据不可用<br>
 * 2. 正在检查或检查完毕并且从未同步过数据<br>
 * 3. 正在检查并且已经同步过数据<br>
 * 4. 所有数据已同步且为最新<br>
 * 5. 数据正在同步中<br>
 * 检测和同步操作在后台线程中循环进行<br>
 */
public class RemoteFileServiceImpl implements BaseService {
	/**
	 * Created lazily inside the synchronized getInstance, so every caller shares one instance.
	 */
	private static RemoteFileServiceImpl instance;
	Global global = Global.getInstance();

	private RemoteFileServiceImpl() {
		super();
	}

	public static synchronized RemoteFileServiceImpl getInstance() {
		if (null == instance) {
			instance = new RemoteFileServiceImpl();
		}
		return instance;
	}

	private Thread workingThread;
	/**
	 * Written by the worker thread and read from other threads through getRemoteFileCacheStatus
	 * and isCanUse.
	 */
	private RemoteFileCacheStatus remoteFileCacheStatus = RemoteFileCacheStatus.STATUS_INIT;
	/**
	 * In milliseconds; setCheckInterval can change it.
	 */
	int INTERVAL_CHECK = 5 * 1000; // 检测间隔
	/**
	 * Maps each default folder path to the folder the router is configured with. It is
	 * synchronized because the worker fills it and clears it when the worker ends, while
	 * converPath reads it on caller threads. While it is empty, every pass fetches it again.
	 */
	Map<String, String> remoteDirConfigMap = Collections
			.synchronizedMap(new HashMap<String, String>());
	/**
	 * Starts true, so isCanUse refuses STATUS_CHECKING_AND_BEFORE_SYNCHRONIZED until one change
	 * fetch has succeeded; forceSynchronizeOnce sets it back to true.
	 */
	private boolean isDirtData = true;// 是否有脏数据
	/**
	 * Volatile because stopWorking clears it on another thread while the loop reads it.
	 */
	volatile boolean isWorking = false; // 是否工作

	/**
	 * Starts a worker only when none is alive, so repeated calls never stack threads, and a worker
	 * that stopped after errors can be restarted by calling again.
	 */
	public synchronized void startWorking(Context context) {
		if (this.workingThread == null || !workingThread.isAlive()) {
			isWorking = true;
			workingThread = new Thread() {
				// Exits at once with STATUS_CANT_USE when the connected device is not a router.
				// With no device at all it continues, and the isConnected check in the loop
				// decides.
				@Override
				public void run() {
					// 路由才缓存
					if (global.getCurConnectedDevice() != null
							&& !global.getCurConnectedDevice().getDeviceType()
									.isRouter()) {
						setRemoteFileCacheStatus(RemoteFileCacheStatus.STATUS_CANT_USE);
						isWorking = false;
						return;
					}
					// Counts consecutive failed passes; reaching 3 stops the loop. Some cases
					// reset it to 0, and TYPE_DISK_READONLY sets it straight to 3.
					int errorCount = 0;// 连续错误计数 达到3次以上直接取消不再继续访问
					// One helper serves the whole life of the thread and is closed in the finally
					// block.
					RemoteFileSqliteHelper helper = new RemoteFileSqliteHelper(
							context);
					try {
						while (isWorking) {
							if (!global.isConnected()) {
								setRemoteFileCacheStatus(RemoteFileCacheStatus.STATUS_CANT_USE);
								isWorking = false;
								break;
							} else {
								// set status
								RemoteFileCacheStatus cacheStatus = RemoteFileCacheStatus.STATUS_NEWEST;
								// Stays empty when there is no disk info, and an empty key makes
								// the pass count as an error.
								String usbKey = "";
								if (global.isConnected()
										&& global.getCurConnectedDevice()
												.getDevDiskInfo() != null) {
									usbKey = global.getCurConnectedDevice()
											.getDevDiskInfo().getKey();
								}
								// If the fetch fails, the map stays empty, so the check further
								// down counts this pass as an error.
								if (remoteDirConfigMap.isEmpty()) {
									RemoteDirConfigResponse remoteDirConfig = ConnectionUtil
											.getRemoteDirConfigRemote();
									if (remoteDirConfig.isSuccess()
											&& remoteDirConfig.getErrorType() == RemoteDirConfigResponse.ErrorType.TYPE_SUCCESS) {
										remoteDirConfigMap.clear();
										remoteDirConfigMap
												.putAll(remoteDirConfig
														.getRemoteDirConfigMap());
									}
								}
								// Empty means this disk was never synchronized, or its cache was
								// reset after TYPE_ERROR_TIME_STAMP.
								String timeStamp = helper
										.getTimeStamp(usbKey);
								boolean isNeedSleep = true;
								// Publishes a checking status while the request runs; the final
								// status for the pass is set after the switch.
								if (TextUtils.isEmpty(timeStamp)) {
									cacheStatus = RemoteFileCacheStatus.STATUS_CHECKING_AND_NEVER_SYNCHRONIZE;
									setRemoteFileCacheStatus(RemoteFileCacheStatus.STATUS_CHECKING_AND_NEVER_SYNCHRONIZE);
								} else {
									cacheStatus = RemoteFileCacheStatus.STATUS_CHECKING_AND_BEFORE_SYNCHRONIZED;
									setRemoteFileCacheStatus(RemoteFileCacheStatus.STATUS_CHECKING_AND_BEFORE_SYNCHRONIZED);
								}
								if (TextUtils.isEmpty(usbKey)
										|| remoteDirConfigMap.isEmpty()) {
									cacheStatus = RemoteFileCacheStatus.STATUS_CANT_USE;
									// 循环次数加1
									errorCount++;
								} else {
									// Sends "0" when there is no timestamp so the router reports
									// the full list; the other two arguments are passed as they
									// stand.
									GetFileChangeListResponse response = ConnectionUtil
											.getFileChangeListRemote(
													TextUtils
															.isEmpty(timeStamp) ? "0"
															: timeStamp,
													2, "");
									GetFileChangeListResponse.ErrorType errorType = response
											.getErrorType();
									// A missing error type is handled like a bad timestamp, so the
									// cache is reset and rebuilt.
									if (errorType == null) {
										errorType = GetFileChangeListResponse.ErrorType.TYPE_ERROR_TIME_STAMP;
									}
									switch (errorType) {
									case TYPE_NOT_MOUNT_STORAGE_DEVICE:
										cacheStatus = RemoteFileCacheStatus.STATUS_CANT_USE;
										// 循环次数加1
										errorCount++;
										break;
									case TYPE_DISK_READONLY:
										// 直接报错 不在进行请求 直接使用本地同步文件
										cacheStatus = RemoteFileCacheStatus.STATUS_CANT_USE;
										// Makes the check after the switch stop the worker on this
										// same pass.
										errorCount = 3;
										break;
									case TYPE_DISK_NOSPACE:
										cacheStatus = RemoteFileCacheStatus.STATUS_CANT_USE;
										// Unusable, but not counted as an error, so polling keeps
										// going.
										errorCount = 0;
										break;
									case TYPE_ERROR_TIME_STAMP:
										// Wipes the rows and blanks the timestamp. The next pass
										// runs without sleeping, requests from "0" and takes the
										// full-replace path under TYPE_SUCCESS.
										helper.deleteAll(usbKey);
										helper.saveOrUpdateTimeStamp(usbKey,
												"");
										cacheStatus = RemoteFileCacheStatus.STATUS_SYNCHRONIZING;
										// 连续错误次数归0
										errorCount = 0;
										isNeedSleep = false;
										break;
									case TYPE_ERROR_NET:
										// 暂且认为路由与智能设备没有建立连接
										cacheStatus = RemoteFileCacheStatus.STATUS_CANT_USE;
										// 循环次数加1
										errorCount++;
										break;
									// The status keeps the checking value set above; errors reset
									// and the loop sleeps and retries.
									case TYPE_SCANING:
										errorCount = 0;
										break;
									case TYPE_SUCCESS:
										// 时间戳为空时先清空本地数据, 再整批保存
										boolean isClearLocalData = false;
										// On a first or reset sync, old rows are dropped and
										// handleData saves the whole list in one batch.
										if (TextUtils.isEmpty(timeStamp)) {
											helper.deleteAll(usbKey);
											isClearLocalData = true;
										}
										handleData(
												response.getRemoteFileChangeList(),
												helper, usbKey, isClearLocalData);
										// 设置为同步完毕状态
										cacheStatus = RemoteFileCacheStatus.STATUS_NEWEST;
										// The timestamp only advances on a non-empty list, so an
										// empty first sync leaves it blank and the next pass again
										// requests from "0".
										if (!response
												.getRemoteFileChangeList()
												.isEmpty()) {
											helper.saveOrUpdateTimeStamp(
													usbKey,
													response.getCurTimeStamp());
										}
										// From now on isCanUse also accepts the checking status of
										// later passes.
										setDirtData(false);
										// 连续错误次数归0
										errorCount = 0;
										break;
									default:
										break;
									}
								}
								// Example: three passes with no disk key push errorCount to 1, 2,
								// then 3, and the worker stops without sleeping.
								if (errorCount >= 3) {
									cacheStatus = RemoteFileCacheStatus.STATUS_CANT_USE;
									isWorking = false;
									isNeedSleep = false;
								}
								setRemoteFileCacheStatus(cacheStatus);
								// sleep
								if (isNeedSleep) {
									try {
										// An interrupt from forceSynchronizeOnce or stopWorking
										// ends this sleep early, and the loop then rechecks
										// isWorking. An interrupt that arrives outside the sleep
										// stays pending and ends the next sleep at once.
										Thread.sleep(INTERVAL_CHECK);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}
						}
					} catch (Exception e) {
						// Any exception ends the worker and leaves the status at STATUS_CANT_USE.
						e.printStackTrace();
						setRemoteFileCacheStatus(RemoteFileCacheStatus.STATUS_CANT_USE);
						isWorking = false;
					} finally {
						if (helper != null) {
							helper.close();
						}
					}
					// 清除路径映射
					remoteDirConfigMap.clear();
				}
			};
			workingThread.start();
		}
	}

	/**
	 * 强制同步一次
	 */
	public synchronized void forceSynchronizeOnce() {
		// Has no effect when no worker is alive.
		if (this.workingThread != null && workingThread.isAlive()) {
			// Marked dirty so isCanUse rejects the older synced data until this forced pass
			// succeeds.
			setDirtData(true);
			this.workingThread.interrupt();
		}
	}

	/**
	 * Reads only the local cache, never the router, and returns an empty list if anything throws.
	 * Unlike getRemoteFileListByParentPath, it does not convert paths.
	 */
	public List<RemoteFile> getRemoteFileByCondition(Context context,
			RemoteFileType remoteFileType, String fileName, long fileFromSize,
			long fileToSize, Date dateFrom, Date dateTo) {
		List<RemoteFile> data = new ArrayList<RemoteFile>();
		RemoteFileSqliteHelper helper = null;
		try {
			String usbKey = "";
			if (global.isConnected()
					&& global.getCurConnectedDevice().getDevDiskInfo() != null) {
				usbKey = global.getCurConnectedDevice().getDevDiskInfo()
						.getKey();
			}
			helper = new RemoteFileSqliteHelper(context);
			data = helper.getRemoteFileByCondition(usbKey, remoteFileType,
					fileName, fileFromSize, fileToSize, dateFrom, dateTo);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (helper != null) {
				helper.close();
			}
		}
		return data;
	}

	public RemoteFileCacheStatus getRemoteFileCacheStatus() {
		return remoteFileCacheStatus;
	}

	/**
	 * 根据父目录得到该目录下的子项
	 */
	public List<RemoteFile> getRemoteFileListByParentPath(Context context,
			String parentPath) {
		RemoteFileSqliteHelper helper = null;
		List<RemoteFile> data = new ArrayList<RemoteFile>();
		try {
			String usbKey = "";
			// If the mapping is empty, because the worker has not fetched it or has ended, the
			// path passes through unchanged.
			parentPath = converPath(parentPath);

			if (global.isConnected()
					&& global.getCurConnectedDevice().getDevDiskInfo() != null) {
				usbKey = global.getCurConnectedDevice().getDevDiskInfo()
						.getKey();
			}
			helper = new RemoteFileSqliteHelper(context);
			data = helper.getByParentPath(usbKey, parentPath);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (helper != null) {
				helper.close();
			}
		}
		return data;
	}

	/**
	 * 处理变化数据
	 */
	final void handleData(List<RemoteFileChange> data,
			RemoteFileSqliteHelper helper, String usbKey,
			boolean isClearLocalData) {
		// On the full-sync path every entry is handed to saveBatch, and operation types are not
		// examined.
		if (isClearLocalData) {
			helper.saveBatch(data);
		} else {
			for (RemoteFileChange change : data) {
				if (null == change)
					continue;
				switch (change.getOperateType()) {
				// Create and update build the same RemoteFile and differ only in save versus
				// update.
				case TYPE_CREATE:
					RemoteFile file = new RemoteFile();
					file.setAbsolutePath(change.getFileAbsPath());
					file.setSize(change.getFileSize());
					file.setRemoteFileType(change.getFileType());
					file.setModifyTime(change.getModifyTime());
					file.setUsbKey(usbKey);
					helper.save(file);
					break;
				case TYPE_UPDATE:
					file = new RemoteFile();
					file.setAbsolutePath(change.getFileAbsPath());
					file.setSize(change.getFileSize());
					file.setRemoteFileType(change.getFileType());
					file.setModifyTime(change.getModifyTime());
					file.setUsbKey(usbKey);
					helper.update(usbKey, file);
					break;
				case TYPE_DELETE:
					helper.delete(usbKey, change.getFileAbsPath());
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Besides STATUS_NEWEST, a recheck of a cache whose last fetch succeeded also counts as
	 * usable. INIT, SYNCHRONIZING, CANT_USE and never-synchronized states all return false.
	 */
	public boolean isCanUse() {
		boolean isCanUse = false;
		if (getRemoteFileCacheStatus() == RemoteFileCacheStatus.STATUS_NEWEST) {
			isCanUse = true;
			XLog.d("最新数据");
		} else if (!isDirtData
				&& getRemoteFileCacheStatus() == RemoteFileCacheStatus.STATUS_CHECKING_AND_BEFORE_SYNCHRONIZED) {
			XLog.d("不是脏数据 最新数据");
			isCanUse = true;
		} else {
			XLog.d("无法使用");
		}
		return isCanUse;
	}

	/**
	 * 将路径中的默认目录替换为路由配置的目录
	 */
	private String converPath(String path) {
		String destPath = path;
		// Replacements are applied in the order of REMOTE_FOLER_DEFAULT_ALL to the growing result,
		// replacing every occurrence. With the mapping {"/a" → "/b"}, the path "/a/x" becomes
		// "/b/x".
		if (hasDefaulDir(path)) {
			for (String defaultDirPath : ConnectionConstant.REMOTE_FOLER_DEFAULT_ALL) {
				String configDir = remoteDirConfigMap.get(defaultDirPath);
				if (destPath.contains(defaultDirPath) && configDir != null) {
					// The default directory and the configured one are both matched and
					// inserted literally.
					destPath = destPath.replace(defaultDirPath, configDir);
				}
			}
		}
		return destPath;
	}

	/**
	 * 判断包含默认路径
	 */
	private boolean hasDefaulDir(String path) {
		boolean hasDefaulDir = false;
		// A null or empty path returns false, so converPath returns it unchanged.
		if (!TextUtils.isEmpty(path)) {
			for (String dir : ConnectionConstant.REMOTE_FOLER_DEFAULT_ALL) {
				if (path.contains(dir)) {
					return true;
				}
			}
		}
		return hasDefaulDir;
	}

	/**
	 * 设置是不是脏数据
	 */
	final void setDirtData(boolean isDirtData) {
		this.isDirtData = isDirtData;
	}

	/**
	 * 设置缓存状态
	 */
	final void setRemoteFileCacheStatus(
			RemoteFileCacheStatus remoteFileCacheStatus) {
		if (remoteFileCacheStatus != this.remoteFileCacheStatus) {
			this.remoteFileCacheStatus = remoteFileCacheStatus;
		}
	}

	/**
	 * 停止检测数据
	 */
	public synchronized void stopWorking() {
		// Waits at most 300 ms; a worker blocked in a request can outlive this call and then exits
		// after its current pass.
		if (this.workingThread != null && workingThread.isAlive()) {
			isWorking = false;
			workingThread.interrupt();
			try {
				workingThread.join(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 路由远程缓存数据状态
	 */
	public enum RemoteFileCacheStatus {
		STATUS_INIT, // 默认值
		STATUS_CANT_USE, // 无法使用
		STATUS_CHECKING_AND_NEVER_SYNCHRONIZE, // 从未同步过数据
		STATUS_CHECKING_AND_BEFORE_SYNCHRONIZED, // 不是从未同步过数据
		STATUS_NEWEST, // 数据为最新的
		STATUS_SYNCHRONIZING,// 数据正在同步
	}

	/**
	 * 设置检查数据间隔, 默认是5S
	 */
	public void setCheckInterval(int milSeconds) {
		// Values of zero or below are ignored, and a new value applies from the next sleep.
		if (milSeconds > 0)
			this.INTERVAL_CHECK = milSeconds;
	}
}
