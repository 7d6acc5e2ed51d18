/*
 * Runs one UploadTask on its own thread for UploadQueueManager and reports the outcome to the
 * manager's shared lists, listeners and database helper. It skips everything if another worker
 * already owns the path, registers itself, runs the task with up to three attempts on network
 * errors, and then records success or failure. It always unregisters in finally so the upload loop
 * can reuse the slot.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.interfaces.OnFileUploadListener;
import com.priviren.xcloud.type.TransmissionStatus;
import com.priviren.xcloud.type.TransmissionTaskType;
import com.priviren.xcloud.util.SystemUtil;
import com.priviren.xcloud.util.UploadTask;
import com.priviren.xcloud.util.XLog;

import java.util.Date;

class UploadTaskThread extends Thread {

	/**
	 * Three attempts at most: after three network failures in a row retryTimes reaches 3 and the
	 * loop stops.
	 */
	private int retryMaxTimes = 3, retryTimes = 0;

	private final UploadQueueManager manager;

	private UploadTask uploadTask;

	public UploadTaskThread(final UploadQueueManager manager,
			final UploadTask uploadTask) {

		super();
		this.manager = manager;
		this.uploadTask = uploadTask;
	}

	public UploadTask getUploadTask() {
		return uploadTask;
	}

	@Override
	public void run() {

		// A second thread for a path already being uploaded ends at once without registering.
		if (!UploadQueueManager.hasUploadTask(uploadTask.getUploadFile())) {
			UploadQueueManager.addUploadTaskThread(this);

			// Same rule as the loop: low priority while the app is in the foreground, high
			// priority otherwise.
			if (SystemUtil.isTopActivity(manager.mContext)) {
				setPriority(Thread.MIN_PRIORITY);// 设置上传线程优先级
			} else {
				setPriority(Thread.MAX_PRIORITY);
			}

			XLog.d("xCloud",
					"开始任务" + uploadTask.getUploadFile());

			try {
				boolean finishedTooFast = false;
				do {
					long startTime = System.currentTimeMillis();
					
					uploadTask.startTask();

					// 在上传的过程中，记录上传时间
					uploadTask.getUploadFile().setLastUpdateTime(new Date());

					// 上传完成，处理上传成功及上传异常
					if (uploadTask.isSucceed()) {

						// A success under 1000 ms that is not upload-now is shown as TRANSMITING
						// at full speed with one progress callback. The thread then waits 1 s
						// before marking SUCCESS, so a 400 ms upload still shows progress first.
						long endTime = System.currentTimeMillis();
						// 判断一下时间，不足1s就完成的任务需要稍微暂停一下
						if (!uploadTask.getUploadFile().isUploadNow()
								&& (endTime - startTime) < 1000) {
							uploadTask.getUploadFile().setTransferSpeed(
									uploadTask.getUploadFile().getFileSize());

							uploadTask.getUploadFile().setTransmissionStatus(
									TransmissionStatus.TRANSMITING);

							synchronized (UploadQueueManager.onFileUploadListenerList) {
								try {
									for (OnFileUploadListener ofat : UploadQueueManager.onFileUploadListenerList) {
										ofat.onFileUploading(
												uploadTask.getUploadFile(),
												uploadTask.getUploadFile()
														.getFileSize());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							finishedTooFast = true;
						}

						break;
					} else if (uploadTask.getTransmissionStatus() == TransmissionStatus.FAILED_NET_ERROR) {
						// A network failure is retried after a 1 s pause only while connected and
						// below the attempt limit.
						retryTimes++;
						// 因网络中断而导致的上传失败，再次尝试连接，如果网络连接成功，才允许继续循环
						if (UploadQueueManager.global
								.isConnected()&& retryTimes < retryMaxTimes) {
							XLog.d("文件传输失败，准备重试："
									+ uploadTask.getUploadFile()
									.getUploadFileRemotePath()
									+ ",retryTimes:"
									+ retryTimes);
							// 此处停顿1s
							Thread.sleep(1000);
						}
					}// end if
					
					// Leaves the loop on disconnection, on any status other than FAILED_NET_ERROR,
					// or when the attempts are used up.
					if (!UploadQueueManager.global
							.isConnected()
							|| uploadTask.getTransmissionStatus() != TransmissionStatus.FAILED_NET_ERROR
									|| retryTimes >= retryMaxTimes) {
						break;
					}
				} while (true);

				if (finishedTooFast) {
					// 此处停顿一下，1s吧。
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// On success, a sync task moves from the background list to the
				// background-finished list. Any other task leaves the queue with its row kept and,
				// unless temporary, enters the finished list, which saves or updates the row.
				if (uploadTask.isSucceed()) {
					uploadTask.getUploadFile().setTransferSpeed(0);

					uploadTask.getUploadFile().setTransmissionStatus(TransmissionStatus.SUCCESS);

					if (TransmissionTaskType.isSynTask(uploadTask
							.getUploadFile().getTransmissionTaskType())) {
						UploadQueueManager.uploadFileBackList
								.remove(uploadTask.getUploadFile());
						UploadQueueManager
								.addToUploadFileBackFinishedList(uploadTask
										.getUploadFile());
					} else {
						UploadQueueManager.removeFromUploadQueue(
								uploadTask.getUploadFile(), false);
						if (!uploadTask.getUploadFile().isTempTask()) {
							UploadQueueManager
									.addToUploadFinishedList(uploadTask
											.getUploadFile());
						}
					}
				}

				if (!uploadTask.isSucceed()) {
					// 失败直接把速度置为0
					uploadTask.getUploadFile().setTransferSpeed(0);

					// Only network errors add to the failure count. Reaching getFailedMaxTimes
					// sets FAILED_NOT_TRANSFER_AGAIN, which getNextUploadFile never picks: with a
					// limit of 3, a count of 2 becomes 3 and stops retries.
					int failedTimes = uploadTask.getUploadFile().getFailedTimes();
					if (uploadTask.getTransmissionStatus() == TransmissionStatus.FAILED_NET_ERROR) {
						failedTimes++;
						uploadTask.getUploadFile().setFailedTime(failedTimes);
					}

					if (failedTimes >= uploadTask.getUploadFile().getFailedMaxTimes()) {
						XLog.d("xCloud",
								"上传任务"
										+ uploadTask.getUploadFile()
												.getFileName()
										+ "失败次数达到最大限制，不再自动重传");
						uploadTask
								.getUploadFile()
								.setTransmissionStatus(
										TransmissionStatus.FAILED_NOT_TRANSFER_AGAIN);
					}

					if (uploadTask.getUploadFile().getTransmissionStatus() != TransmissionStatus.SUCCESS) {
						XLog.d("xCloud", "传输失败，强制检测心跳");
						LongConnectManager.forceHeartTask(manager.mContext);
					}

					// 如果上传失败的次数多了，不再重传，则退出
					if (uploadTask.getUploadFile().getTransmissionStatus() == TransmissionStatus.FAILED_NOT_TRANSFER_AGAIN) {
						if (TransmissionTaskType.isSynTask(uploadTask
								.getUploadFile().getTransmissionTaskType())) {
							UploadQueueManager.uploadFileBackList
									.remove(uploadTask.getUploadFile());
						}
					}

					if (uploadTask.getUploadFile().isTempTask() && uploadTask
							.getUploadFile().getTransmissionStatus() == TransmissionStatus.FAILED_NOT_TRANSFER_AGAIN) {
						UploadQueueManager.uploadFileList
								.remove(uploadTask.getUploadFile());
					}
				}

				// Exactly one completion or error callback goes to each upload listener, under the
				// listener list's lock.
				synchronized (UploadQueueManager.onFileUploadListenerList) {
					if (uploadTask.isSucceed()) {
						for (OnFileUploadListener ofat : UploadQueueManager.onFileUploadListenerList) {
							ofat.onFileUploadComplete(uploadTask
									.getUploadFile());
						}
					} else {
						for (OnFileUploadListener ofat : UploadQueueManager.onFileUploadListenerList) {
							ofat.onFileUploadError(uploadTask
									.getUploadFile());
						}
					}
				}

				if (!UploadQueueManager.global.isTourist()) {
					UploadQueueManager.uploadFileListSqliteHelper
							.update(uploadTask.getUploadFile());
				}

				XLog.d("xCloud", uploadTask.getUploadFile()
						+ "任务完成，结果："
						+ uploadTask.isSucceed());
			} catch (Exception e) {
				e.printStackTrace();
				// A non-interrupt exception while still TRANSMITING marks the file
				// FAILED_NOT_TRANSFER_AGAIN, reports an error and saves the row for non-tourists.
				if (!(e instanceof InterruptedException) && !uploadTask.isSucceed()
						&& uploadTask.getTransmissionStatus() == TransmissionStatus.TRANSMITING) {
					try {
						uploadTask.getUploadFile().setTransferSpeed(0);
						uploadTask.getUploadFile().setTransmissionStatus(
								TransmissionStatus.FAILED_NOT_TRANSFER_AGAIN);
						synchronized (UploadQueueManager.onFileUploadListenerList) {
							for (OnFileUploadListener ofat : UploadQueueManager.onFileUploadListenerList) {
								ofat.onFileUploadError(uploadTask
										.getUploadFile());
							}
						}
						if (!UploadQueueManager.global.isTourist()) {
							UploadQueueManager.uploadFileListSqliteHelper
									.update(uploadTask.getUploadFile());
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} finally {
				// Runs on every path, including early exceptions, so the loop's slot count always
				// falls back.
				UploadQueueManager.removeUploadTaskThread(this);
			}
		}
	}
}
