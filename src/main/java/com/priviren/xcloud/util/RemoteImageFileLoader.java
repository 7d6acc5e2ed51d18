/*
 * Loads a preview of a remote image from the currently connected device, choosing the method by
 * the device's reported client version. At version 506 or above it starts a new thread that asks
 * for the image's dimensions, scales them to the requested fit size and loads a thumbnail through
 * AsyncThumbnailLoader. Below that version it queues a temporary full download through
 * DownloadQueueManager and waits for its events. Results go to RemoteImageCallBack, as a bitmap
 * (null on failure) or as a local file path, and progress goes to OnRemoteImageLoadListener. The
 * lazily created singleton holds downloadFileList, shared by every request, so stopDownloadTask
 * can stop the downloads that have started.
 */
package com.priviren.xcloud.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.constant.FileConstant;
import com.priviren.xcloud.correspondence.ConnectionUtil;
import com.priviren.xcloud.domain.Device;
import com.priviren.xcloud.domain.DownloadFile;
import com.priviren.xcloud.domain.ImageFile;
import com.priviren.xcloud.domain.dtconnection.GetRemoteImageDimensionResult;
import com.priviren.xcloud.interfaces.ImageCallback;
import com.priviren.xcloud.interfaces.OnFileDownloadListener;
import com.priviren.xcloud.services.impl.DownloadQueueManager;
import com.priviren.xcloud.type.AddTransmissionTaskResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 远程加载图片文件.
 */
public class RemoteImageFileLoader {
	/**
	 * 远程客户端版本不低于该值时支持获取缩略图接口.
	 */
	private static final int REMOTE_CLIENT_VERSION = 506;

	/**
	 * 实例.
	 */
	private static RemoteImageFileLoader remoteImageFileLoader = null;
	
	/**
	 * Download tasks whose start event matched a request made here; an entry is removed on
	 * completion or error, and stopDownloadTask clears the whole list.
	 */
	List<DownloadFile> downloadFileList = new ArrayList<DownloadFile>();

	Global global = Global.getInstance();
	
