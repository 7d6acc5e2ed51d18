/*
 * Runs one file download synchronously on the caller's thread while a companion thread polls the
 * remote transfer about every 50 ms, updating the transferred size and speed on the shared
 * DownloadFile and notifying the registered listeners. startTask creates the local directory,
 * checks free space, starts the poller, notifies listeners and then blocks in
 * ConnectionUtil.download; when that returns it sets isDownloadFinished, stops the poller and maps
 * the result to a TransmissionStatus unless the user has paused the task. stopTask can be called
 * from another thread to cancel the remote transfer, stop the poller and mark the status. The two
 * threads share isStarted, isListening and isDownloadFinished, and both iterate the listener list
 * while holding its monitor.
 */
package com.priviren.xcloud.util;

import android.content.Context;
import android.text.TextUtils;

import com.priviren.xcloud.correspondence.ConnectionUtil;
import com.priviren.xcloud.domain.DownloadFile;
import com.priviren.xcloud.interfaces.OnFileDownloadListener;
import com.priviren.xcloud.type.ConnectionTransmissionStatus;
import com.priviren.xcloud.type.TransmissionResult;
import com.priviren.xcloud.type.TransmissionStatus;
import com.priviren.xcloud.type.TransmissionTaskType;

import java.io.File;
import java.util.List;

public class DownloadTask {
	
	/** 监听最小间隔 （毫秒） **/
	private static final int LISTEN_DOWNLOAD_INTERVAL_MIN  = 50;
	/**
	 * Both bounds are 50, so the poller always asks MathUtils.random for a value from a range
	 * whose ends are equal.
	 */
	private static final int LISTEN_DOWNLOAD_INTERVAL_MAX  = 50;
	
	private boolean isSucceed = false;
	/**
	 * Volatile because startTask writes it on the downloading thread and the poller's loop reads
	 * it on its own thread.
	 */
	volatile boolean isDownloadFinished = false;
	/**
	 * Set by the poller when it starts; cleared by stopDownloadFileListenerThread(true) and by
	 * every exit path of the poller.
	 */
	boolean isListening = false;
	/**
	 * Guards startTask against running twice; stopTask and the poller's exit paths clear it, which
	 * lets startTask run again.
	 */
	boolean isStarted = false;
	
	private DownloadFile downloadFile;
	
	private Context context;
	
	private Thread downloadFileListenerThread;
	
	/**
	 * Every iteration in this class holds the list's own monitor, so other code that changes the
	 * list must lock the same object.
	 */
	List<OnFileDownloadListener> onFileDownloadListenerList;
	
	public DownloadTask(Context context, DownloadFile downloadFile, List<OnFileDownloadListener> onFileDownloadListenerList) {
		this.downloadFile = downloadFile;
		this.onFileDownloadListenerList = onFileDownloadListenerList;
		this.context = context;
	}
	
	/**
	 * 停止下载监听线程
	 * @param isOnlyStopThread 为true时同时结束监听循环
	 */
	private void stopDownloadFileListenerThread(boolean isOnlyStopThread) {
		// Does nothing when the poller was never started, for example after the free-space check
		// failed, or when it has already ended.
		if (downloadFileListenerThread != null && downloadFileListenerThread.isAlive()) {
			if (isOnlyStopThread) {
				isListening = false;
			}
			// The interrupt wakes the poller from its sleep so that it checks the loop condition
			// again at once.
			downloadFileListenerThread.interrupt();
		}
	}
	
	public DownloadFile getDownloadFile() {
		return downloadFile;
	}
	
	public TransmissionStatus getTransmissionStatus() {
		return downloadFile.getTransmissionStatus();
	}
	
	public boolean isListening() {
		return isListening;
	}
	
	public boolean isStarted() {
		return isStarted;
	}
	
	public boolean isSucceed() {
		return isSucceed;
	}
	
