/*
 * Runs the app's background work for transfers, heartbeat, a local HTTP server and automatic
 * reconnection, driven by start intents and by callbacks from Global and NetWorkUtil. onStart maps
 * each intent action, one of the OPTION string constants, to a call on the upload, download or
 * long-connection managers, the HTTP server, or the remote storage and file services. Device,
 * network, mount and setting callbacks start, stop, pause or resume the same queues as conditions
 * change. The auto-connect task is a Timer that retries login for the last user once a minute
 * until it connects, is refused or fails ten times.
 */
package com.priviren.xcloud.widget.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.R;
import com.priviren.xcloud.correspondence.ConnectionUtil;
import com.priviren.xcloud.correspondence.XCloudHttpServer;
import com.priviren.xcloud.database.SettingSqLiteHelper;
import com.priviren.xcloud.database.SyncDeviceSqLiteHelper;
import com.priviren.xcloud.database.UserSqliteHelper;
import com.priviren.xcloud.domain.Device;
import com.priviren.xcloud.domain.Setting;
import com.priviren.xcloud.domain.User;
import com.priviren.xcloud.interfaces.OnDeviceConnectChangedListener;
import com.priviren.xcloud.interfaces.OnNetworkChangeListener;
import com.priviren.xcloud.interfaces.OnNetworkTypeChangeListener;
import com.priviren.xcloud.interfaces.OnRemoteStorageMountStatusListener;
import com.priviren.xcloud.interfaces.OnSettingChangeListener;
import com.priviren.xcloud.interfaces.OnUserAutoLoginAndConnectEndListener;
import com.priviren.xcloud.services.impl.DeviceServiceImpl;
import com.priviren.xcloud.services.impl.DownloadQueueManager;
import com.priviren.xcloud.services.impl.LongConnectManager;
import com.priviren.xcloud.services.impl.RemoteFileServiceImpl;
import com.priviren.xcloud.services.impl.RemoteStorageServiceImpl;
import com.priviren.xcloud.services.impl.UploadQueueManager;
import com.priviren.xcloud.type.LoginResult;
import com.priviren.xcloud.type.NetworkType;
import com.priviren.xcloud.type.RemoteStorageMountStatus;
import com.priviren.xcloud.type.TransmissionTaskType;
import com.priviren.xcloud.util.NetWorkUtil;
import com.priviren.xcloud.util.NotificationUtil;
import com.priviren.xcloud.util.SettingUtil;
import com.priviren.xcloud.util.XLog;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 后台传输服务<br>
 * <br>包含以下功能：
 * <br>1.启动，停止上传队列
 * <br>2.启动，停止下载队列
 * <br>3.开启，关闭心跳
 * <br>4.开启，关闭本地服务器
 *
 */