	/**
	 * 通过下载的方式先下载再看图片.
	 * @param imageFile  imageFile
	 * @param localDirectoryPath  localDirectoryPath
	 * @param remoteImageCallBack  remoteImageCallBack
	 * @param listener  listener
	 */
	private void downloadRemoteImageFile(ImageFile imageFile, 
			String localDirectoryPath, RemoteImageCallBack remoteImageCallBack, 
				OnRemoteImageLoadListener listener) {
		// Captured by the listener below, which uses it together with localFilePath to pick out
		// this request's events.
		final String fileRemotePath = imageFile.getFileRemotePath();
		
		DownloadFile downloadFile = new DownloadFile();
		downloadFile.setDownloadFileRemotePath(fileRemotePath);
		downloadFile.setDownloadNow(true);
		downloadFile.setFileName(imageFile.getFileName());
		downloadFile.setFileSize(imageFile.getFileSize());
		downloadFile.setTempTask(true);
		
		// Files are saved directly in the cache directory under their own name, prefixed with a
		// hash of the remote path so same-named files from different folders stay apart.
		final String localFilePath = localDirectoryPath + File.separator
				+ Integer.toHexString(fileRemotePath.hashCode()) + "_" + imageFile.getFileName();
		// For example, a remote path ending in "b.jpg" is saved as "<cache dir>/<hex hashCode of
		// the full remote path>_b.jpg".
		downloadFile.setDownloadFileLocalAbsPath(localFilePath);
		
		final File localFile = new File(localFilePath);
		
		// The listener is registered globally and hears events for every download, so each
		// callback first checks that both the remote and the local path match this request.
		final OnFileDownloadListener fileDownloadListener = new OnFileDownloadListener() {
			@Override
			public void onFileDownloading(DownloadFile downloadFile1,
					long transferredSize) {
				if (fileRemotePath.equals(downloadFile1.getDownloadFileRemotePath()) 
						&& localFilePath.equals(downloadFile1.getDownloadFileLocalAbsPath())) {
					if (listener != null) {
						listener.onLoadingFile(fileRemotePath, downloadFile1.getFileSize(), downloadFile1.getTransferredFileSize());
					}
				}
			}
			
			@Override
			public void onFileDownloadStarted(DownloadFile downloadFile1) {
				if (fileRemotePath.equals(downloadFile1.getDownloadFileRemotePath()) 
						&& localFilePath.equals(downloadFile1.getDownloadFileLocalAbsPath())) {
					if (listener != null) {
						listener.onLoadStart(fileRemotePath, 
								localFile, downloadFile1.getFileSize());
					}
					// A task is tracked only once it has started, so stopDownloadTask cannot reach
					// a task that is still waiting in the queue.
					downloadFileList.add(downloadFile1);
				}
			}
			
			@Override
			public void onFileDownloadError(DownloadFile downloadFile1) {
				if (fileRemotePath.equals(downloadFile1.getDownloadFileRemotePath()) 
						&& localFilePath.equals(downloadFile1.getDownloadFileLocalAbsPath())) {
					if (listener != null) {
						listener.onLoadError(fileRemotePath);
					}
					downloadFileList.remove(downloadFile1);
					// The listener unregisters itself once the task ends so listeners do not pile
					// up; an error reports a null bitmap through imageThumbnailsLoaded.
					DownloadQueueManager.unregisterFileDownloadListener(this);
					if (remoteImageCallBack != null) {
						remoteImageCallBack.imageThumbnailsLoaded(null);
					}
				}
			}
			
			@Override
			public void onFileDownloadComplete(DownloadFile downloadFile1) {
				if (fileRemotePath.equals(downloadFile1.getDownloadFileRemotePath()) 
						&& localFilePath.equals(downloadFile1.getDownloadFileLocalAbsPath())) {
					if (listener != null) {
						listener.onLoadFinish(fileRemotePath, localFile);
					}
					downloadFileList.remove(downloadFile1);
					DownloadQueueManager.unregisterFileDownloadListener(this);
					if (remoteImageCallBack != null) {
						// A completed download reports the local file path rather than a bitmap,
						// so the caller must decode the file itself.
						remoteImageCallBack.downloadImageLoaded(fileRemotePath, localFile.getAbsolutePath());
					}
				}
			}
		};
		// The listener is registered before the task is queued so events sent once the task is
		// queued can reach it.
		DownloadQueueManager.registerFileDownloadListener(fileDownloadListener);
		
		AddTransmissionTaskResult addTransmissionTaskResult = 
				DownloadQueueManager.addToDownloadQueue(downloadFile, 
						global.getApplicationContext(), false);
		// A task that already exists counts as accepted, since its events still reach the listener
		// above. Any other result drops the listener and reports a null bitmap at once.
		if (!AddTransmissionTaskResult.SUCCESS.equals(addTransmissionTaskResult) 
				&& !AddTransmissionTaskResult.FAILED_TASK_EXISTS.equals(addTransmissionTaskResult)) {
			DownloadQueueManager.unregisterFileDownloadListener(fileDownloadListener);
			if (remoteImageCallBack != null) {
				remoteImageCallBack.imageThumbnailsLoaded(null);
			}
		}
	}

	/**
	 * 实例.
	 * @return RemoteImageFileLoader
	 */
	public synchronized static RemoteImageFileLoader getInstance() {
		// Created on the first call; the method is synchronized, so concurrent first calls still
		// produce one shared instance.
		if (remoteImageFileLoader == null) {
			remoteImageFileLoader = new RemoteImageFileLoader();
		}
		return remoteImageFileLoader;
	}