	/**
	 * 开始下载任务
	 */
	public void startTask() {
		// A second call while the task is started returns without doing anything.
		if (!isStarted) {
			isStarted = true;
			//创建更新进度对象
			downloadFileListenerThread = new DownloadFileListenerThread(downloadFile);
			//创建文件目录
			File downloadLocalFile = new File(FileUtil.getCatalogPath(downloadFile.getDownloadFileLocalAbsPath()));
			// Creates the parent directory of the local target path; the result of mkdirs is not
			// checked.
			if(!downloadLocalFile.exists()) {
				downloadLocalFile.mkdirs();
			}
			//判断sd卡剩余空间是否满足传输
			if (!FileUtil.isAvailableSpace(downloadFile.getFileSize())) {
				// On too little space, no listener is notified and download is never called, and
				// isStarted stays true.
				downloadFile.setTransmissionStatus(TransmissionStatus.FAILED_NOT_TRANSFER_AGAIN);
			} else {
				isDownloadFinished = false;
				// The poller starts before the status becomes TRANSMITING and before listeners
				// hear onFileDownloadStarted.
				downloadFileListenerThread.start();
				downloadFile.setTransmissionStatus(TransmissionStatus.TRANSMITING);
				if (FileUtil.getSDCardAvailableSize() >= 2147483647L) {
					
				}
				
				//设置开始传输监听
				try {
					// The catch is outside the loop, so one listener that throws stops the notice
					// for every listener after it.
					synchronized (onFileDownloadListenerList) {
						for(OnFileDownloadListener onFileDownloadListener : onFileDownloadListenerList) {
							onFileDownloadListener.onFileDownloadStarted(downloadFile);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				isDownloadFinished = false;
				// Blocks until the transfer ends; meanwhile the poller reports progress.
				TransmissionResult result = ConnectionUtil.download(context, downloadFile);
				// Set before the poller is stopped, so its loop condition fails even if the
				// interrupt lands between checks.
				isDownloadFinished = true;
				stopDownloadFileListenerThread(true);
				//设置传送状态
				if (downloadFile.getTransmissionStatus() == TransmissionStatus.FAILED_PAUSED_BY_USER) {
					//已被用户暂停
					isSucceed = false;
				} else {
					// Reached only when the status is not FAILED_PAUSED_BY_USER; stopTask(true)
					// can set that status from another thread while download runs, and that status
					// wins over whatever result came back.
					switch(result) {
					case SUCCESS:
						// Forces progress to the full size, because the last poll may have seen
						// fewer bytes.
						downloadFile.setTransferredFileSize(downloadFile.getFileSize());
						downloadFile.setTransmissionStatus(TransmissionStatus.SUCCESS);
						isSucceed = true;
						break;
					case FAILED_PAUSE:
						downloadFile.setTransmissionStatus(TransmissionStatus.FAILED_PAUSED_BY_USER);
						isSucceed = false;
						break;
					case FAILED_SERVER_REFUSE:
						//服务器拒绝服务，停止该任务 不再重传
						downloadFile.setTransmissionStatus(TransmissionStatus.FAILED_NOT_TRANSFER_AGAIN);
						isSucceed = false;
						break;
					case FAILED_NO_TRAN:
						//没有这条传输任务，按网络异常处理
						downloadFile.setTransmissionStatus(TransmissionStatus.FAILED_NET_ERROR);
						isSucceed = false;
						break;
					case FAILED_ALREADY_TRAN:
						//出现相同传送任务，按网络异常处理
						downloadFile.setTransmissionStatus(TransmissionStatus.FAILED_NET_ERROR);
						isSucceed = false;
						break;
					case FAILED_STORAGE_DEVICE_NOT_MOUNT:
						downloadFile.setTransmissionStatus(TransmissionStatus.FAILED_NOT_TRANSFER_AGAIN);
						isSucceed = false;
						break;
					case FAILED_STORAGE_DEVICE_READONLY:
						downloadFile.setTransmissionStatus(TransmissionStatus.FAILED_REMOTE_STORAGE_DEVICE_READONLY);
						isSucceed = false;
						break;
					case FAILED_STORAGE_DEVICE_NO_SPACE:
						downloadFile.setTransmissionStatus(TransmissionStatus.FAILED_REMOTE_STORAGE_DEVICE_NO_SPACE);
						isSucceed = false;
						break;
					case FAILED_NO_JURISDICTION:
						//没有权限
						downloadFile.setTransmissionStatus(TransmissionStatus.FAILED_NO_JURISDICTION);
						isSucceed = false;
						break;
					case FAILED_FILE_NOT_EXIST:
						//文件不存在
						downloadFile.setTransmissionStatus(TransmissionStatus.FAILED_REMOTE_FILE_NOT_EXIST);
						isSucceed = false;
						break;
					case FAILED_ERROR_USER_INFO:
						//用户信息错误
						downloadFile.setTransmissionStatus(TransmissionStatus.FAILED_USER_ERROR);
						isSucceed = false;
						break;
					// Any result not listed above also ends as FAILED_NOT_TRANSFER_AGAIN.
					default:
						//其它情况不再重传
						downloadFile.setTransmissionStatus(TransmissionStatus.FAILED_NOT_TRANSFER_AGAIN);
						isSucceed = false;
						break;
					}
				}
			}
		}
	}
	
	/**
	 * 停止下载任务
	 */
	public void stopTask() {
		stopTask(true);
	}
	
	/**
	 * 停止下载任务
	 * @param isPausedByUser 是否由用户停止 true是 false不是
	 * @return 总是返回true
	 */
	public boolean stopTask(boolean isPausedByUser) {
		//做停止下载操作
		XLog.d("xCloud", "调用了c组的停止下载方法");
		// Share downloads are cancelled through the variant that also takes the destination device
		// key.
		if (downloadFile.getTransmissionTaskType() == TransmissionTaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
			ConnectionUtil.stopShareFileTransmission(downloadFile.getDestDeviceKey(), downloadFile.getDownloadFileRemotePath(), downloadFile.getTransferId());
		} else {
			ConnectionUtil.stopFileTransmission(downloadFile.getDownloadFileRemotePath(), downloadFile.getTransferId());
		}
		
		// 停止监听任务
		stopDownloadFileListenerThread(true);
		isStarted = false;
		// 设置传送状态
		if (downloadFile.getTransmissionStatus() != TransmissionStatus.SUCCESS) {//未成功的任务修改状态
			if (isPausedByUser) {
				downloadFile.setTransmissionStatus(TransmissionStatus.FAILED_PAUSED_BY_USER);
			} else {
				downloadFile.setTransmissionStatus(TransmissionStatus.FAILED_NET_ERROR);
			}
		}
		XLog.d("xCloud", "停止当前下载任务：" + downloadFile);
		isStarted = false;
		// The return value is always true.
		return true;
	}
	
	
	/**
	 * 下载文件监听线程
	 */
	private class DownloadFileListenerThread extends Thread{
		
		/**
		 * Read again from downloadFile on every poll, before it is compared with downloadedSize.
		 */
		private long downloadFileSize;
		/**
		 * Keeps the last parsed value, so an empty size reply reuses the previous count.
		 */
		private long downloadedSize;
		private DownloadFile downloadFile;
		/**
		 * Start time and byte count of the current speed window; both are reset only when a speed
		 * is computed.
		 */
		private long preCalcSpeedTime = 0L;//记录第一次计算网速的时间
		private long preCaleSpeedSize = 0L;//记录第一次的文件大小
		
		public DownloadFileListenerThread(DownloadFile downloadFile) {
			super();
			this.downloadFile = downloadFile;
			this.downloadFileSize = downloadFile.getFileSize();
		}
		
		@Override
		public void run() {
			// The window starts from the bytes already transferred, so on a resumed download the
			// earlier bytes are not counted as speed.
			preCalcSpeedTime = System.currentTimeMillis();
			preCaleSpeedSize = downloadFile.getTransferredFileSize();
			int preCount = 0;//记录连续相同大小的次数
			String downloadedSizeString = null;
			ConnectionTransmissionStatus connectionTransmissionStatus = null;
			isListening = true;
			// Ends when a stop path clears isListening or when startTask marks the download
			// finished.
			while (isListening && !isDownloadFinished) {
				downloadFileSize = downloadFile.getFileSize();
				if (downloadFile.getTransmissionTaskType() == TransmissionTaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
					// getObjectByValue maps the status reply; a null result leads to the else
					// branch below, which stops the transfer.
					connectionTransmissionStatus = ConnectionTransmissionStatus.getObjectByValue(ConnectionUtil.getShareTransmissionStatus(downloadFile.getDestDeviceKey(), downloadFile.getDownloadFileRemotePath(),5, downloadFile.getTransferId()));
				} else {
					connectionTransmissionStatus = ConnectionTransmissionStatus.getObjectByValue(ConnectionUtil.getTransmissionStatus(5, downloadFile.getDownloadFileRemotePath(), downloadFile.getTransferId()));
				}
				if (connectionTransmissionStatus != null) {
					switch (connectionTransmissionStatus) {
						// Still initializing, so only sleep and poll again.
						case INITIALIZATION:
							break;
						// Marks the file fully transferred and ends the thread at once, without a
						// final onFileDownloading call.
						case TRANSOVER:
							downloadFile.setTransferredFileSize(downloadFile.getFileSize());
							isStarted = false;
							isListening = false;
							XLog.d("xCloud", "监听线程停止");
							return;
						case TRANSON:
							if (downloadFile.getTransmissionTaskType() == TransmissionTaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
								downloadedSizeString = ConnectionUtil.getShareTransmissionStatus(downloadFile.getDestDeviceKey(), downloadFile.getDownloadFileRemotePath(),3, downloadFile.getTransferId());
							} else {
								downloadedSizeString = ConnectionUtil.getTransmissionStatus(3, downloadFile.getDownloadFileRemotePath(), downloadFile.getTransferId());
							}
							if (!TextUtils.isEmpty(downloadedSizeString)) {
								downloadedSize = Long.parseLong(downloadedSizeString);
							} 
							boolean longInterval = false;
							long currentCalcSpeedTime = System.currentTimeMillis();
							// Example: with a window start of 10000 ms, a poll at 10999 computes
							// no speed, and a poll at 11000 does.
							if(currentCalcSpeedTime - preCalcSpeedTime >= 1000L) {//每一秒计算一次网速
								longInterval = true;
							}
							
							// Both branches store the same size; the first only adds a completion
							// log.
							if (downloadedSize >= downloadFileSize){
								XLog.d("xCloud", downloadFile.getDownloadFileRemotePath() + "下载完成..............");
								downloadFile.setTransferredFileSize(downloadedSize);
							} else {
								//设置进度
								downloadFile.setTransferredFileSize(downloadedSize);
							}
							
							//计算网速
							if (longInterval) {//超过一定的时间段，就计算并开始记录下一次网速
								// The speed is computed from the bytes gained since the window
								// start over the window's length in milliseconds.
								long singleSpeed = MathUtils.calcNetSpeed(preCaleSpeedSize,downloadedSize,currentCalcSpeedTime - preCalcSpeedTime);
								if (singleSpeed == 0L) {
									// Example: three windows in a row with zero speed move
									// preCount from 0 to 1, then to 2, and only the third sets the
									// speed to 0 and resets the count, so the last nonzero speed
									// stays on show for two zero windows.
									if (preCount >= 2) {//相同的计算超过2次，才显示为0
										downloadFile.setTransferSpeed(0L);
										preCount = 0;
									} else {
										preCount++;
									}
								} else {
									// A single reading is capped at the file size.
									if(singleSpeed > downloadFile.getFileSize()) {
										singleSpeed = downloadFile.getFileSize();
									}
									downloadFile.setTransferSpeed(singleSpeed);
									preCount = 0;
								}
								preCalcSpeedTime = currentCalcSpeedTime;
								preCaleSpeedSize = downloadedSize;
							}
							
							//监听
							synchronized (onFileDownloadListenerList) {
								try {
									for(OnFileDownloadListener onFileDownloadListener : onFileDownloadListenerList) {
										onFileDownloadListener.onFileDownloading(downloadFile, downloadedSize);
									}
								} catch (Exception e){
									e.printStackTrace();
								}
							}
							break;
						case NO_JOB:
							//jobid没有了，下载已结束时停止监听
							if (isDownloadFinished) {
								isStarted = false;
								isListening = false;
								XLog.d("xCloud", "监听线程停止");
								return;
							}
							break;
						// Any other status cancels the remote transfer and exits; the
						// TransmissionStatus is left for startTask to set from the download
						// result.
						default:
							XLog.d("xCloud", downloadFile.getFileName() + "文件下载失败，正在停止此任务");
							//出现异常情况，就认为失败，先停止传输
							if (downloadFile.getTransmissionTaskType() == TransmissionTaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
								ConnectionUtil.stopShareFileTransmission(downloadFile.getDestDeviceKey(), downloadFile.getDownloadFileRemotePath(), downloadFile.getTransferId());
							} else {
								ConnectionUtil.stopFileTransmission(downloadFile.getDownloadFileRemotePath(), downloadFile.getTransferId());
							}
							isStarted = false;
							isListening = false;
							XLog.d("xCloud", "监听线程停止");
							return;
					}
				} else {
					// The break below leaves the while loop, not a switch, so the cleanup at the
					// end of run follows in both cases.
					if (!isDownloadFinished) {//下载完成后，线程会终止，所以就不走这个流程了
						XLog.d("xCloud", downloadFile.getFileName() + "文件下载失败，正在停止此任务");
						if (downloadFile.getTransmissionTaskType() == TransmissionTaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
							ConnectionUtil.stopShareFileTransmission(downloadFile.getDestDeviceKey(), downloadFile.getDownloadFileRemotePath(), downloadFile.getTransferId());
						} else {
							ConnectionUtil.stopFileTransmission(downloadFile.getDownloadFileRemotePath(), downloadFile.getTransferId());
						}
						isStarted = false;
						isListening = false;
					}
					break;
				}
				try {
					// An interrupt is swallowed, and the loop condition decides whether to go on.
					Thread.sleep(MathUtils.random(LISTEN_DOWNLOAD_INTERVAL_MIN, LISTEN_DOWNLOAD_INTERVAL_MAX));
				} catch (InterruptedException e) {
					//被中断后重新检查循环条件
				}
			}
			// Reached through the loop condition or the null-status break.
			isStarted = false;
			isListening = false;
			XLog.d("xCloud", "监听线程停止");
		}
	}
}