public class NetTransmissionService extends Service implements
		OnDeviceConnectChangedListener, OnNetworkChangeListener, OnNetworkTypeChangeListener, OnRemoteStorageMountStatusListener, OnSettingChangeListener {
	/**启动上传任务*/
	public static final String OPTION_START_UPLOAD_TASK = "1";
	/**启动下载任务*/
	public static final String OPTION_START_DOWNLOAD_TASK = "2";
	/**停止上传任务*/
	public static final String OPTION_STOP_UPLOAD_TASK = "3";
	/**停止下载任务*/
	public static final String OPTION_STOP_DOWNLOAD_TASK = "4";
	/**启动心跳*/
	public static final String OPTION_START_HEART_BEAT = "5";
	/**停止心跳*/
	public static final String OPTION_STOP_HEART_BEAT = "6";
	/**立即发送一次心跳*/
	public static final String OPTION_FORCE_HEART = "7";
	/**启动后台自动连接设备任务*/
	public static final String OPTION_START_AUTO_CONNECT_TASK = "8";
	/**停止后台自动连接设备任务*/
	public static final String OPTION_STOP_AUTO_CONNECT_TASK = "9";
	/**启动本地Http服务器*/
	public static final String OPTION_START_LOCAL_HTTP_SERVER = "10";
	/**停止本地Http服务器*/
	public static final String OPTION_STOP_LOCAL_HTTP_SERVER = "11";
	/**强制检测一次USB挂载状态*/
	public static final String OPTION_FORCE_DETECT_USB_MOUNT_STATUS_ONCE = "12";
	/**强制立即同步一次远程文件信息*/
	public static final String OPTION_FORCE_SYNCHRONIZE_REMOTE_FILE_STATUS_ONCE = "13";
	
	
	/**
	 * Resolved once when the class loads and shared by every callback; the timer task reads its
	 * own local copy from Global.getInstance() on each run.
	 */
	static final Global global = Global.getInstance();
	/**自动登录设备的定时器轮询间隔*/
	private int AUTO_CONNECT_TIMER_INTERVAL = 1 * 60 * 1000;
	private Timer autoConnectTimer;
	/**
	 * volatile because it is written by stopAutoConnectTask, which the timer thread and login
	 * callback also call, and read in startAutoConnectTask on the caller's thread.
	 */
	private volatile boolean isStartedAutoConnectTask = false;
	
	/**上传队列管理器*/
	UploadQueueManager uploadQueueManager;
	/**下载队列管理器*/
	DownloadQueueManager downloadQueueManager;
	/**长连接管理器*/
	LongConnectManager longConnectManager;
	private RemoteStorageServiceImpl remoteStorageMountStatusService;
	private RemoteFileServiceImpl remoteFileServiceImpl;
	UserSqliteHelper userSqliteHelper;
	SettingSqLiteHelper settingSqLiteHelper;
	private SyncDeviceSqLiteHelper syncDeviceSqLiteHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		longConnectManager = new LongConnectManager(getApplicationContext());
		uploadQueueManager = new UploadQueueManager(getApplicationContext());
		downloadQueueManager = new DownloadQueueManager(getApplicationContext());
		remoteStorageMountStatusService = RemoteStorageServiceImpl.getInstance();
		remoteFileServiceImpl = RemoteFileServiceImpl.getInstance();

		userSqliteHelper = new UserSqliteHelper(getApplicationContext());
		settingSqLiteHelper = new SettingSqLiteHelper(getApplicationContext());
		syncDeviceSqLiteHelper = new SyncDeviceSqLiteHelper(getApplicationContext());
		
		// Each registration here has a matching unregister in onDestroy; keep the two lists in
		// step.
		NetWorkUtil.registerNetworkListener(this);
		global.registerOnSettingChangeListener(this);
		global.registerOnDeviceConnectChangedListenerAtFront(this);
		global.registerOnNetworkChange(this);
		global.registerOnRemoteStorageMountStatusListener(this);
	}
	
	@Override
	public void onDestroy() {
		// Listeners are removed before the workers are stopped, so these callbacks, several of
		// which start transfers, are no longer registered while shutdown runs.
		NetWorkUtil.unregisterNetworkListener(this);
		global.unregisterOnSettingChangeListener(this);
		global.unregisterOnDeviceConnectChangedListener(this);
		global.unregisterOnNetworkChange(this);
		global.unregisterOnRemoteStorageMountStatusListener(this);

		stopAutoConnectTask();
		
		// 程序退出时，自动停止全部服务以及断开连接
		new Thread() {
			@Override
			public void run() {
				uploadQueueManager.stopUploadTask();
				downloadQueueManager.stopDownloadTask();
				longConnectManager.stopHeart();
				//关闭本地Http服务器
				XCloudHttpServer.getInstance().stop();
				//断开连接
				ConnectionUtil.disconnectServer(1000 * 3);
			}
		}.start();
	
		if (userSqliteHelper != null) {
			userSqliteHelper.close();
		}
		if (settingSqLiteHelper != null) {
			settingSqLiteHelper.close();
		}
		if (syncDeviceSqLiteHelper != null) {
			syncDeviceSqLiteHelper.close();
		}
		super.onDestroy();
	}
	
	/**
	 * 启动自动连接任务
	 */
	private void startAutoConnectTask() {
		// The flag keeps a repeated start intent from adding a second timer while one is running;
		// a leftover timer is cancelled before the new one replaces it.
		if (!isStartedAutoConnectTask) {
			if (autoConnectTimer != null) {
				autoConnectTimer.cancel();
			}
			XLog.d("xCloud", "后台自动连接任务启动");
			autoConnectTimer = new Timer();
			isStartedAutoConnectTask = true;
			// First run is immediate (delay 0), then repeats every AUTO_CONNECT_TIMER_INTERVAL, 1
			// * 60 * 1000 = 60000 ms, once a minute.
			autoConnectTimer.schedule(new TimerTask() {
				/**允许连续失败的次数*/
				private static final int ALLOW_FAILED_TIMES = 10;
				/**失败的次数*/
				int failedTimes = 0;
				@Override
				public void run() {
					final Global global = Global.getInstance();
					if (global.isConnected()) {// 如果设备已经连接上，停止自动连接任务
						stopAutoConnectTask();
						return;
					}
					// 此处不影响Global中的User，只从数据库查询上次登录用户
					User lastUser = userSqliteHelper.getLastLoginUser();
					if (lastUser != null) {// 如果存在上次登录的设备使用的用户
						Setting setting = settingSqLiteHelper.getSettingById(lastUser.getId());
						// A missing setting row is filled with the default setting under the same
						// user id and saved, so later runs find it.
						if (setting == null) {// UserId在数据库中不存在则继续创建默认的配置
							setting = SettingUtil.newDefaultSetting();
							setting.setId(lastUser.getId());
							settingSqLiteHelper.saveSetting(setting);
						}
						global.setSetting(setting);
						
						// Login is attempted only when remember-login is set; otherwise the task
						// stops.
						if (setting.isRememberLogin()) {// 上次登录均需要记住登录信息
							final String lastDeviceKey = global.getLastLoginDeviceKey();
							global.setAutoLogining(true);
							ConnectionUtil.login(getApplicationContext(),
									lastUser.getUserName(), lastUser.getPassword(),
									new OnUserAutoLoginAndConnectEndListener() {
										
										@Override
										public void onUserAutoLoginAndConnectEnd(
												LoginResult loginResult,
												User loginUser) {
											// Cleared on every result, before the switch, so the
											// flag is not left set even if handling below throws.
											global.setAutoLogining(false);// 自动登录任务结束
											try {
												switch (loginResult) {
												case SUCCESS_AND_CONNECTED:
													failedTimes = 0;
													stopAutoConnectTask();
													break;

												case FAILED_USERNAME_PASSWORD_ERROR:
													// 如果服务器返回密码错误，则修改『记住密码』配置并停止自动连接任务
									            	Setting setting = Global.getInstance().getSettingClone();
									            	if (setting != null) {
										            	setting.setRememberLogin(false);
										            	SettingUtil.getInstance(getApplicationContext()).updateSettingById(setting);
									            	}
									            	failedTimes++;
									            	stopAutoConnectTask();
									            	break;
									            default:
									            	failedTimes++;
									            	break;
												}
												// Example: ten results in a row that fall to the
												// default branch raise failedTimes from 0 to 10 and
												// stop the task; a success in between resets it to
												// 0.
												if (failedTimes >= ALLOW_FAILED_TIMES) {
													stopAutoConnectTask();
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}, lastDeviceKey, false, false);
						} else {// 上次登录未选择记住登录信息，停止自动连接任务
							stopAutoConnectTask();
						}
					} else {// 上次登录的用户不存在
						stopAutoConnectTask();
					}
				}
			}, 0, AUTO_CONNECT_TIMER_INTERVAL);
		}
	}
	
	/**
	 * 关闭自动登录设备任务
	 */
	final synchronized void stopAutoConnectTask() {
		// synchronized and repeatable: it is called from the timer task, the login callback,
		// onStart and onDestroy, and only a call that finds a running timer cancels it. Cancelling
		// from inside run lets the current run finish but schedules no further runs.
		if (isStartedAutoConnectTask && autoConnectTimer != null) {
			XLog.d("xCloud", "后台自动连接任务停止");
			autoConnectTimer.cancel();
			isStartedAutoConnectTask = false;
		}
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// 如果applicationContext为空，则创建
		if (global.getApplicationContext() == null) {
			global.setApplicationContext(getApplicationContext());
		}
		
		// A null intent, or an action matching none of the OPTION constants, does nothing; calling
		// equals on the constant also tolerates a null action.
		if (intent != null) {
			String action = intent.getAction();
			/*
			 * 根据参数来判断后台执行什么操作
			 */
			if (OPTION_START_UPLOAD_TASK.equals(action)) {//启动上传任务
				uploadQueueManager.startUploadTask();
			} else if (OPTION_START_DOWNLOAD_TASK.equals(action)) {// 启动下载任务
				downloadQueueManager.startDownloadTask();
			} else if (OPTION_STOP_UPLOAD_TASK.equals(action)) {// 停止上传任务
				uploadQueueManager.stopUploadTask();
			} else if (OPTION_STOP_DOWNLOAD_TASK.equals(action)) {// 停止下载任务
				downloadQueueManager.stopDownloadTask();
			} else if (OPTION_START_HEART_BEAT.equals(action)) {// 开启心跳
				longConnectManager.startHeart();
			} else if (OPTION_STOP_HEART_BEAT.equals(action)) {// 停止心跳
				longConnectManager.stopHeart();
			} else if (OPTION_FORCE_HEART.equals(action)) {//立即发送一次心跳
				longConnectManager.forceHeart();
			} else if (OPTION_START_AUTO_CONNECT_TASK.equals(action)) {// 启动后台自动连接任务
				startAutoConnectTask();
			} else if (OPTION_STOP_AUTO_CONNECT_TASK.equals(action)) {// 停止后台自动连接任务
				stopAutoConnectTask();
			} else if (OPTION_START_LOCAL_HTTP_SERVER.equals(action)) {
				/*
				 * 开启本地服务器
				 */
				try {
					// A failure to start the server is only printed; the service keeps running.
					XCloudHttpServer.getInstance().start();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (OPTION_STOP_LOCAL_HTTP_SERVER.equals(action)) {
				/*
				 * 关闭本地服务器
				 */
				XCloudHttpServer.getInstance().stop();
			} else if (OPTION_FORCE_DETECT_USB_MOUNT_STATUS_ONCE.equals(action)) {
				remoteStorageMountStatusService.forceDetectOnce();
			} else if (OPTION_FORCE_SYNCHRONIZE_REMOTE_FILE_STATUS_ONCE.equals(action)) {
				remoteFileServiceImpl.forceSynchronizeOnce();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// No binder is offered, so the service is driven only through start intents.
		return null;
	}

	@Override
	public void onDeviceConnected(Device device, boolean isReconnect) {
		/*
		 * 启动监测远程存储设备状态服务
		 */
		remoteStorageMountStatusService.startDetectStatus();

		try {
			// The notification is shown only when the setting allows it and
			// global.hasActivityRunning() is true; its id 9 is the one onDeviceDisconnect removes.
			if(global.isAutoNotifyWhenConnected()){//根据设定，是否需要显示通知
				if (global.hasActivityRunning()) {
					// The two branches differ only in the fifth argument: false for a reconnect,
					// true otherwise.
					if(isReconnect){//如是重连，可不用播放提示音
						NotificationUtil.showMessageNotify(getApplicationContext(), getString(R.string.app_name),
								getApplicationContext().getString(R.string.notification_connected, device.getName()), 
								9, false, false, R.drawable.icon_notification);
					}else{
						NotificationUtil.showMessageNotify(getApplicationContext(), getString(R.string.app_name),
								getApplicationContext().getString(R.string.notification_connected, device.getName()), 
								9, false, true, R.drawable.icon_notification);
					}
				}
			}
			
			//根据设定，是否要关闭重连对话框
			if(global.isAutoShowReconnectDialogWhenDisconnected()){
				ConnectionUtil.closeReconnectDialog();
			}
			
			/*
			 * 如果新连接的设备与之前不是同一台设备，则清除传输队列
			 */
			Device preDevice = global.getPreConnectedDevice();
			// Switching to a device with a different key empties both transfer queues; the first
			// connect, with no previous device, keeps them.
			if (preDevice != null && !device.getKey().equals(preDevice.getKey())) {
				UploadQueueManager.clearAll(false);
				DownloadQueueManager.clearAll(false, false);
			}
		} catch (Exception e) {
			// Errors in the notification or queue steps are printed and swallowed; the status
			// detection started above stays on.
			e.printStackTrace();
		}
	}

	@Override
	public void onDeviceDisconnect() {
		/*
		 * 停止监测远程存储设备状态服务
		 */
		remoteStorageMountStatusService.stopDetectStatus();
		
		try{	
			//根据设定，是否需要移除通知
			if (global.isAutoNotifyWhenConnected()) {
				NotificationUtil.removeNotifycation(getApplicationContext(),
						9);
			}
			
			/*
			 * 设备断开后，停止传输任务
			 */
			uploadQueueManager.stopUploadTask();
			// Uploads stop entirely, but for downloads only the current task of type
			// TASK_XCLOUD_SHARE_DOWNLOAD is stopped.
			DownloadQueueManager.stopCurTask(TransmissionTaskType.TASK_XCLOUD_SHARE_DOWNLOAD, false, false);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	@Override
	public void onChange(final Context context, Intent intent, NetworkType oldType, NetworkInfo newWifiNetworkInfo,
			NetworkInfo newMobileNetworkInfo) {
		// Runs on its own thread so the callback returns at once. The LAN cache is cleared before
		// the list is fetched again, so the new network's devices replace the old ones; tourists
		// skip the online list.
		new Thread(){
			@Override
			public void run() {
				// 清除局域网设备列表缓存
				DeviceServiceImpl.getInstance().clearLanDeviceListCache();
				// 获取局域网设备列表
				DeviceServiceImpl.getInstance().getLanDeviceList(context, false, null);
				//重新获取设备列表
				if(!global.isTourist()){
					DeviceServiceImpl.getInstance().getOnlineDeviceListByUser(context, global.getUser(), null);
				}
			}
		}.start();

	}

	@Override
	public void onNetworkTypeChange(NetworkType networkType) {
		// 如果网络类型变化，需要停止上传与下载任务，重新检测网络是否可用
		try {
			// Null checks let a type change arriving before the managers exist pass without error.
			if(uploadQueueManager != null){
				uploadQueueManager.stopUploadTask();
			}
			if(downloadQueueManager != null){
				downloadQueueManager.stopDownloadTask();
			}
			
			try {
				// Forced after both queues are stopped, with its own catch so an error here is
				// reported separately.
				longConnectManager.forceHeart();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRemoteStorageMountStatusChanged(
			RemoteStorageMountStatus oldStatus,
			RemoteStorageMountStatus curStatus) {
		// Example: INIT_AND_CHECKING to NOT_MOUNT, the first check finding no USB, does nothing;
		// MOUNTED to NOT_MOUNT pauses both queues and, if the cache setting is on, stops file
		// sync. Any change to MOUNTED, whatever the old status, resumes.
		if(oldStatus != RemoteStorageMountStatus.STATUS_INIT_AND_CHECKING && curStatus == RemoteStorageMountStatus.STATUS_NOT_MOUNT){//断开USB
			if(global.isConfigUseRemoteFileCache()){
				/*
				 * 停止同步文件
				 */
				remoteFileServiceImpl.stopWorking();
			}
			/*
			 * 暂停上传和下载任务，但不停止
			 */
			UploadQueueManager.pauseAllFromUploadQueue(getApplicationContext());
			DownloadQueueManager.pauseAllFromDownloadQueue(getApplicationContext());
		}else if(curStatus == RemoteStorageMountStatus.STATUS_MOUNTED){
			if(global.isConfigUseRemoteFileCache()){
				/*
				 * 开始同步文件
				 */
				remoteFileServiceImpl.startWorking(getApplicationContext());
			}
			/*
			 * 将上传下载任务重置为等待中并启动上传与下载
			 */
			UploadQueueManager.resumeAllFromUploadQueue(getApplicationContext(), false);
			UploadQueueManager.startUploadTask(getApplicationContext());
			DownloadQueueManager.resumeAllFromDownloadQueue(getApplicationContext(), false);
			DownloadQueueManager.startDownloadTask(getApplicationContext());
		}
		
	}

	@Override
	public void onSettingChange(Setting setting) {
		if(setting != null){
			// Four cases: only-Wi-Fi while off Wi-Fi stops both queues; not only-Wi-Fi with any
			// network starts them; only-Wi-Fi on Wi-Fi starts them; not only-Wi-Fi with
			// NETWORK_TYPE_NONE matches no branch and leaves the queues as they are.
			if(setting.isOnlyWifi() && global.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI){//仅在WIFI状态下传输，因此需要停止传输任务
				uploadQueueManager.stopUploadTask();
				downloadQueueManager.stopDownloadTask();
			}else if(!setting.isOnlyWifi() && global.getNetworkType() != NetworkType.NETWORK_TYPE_NONE){//非WIFI状态下也可以传输，因此需要开启传输任务
				uploadQueueManager.startUploadTask();
				downloadQueueManager.startDownloadTask();
			}else if(setting.isOnlyWifi() && global.getNetworkType() == NetworkType.NETWORK_TYPE_WIFI){//仅在WIFI状态下传输，当前为WIFI，需要启动传输任务
				uploadQueueManager.startUploadTask();
				downloadQueueManager.startDownloadTask();
			}
		}

	}
	
}