	/**
	 * 加载远程缩略图.
	 * @param imageFileRemotePath 远程图片路径
	 * @param callBack 加载远程缩略图回调
	 * @param listener 远程加载监听
	 */
	private void loadRemoteImageThumbnails(final String imageFileRemotePath, final int fitWidth, final int fitHeight,
			final String localCacheDirectoryPath, final RemoteImageCallBack callBack, 
			final OnRemoteImageLoadListener listener) {
		// A new thread is started on each call, so callBack and listener are invoked off the
		// caller's thread.
		Thread loadRemoteImageThumbnailsThread = new Thread(new Runnable() {
			@Override
			public void run() {
				GetRemoteImageDimensionResult getRemoteImageDimensionResult = 
						ConnectionUtil.getRemoteImageDimension(imageFileRemotePath);

				// Width and height are read before the success check, but they are used only when
				// the query succeeded and both are positive.
				int width = getRemoteImageDimensionResult.getWidth();
				int heigth = getRemoteImageDimensionResult.getHeigth();

				//如果获取成功了,则按照宽高进行预览.
				if (getRemoteImageDimensionResult.isSuccess() && width > 0 && heigth > 0) {
					// If the fit size is not fully positive, the remote image's own size is used
					// unchanged.
					if (fitWidth > 0 && fitHeight > 0) {
						final float divider = (float) fitWidth / (float) width;
						final float divider2 = (float) fitHeight / (float) heigth;
						
						float dividerScale = Math.min(divider, 3f);
						float dividerScale2 = Math.min(divider2, 3f);
						
						// The smaller ratio keeps the aspect ratio, and each ratio is capped at 3
						// so small images are enlarged at most threefold; 4000x3000 fit into
						// 1080x1920 gives ratios 0.27 and 0.64, so 1080x810, while 200x100 gives
						// 5.4 and 19.2, both capped to 3, so 600x300.
						float realDividerScale = Math.min(dividerScale, dividerScale2);
						
						width = (int) (width * realDividerScale);
						heigth = (int) (heigth * realDividerScale);
					}
				} else {
					// When the dimensions are unknown, the requested fit size is passed through as
					// is, even if it is zero.
					width = fitWidth;
					heigth = fitHeight;
				}

				Drawable drawable = AsyncThumbnailLoader.getInstance(global.getApplicationContext()).loadDrawable(
						imageFileRemotePath, new ImageCallback() {
							@Override
							public void imageLoaded(Drawable imageDrawable) {
								// A null drawable becomes a null bitmap, the same failure signal
								// used elsewhere in this class.
								Bitmap bitmap = null;
								if (imageDrawable != null) {
									bitmap = ImageUtil.convertDrawableToBitmap(imageDrawable);
								}
								
								if (callBack != null) {
									callBack.imageThumbnailsLoaded(bitmap);
								}
							}
						}, null, localCacheDirectoryPath, false, width, heigth,
						new HttpUtil.OnDownloadFileListener() {

							// Each HttpUtil download event is forwarded to the matching
							// OnRemoteImageLoadListener method; a null listener makes these
							// no-ops.
							@Override
							public void onDownloadingFile(String path,
									long fileSize, long receivedBytes) {
								if (listener != null) {
									listener.onLoadingFile(path, fileSize, receivedBytes);
								}
							}
							
							@Override
							public void onDownloadFileStop(String path,
									File localFile, long fileSize) {
								if (listener != null) {
									listener.onLoadStop(path, localFile, fileSize);
								}
							}
							
							@Override
							public void onDownloadFileStart(String path, File localFile,
									long fileSize) {
								if (listener != null) {
									listener.onLoadStart(path, localFile, fileSize);
								}
							}
							
							@Override
							public void onDownloadError(String path) {
								if (listener != null) {
									listener.onLoadError(path);
								}
							}
							
							@Override
							public void onDownloadFileFinish(String path, File localFile) {
								if (listener != null) {
									listener.onLoadFinish(path, localFile);
								}
							}
						});
				
				// A drawable returned directly by loadDrawable is converted and delivered here on
				// the worker thread; a null return leaves delivery to the imageLoaded callback
				// above.
				if (drawable != null) {
					Bitmap bitmap = ImageUtil.convertDrawableToBitmap(drawable);
					if (callBack != null) {
						callBack.imageThumbnailsLoaded(bitmap);
					}
				}
			}
		});
		loadRemoteImageThumbnailsThread.start();
	}

