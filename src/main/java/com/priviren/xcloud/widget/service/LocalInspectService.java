/*
 * Runs as a started Android service that keeps local media scanning and sync work going. When
 * Global is available, onCreate gets a sync manager from the statically set loader, starts it,
 * registers itself for scan callbacks, launches one full scan and watches the MediaStore image,
 * video and audio tables. Scan requests from start intents and from the debounced content
 * observers all go through scanLocalFiles, which starts a ScanThread and raises static per-type
 * flags; onScanFileFinished lowers them again. On device connection it clears picture caches and
 * reloads the sync directory list when the user id has changed.
 */
package com.priviren.xcloud.widget.service;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.constant.FileConstant;
import com.priviren.xcloud.database.SyncDirectorySqLiteHelper;
import com.priviren.xcloud.domain.Device;
import com.priviren.xcloud.domain.SyncBaseManager;
import com.priviren.xcloud.domain.SyncDirectory;
import com.priviren.xcloud.interfaces.OnDeviceConnectChangedListener;
import com.priviren.xcloud.interfaces.OnScanFileListener;
import com.priviren.xcloud.interfaces.SyncManagerLoadInterface;
import com.priviren.xcloud.services.impl.NativeLibController;
import com.priviren.xcloud.type.FileType;
import com.priviren.xcloud.util.AsyncThumbnailLoader;
import com.priviren.xcloud.util.FileUtil;
import com.priviren.xcloud.util.ScanUtil;
import com.priviren.xcloud.util.SystemUtil;
import com.priviren.xcloud.util.XLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LocalInspectService extends Service implements OnDeviceConnectChangedListener, OnScanFileListener {	
	private static final String TAG = "xCloud";
	/**
	 * Intent extra key read by onStart; the values "all", "image", "video" and "audio" select the
	 * scan type.
	 */
	public static String SCAN_FILE_TYPE_PARAM = "scanFileType";
	/**
	 * Filled in onCreate from SystemUtil, so it stays null until the service has been created
	 * once.
	 */
	public static String SYSTEM_CAMERA_PATH;
	Context context;
	private SyncBaseManager syncBaseManager;
	/**
	 * Static so it can be set through setSyncManagerLoadInterface before the system creates the
	 * service; if it is still null at onCreate, no sync manager is made and every sync step is
	 * skipped.
	 */
	private static SyncManagerLoadInterface syncManagerLoadInterface;
	private Global global;
	
	/**
	 * One flag per media type, shared by all instances: set when a scan starts and cleared in
	 * onScanFileFinished. While a flag is true, scanLocalFiles ignores new requests of that type.
	 */
	private static volatile boolean isImageScanning = false, isVideoScanning = false, isAudioScanning = false;
	/**
	 * Typed scan threads in start order; a non-final finish callback removes index 0. A full scan
	 * is tracked in scanThread instead of here.
	 */
	private Map<FileType, List<ScanThread>> scanFileTypeListMap = new HashMap<FileType, List<ScanThread>>();
	private ScanThread scanThread;
	private Handler handler;
	/**
	 * Debounce delay in milliseconds used by all three content observers.
	 */
	long scanDelayTime = 600;
	Timer scanImageTimer, scanAudioTimer, scanVideoTimer;
	
	/**
	 * User id seen at the last device connection; it starts at 0, so the first connection with a
	 * non-zero id loads the sync directories.
	 */
	private long beforeUserId;
	
	/**
	 * Hands one scan request to ScanUtil on its own thread; disable only has an effect if it is
	 * called before run reaches its check.
	 */
	private class ScanThread extends Thread{
		private FileType fileType;
		private boolean isValidate = true;
		ScanThread(FileType fileType) {
			this.fileType = fileType;
		}
		
		public void disable(){
			isValidate = false;
		}
		
		public void run() {
			if(isValidate && fileType!=null){
				switch (fileType) {
				case IMAGE:
					// 扫描文件 打开服务
					ScanUtil.openScanFileService(LocalInspectService.this, FileType.IMAGE);
					break;
				case VIDEO:
					// 扫描文件 打开服务
					ScanUtil.openScanFileService(LocalInspectService.this, FileType.VIDEO);
					break;
				case AUDIO:
					// 扫描文件 打开服务
					ScanUtil.openScanFileService(LocalInspectService.this, FileType.AUDIO);
					break;
				default: //not recognition or All type
					// 扫描文件 打开服务
					ScanUtil.openScanFileService(context, null);
					break;
				}
			}
		}
	};
	
	/**
	 * Static and locked on the class, so callers can read the shared flags without an instance; it
	 * returns true while any type is marked.
	 */
	public static synchronized boolean isScanning(){
		return isAudioScanning || isImageScanning || isVideoScanning;
	}

	/**
	 * Synchronized so that checking a flag and setting it happen together. For IMAGE with
	 * isImageScanning false, the image list is created on first use, a thread is added and
	 * started, and the flag becomes true; a second IMAGE call before the finish callback does
	 * nothing. A null type is ignored.
	 */
	final synchronized void scanLocalFiles(FileType fileType) {
		if(fileType != null) {
			switch (fileType) {
				case IMAGE :
					if(!isImageScanning){
						List<ScanThread> imageList = scanFileTypeListMap.get(fileType);
						if(imageList == null){
							imageList = new ArrayList<LocalInspectService.ScanThread>();
							scanFileTypeListMap.put(fileType, imageList);
						}
						ScanThread imageThread = new ScanThread(fileType);
						imageList.add(imageThread);
						imageThread.start();
						isImageScanning = true;
					}
					break;
				case AUDIO :
					if(!isAudioScanning){
						List<ScanThread> audioList = scanFileTypeListMap.get(fileType);
						if(audioList == null){
							audioList = new ArrayList<LocalInspectService.ScanThread>();
							scanFileTypeListMap.put(fileType, audioList);
						}
						ScanThread audioThread = new ScanThread(fileType);
						audioList.add(audioThread);
						audioThread.start();
						isAudioScanning = true;
					}
					break;
				case VIDEO :
					if(!isVideoScanning){
						List<ScanThread> videoList = scanFileTypeListMap.get(fileType);
						if(videoList == null){
							videoList = new ArrayList<LocalInspectService.ScanThread>();
							scanFileTypeListMap.put(fileType, videoList);
						}
						ScanThread videoThread = new ScanThread(fileType);
						videoList.add(videoThread);
						videoThread.start();
						isVideoScanning = true;
					}
					break;
				case NONE:
					// A full scan starts only when no type is busy, and it raises all three flags
					// at once so typed requests wait until it finishes.
					if(!isScanning()){
						if(scanThread == null || !scanThread.isAlive()){
							scanThread = new ScanThread(FileType.NONE);
							isImageScanning = isVideoScanning = isAudioScanning = true;
							scanThread.start();
						} else {
							// Reached when the previous full-scan thread is still alive: it is
							// marked invalid instead of a second one being started, and no flag
							// changes.
							scanThread.disable();
						}
					}
					break;
			}
		}
	}

	public static void setSyncManagerLoadInterface(
			SyncManagerLoadInterface syncLoader) {
		syncManagerLoadInterface = syncLoader;
	}

	/**
	 * Returns null, so the service cannot be bound and is driven only by start intents.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		SYSTEM_CAMERA_PATH = SystemUtil.getSystemSyncCameraPath(context);
		
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				XLog.d(TAG,"handle message.......");
				super.handleMessage(msg);
			}
		};
		
		global = Global.getInstance();
		if (global != null) {
			XLog.d(TAG, "LocalInspectService 启动....");
			// 初始化同步任务
			if (syncManagerLoadInterface != null)
				syncBaseManager = syncManagerLoadInterface.loadSyncManager();

			if(syncBaseManager != null)
				syncBaseManager.startSyncWork();
			// The scan listener is registered before the first scan so that its finish callback
			// can clear the flags that scanLocalFiles raises.
			ScanUtil.getInstance().registerOnScanFileListener(this);

			scanLocalFiles(FileType.NONE);
			registerContentObserver(this);
			global.registerOnDeviceConnectChangedListener(this);
			NativeLibController.getInstance().autoUpdateAsyn();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		XLog.d(TAG, "* Info: LocalInspectService on destroy.");
		if(syncBaseManager != null){
			syncBaseManager.destroy();
		}
		if(scanFileTypeListMap != null){
			// Only the thread references are dropped; threads that have already started are not
			// stopped here.
			scanFileTypeListMap.clear();
		}
		// The observers are unregistered without checking. The device listener is unregistered
		// only when global is non-null, because onCreate only registers it then.
		unregisterContentObserver(this);
		ScanUtil.getInstance().unregisterOnScanFileListener(this);
		if (global != null) {
			global.unregisterOnDeviceConnectChangedListener(this);
		}
	}
	
	@Override
	public void onDeviceConnected(Device connectedDevice, boolean apModeOrNot) {
		if (global != null) {
			//清理在线播放图片缓存
			String imgCachePath = FileUtil.getSDCardPath() + File.separator + FileConstant.FILE_CACHE_ALBUM_PATH;
			if (new File(imgCachePath).exists())
				XLog.d(TAG, " * 清理在线播放图片缓存结果："
						+ FileUtil.delAllFile(imgCachePath));

			AsyncThumbnailLoader.getInstance(context).clearAllImageCache();
			
			long nowUserId = global.getUser().getId();
			// The sync directory list is reloaded only when the connected user differs from the
			// previous connection.
			if(beforeUserId != nowUserId) {

				beforeUserId = nowUserId;
				SyncDirectorySqLiteHelper syncDirectorySqLiteHelper = null;
				List<SyncDirectory> list = null;
				try {
					syncDirectorySqLiteHelper = new SyncDirectorySqLiteHelper(
							this);
					list = syncDirectorySqLiteHelper
							.selectSyncDirectoryByUserID(nowUserId);
				} catch (Exception e) {
					e.printStackTrace();
					// Resetting to 0 makes the next connection with the same user try the load
					// again.
					beforeUserId = 0;
				} finally {
					if (syncDirectorySqLiteHelper != null) {
						syncDirectorySqLiteHelper.close();
					}
				}

				// This also runs after a failure, when list is still null, so Global then receives
				// null.
				global.setSyncDirectoryList(list);
			}
		}
	}

	@Override
	public void onDeviceDisconnect() {
	}
	
	@Override
	public synchronized void onScanFileFinished(boolean scanFileFinished, FileType scanFileType) {
		/*** 本地文件扫描线程监听回调 */
		if(scanFileFinished){
			isAudioScanning = isImageScanning = isVideoScanning = false;
		} else {
			switch (scanFileType) {
			case AUDIO:
				List<ScanThread> audioList = scanFileTypeListMap.get(scanFileType);
				if(audioList != null && !audioList.isEmpty()) audioList.remove(0);
				if(audioList == null || audioList.isEmpty()) isAudioScanning = false;
				break;
			case IMAGE:
				List<ScanThread> imageList = scanFileTypeListMap.get(scanFileType);
				if(imageList != null && !imageList.isEmpty()) imageList.remove(0);
				if(imageList == null || imageList.isEmpty()) isImageScanning = false;
				break;
			case VIDEO:
				List<ScanThread> videoList = scanFileTypeListMap.get(scanFileType);
				if(videoList != null && !videoList.isEmpty()) videoList.remove(0);
				if(videoList == null || videoList.isEmpty()) isVideoScanning = false;
				break;
			default:
				// NONE and other types clear all three flags, matching how a full scan raised them
				// together.
				isAudioScanning = isImageScanning = isVideoScanning = false;
				break;
			}
		}
		XLog.d(TAG, "isImageScanning = " + isImageScanning + ", isVideoScanning = " + isVideoScanning + ", isAudioScanning = " + isAudioScanning);
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if(intent != null){
			String scanFileType = intent.getStringExtra(SCAN_FILE_TYPE_PARAM);
			if("all".equals(scanFileType)){
		        scanLocalFiles(FileType.NONE);
			} else if("image".equals(scanFileType)){
		        scanLocalFiles(FileType.IMAGE);
			} else if("video".equals(scanFileType)){
		        scanLocalFiles(FileType.VIDEO);
			} else if("audio".equals(scanFileType)){
		        scanLocalFiles(FileType.AUDIO);
			}
		}
		
		if(syncBaseManager != null && syncBaseManager.isNeedRestart()) {
			syncBaseManager.startSyncWork();
		}
	}
	
	/**
	 * Watches each external media table and its descendant URIs, because the second argument is
	 * true; each observer reacts only to its own media type.
	 */
	public void registerContentObserver(Context context){
		ContentResolver contentResolver = context.getContentResolver();
		contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserverImage);
		contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, contentObserverVideo);
		contentResolver.registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, contentObserverAudio);
	}
	
	public void unregisterContentObserver(Context context){
		ContentResolver contentResolver = context.getContentResolver();
		contentResolver.unregisterContentObserver(contentObserverImage);
		contentResolver.unregisterContentObserver(contentObserverVideo);
		contentResolver.unregisterContentObserver(contentObserverAudio);
	}
	
	
	/**
	 * Acts only when ScanUtil reports a changed audio file count. Each such change cancels the
	 * pending timer and schedules a new one, so changes at 0 and 200 ms lead to a single scan at
	 * about 800 ms. The task then cancels its own Timer so that the timer thread ends.
	 */
	private ContentObserver contentObserverAudio = new ContentObserver(handler) {
		public void onChange(boolean selfChange) {
			boolean hasChange = ScanUtil.fileCountHasChange(context, FileType.AUDIO);
			XLog.d(TAG, "ContentObserverAudio onChange hasChange....." + hasChange);
			if (hasChange) {
				if(scanAudioTimer != null){
					scanAudioTimer.cancel();
				}
				final Timer audioTimer = new Timer();
				scanAudioTimer = audioTimer;
				audioTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						scanLocalFiles(FileType.AUDIO);
						audioTimer.cancel();
					}
				}, scanDelayTime);
			}
		}
	};

	/**
	 * Uses the same debounce as the audio observer, for images.
	 */
	private ContentObserver contentObserverImage = new ContentObserver(handler) {
		public void onChange(boolean selfChange) {
			boolean hasChange = ScanUtil.fileCountHasChange(context, FileType.IMAGE);
			XLog.d(TAG, "ContentObserverImage onChange hasChange..." + hasChange);
			if (hasChange) {
				if(scanImageTimer != null){
					scanImageTimer.cancel();
				}
				final Timer imageTimer = new Timer();
				scanImageTimer = imageTimer;
				imageTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						 scanLocalFiles(FileType.IMAGE);
						 imageTimer.cancel();
					}
				}, scanDelayTime);
			}
		}
	};
		
	/**
	 * Uses the same debounce as the audio observer, for videos.
	 */
	private ContentObserver contentObserverVideo = new ContentObserver(handler) {
		public void onChange(boolean selfChange) {
			boolean hasChange = ScanUtil.fileCountHasChange(context, FileType.VIDEO);
			XLog.d(TAG, "ContentObserverVideo onChange hasChange..." + hasChange);
			if (hasChange) {
				if(scanVideoTimer != null){
					scanVideoTimer.cancel();
				}
				final Timer videoTimer = new Timer();
				scanVideoTimer = videoTimer;
				videoTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						 scanLocalFiles(FileType.VIDEO);
						 videoTimer.cancel();
					}
				}, scanDelayTime);
			}
		}
	};
}