	/**
	 * 加载远程图片文件.
	 * @param imageFile 远程图片文件
	 * @param callBack 回调
	 * @param width 宽
	 * @param height 高
	 */
	public void loadRemoteImageFile(ImageFile imageFile,
			int width, int height, RemoteImageCallBack callBack, 
			OnRemoteImageLoadListener remoteImageLoadListener) {
		// A null file or an empty remote path reports a null bitmap at once, on the caller's
		// thread.
		if (imageFile == null || TextUtils.isEmpty(imageFile.getFileRemotePath())) {
			if (callBack != null) {
				callBack.imageThumbnailsLoaded(null);
			}
		} else {
			Device connedToDevice = global.getCurConnectedDevice();
			
			if (connedToDevice != null) {
				String localCacheDirectoryPath = FileUtil.getSDCardPath()
						+ FileConstant.ONLINE_IMG_PREVIEW_CACHE_PATH;
				
				// The device's reported version picks the method: thumbnails at
				// REMOTE_CLIENT_VERSION or above, a full download below it.
				if (connedToDevice.getXcloudVerion() >= REMOTE_CLIENT_VERSION) {
					XLog.d("xCloud", "Preview - " 
							+ "使用缩略图预览.");
					
					loadRemoteImageThumbnails(imageFile.getFileRemotePath(), 
							width, height, localCacheDirectoryPath, callBack, remoteImageLoadListener);
				} else {
					XLog.d("xCloud", "Preview - " 
							+ "使用下载图片进行预览.");
					
					downloadRemoteImageFile(imageFile, localCacheDirectoryPath,
							callBack, remoteImageLoadListener);
				}
				
			} else {
				// With no connected device there is nothing to load from, so a null bitmap is
				// reported.
				if (callBack != null) {
					callBack.imageThumbnailsLoaded(null);
				}
			}
		}
	}

	/**
	 * 远程图片加载回调.
	 */
	public interface RemoteImageCallBack {
		/**
		 * 图片缩略图.
		 * @param imageBitmap imageBitmap
		 */
		void imageThumbnailsLoaded(Bitmap imageBitmap);

		/**
		 * 图片加载完之后调用的方法.
		 * @param remoteFilePath   remoteFilePath
		 * @param localImagePath localImagePath
		 */
		void downloadImageLoaded(String remoteFilePath, String localImagePath);
	}

	/**
	 * 远程加载监听.
	 */
	public interface OnRemoteImageLoadListener {

		/**
		 * 加载开始.
		 * @param path 远程文件路径
		 * @param saveFile 保存文件
		 * @param fileSize 文件大小
		 */
		void onLoadStart(String path, File saveFile, long fileSize);
		
		/**
		 * 加载中.
		 * @param path 远程文件路径
		 * @param fileSize 文件大小
		 * @param loadSize 已经加载的大小
		 */
		void onLoadingFile(String path, long fileSize, long loadSize);

		/**
		 * 加载暂停.
		 * @param path 远程文件路径
		 * @param saveFile 保存文件
		 * @param fileSize 文件大小
		 */
		void onLoadStop(String path, File saveFile, long fileSize);
		
		/**
		 * 加载完成.
		 * @param path 远程文件路径
		 * @param saveFile 保存文件
		 */
		void onLoadFinish(String path, File saveFile);
		
		/**
		 * 发生异常.
		 * @param path 远程文件路径
		 */
		void onLoadError(String path);
	}
	
	/**
	 * 停止下载任务.
	 */
	public void stopDownloadTask() {
		// Each tracked task is both stopped and taken out of the download queue.
		for(DownloadFile downloadFile : downloadFileList) {
			DownloadQueueManager.stopCurTask(downloadFile);
			DownloadQueueManager.removeFromDownloadQueue(downloadFile, true);
		}
		// The list is cleared after the loop, because removing entries inside a for-each loop
		// would throw ConcurrentModificationException.
		downloadFileList.clear();
	}
}
