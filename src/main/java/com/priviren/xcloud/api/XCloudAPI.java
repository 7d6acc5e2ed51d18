/*
 * A static facade that outside code calls to use the SDK. Nearly every method forwards to one of a
 * few back ends: the Global singleton held in the global field (connection, login and config
 * state), DeviceServiceImpl (device discovery), ConnectionUtil (remote file and connection
 * requests), DownloadQueueManager and UploadQueueManager (transfer queues), AsyncThumbnailLoader,
 * and the local XCloudHttpServer. init must run first, because it stores the Application that the
 * queue methods later read back through global.getApplicationContext(). It also resets several
 * config flags, so any config calls made before it are overwritten.
 */
package com.priviren.xcloud.api;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.constant.ConnectionConstant;
import com.priviren.xcloud.constant.FileConstant;
import com.priviren.xcloud.constant.PublicConstant;
import com.priviren.xcloud.correspondence.ConnectionUtil;
import com.priviren.xcloud.correspondence.XCloudHttpServer;
import com.priviren.xcloud.domain.Device;
import com.priviren.xcloud.domain.DownloadFile;
import com.priviren.xcloud.domain.RemoteFile;
import com.priviren.xcloud.domain.UploadFile;
import com.priviren.xcloud.domain.User;
import com.priviren.xcloud.domain.dtconnection.CancelAsynFileOperateResponse;
import com.priviren.xcloud.domain.dtconnection.CreateAsynFileOperateResponse;
import com.priviren.xcloud.domain.dtconnection.FindFileResponse;
import com.priviren.xcloud.domain.dtconnection.GetAsynFileOperateResponse;
import com.priviren.xcloud.domain.dtconnection.GetDefaultDirFileNumResponse;
import com.priviren.xcloud.domain.dtconnection.GetDeviceByDeviceIdAndBdussResponse;
import com.priviren.xcloud.domain.dtconnection.GetDeviceByDeviceIdAndBdussResponse.GetDeviceByDeviceIdAndBdussResultType;
import com.priviren.xcloud.domain.dtconnection.GetFileChangeListResponse;
import com.priviren.xcloud.domain.dtconnection.GetRemoteImageDimensionResult;
import com.priviren.xcloud.domain.dtconnection.RemoteDirConfigResponse;
import com.priviren.xcloud.interfaces.DeviceFilter;
import com.priviren.xcloud.interfaces.ImageCallback;
import com.priviren.xcloud.interfaces.OnDeviceConnectChangedListener;
import com.priviren.xcloud.interfaces.OnDeviceConnectingChangedListener;
import com.priviren.xcloud.interfaces.OnFileDownloadListChangedListener;
import com.priviren.xcloud.interfaces.OnFileDownloadListener;
import com.priviren.xcloud.interfaces.OnFileUploadListChangedListener;
import com.priviren.xcloud.interfaces.OnFileUploadListener;
import com.priviren.xcloud.interfaces.OnLoginSessionChangedListener;
import com.priviren.xcloud.interfaces.OnLoginStatusChangedListener;
import com.priviren.xcloud.interfaces.OnRemoteStorageMountStatusListener;
import com.priviren.xcloud.interfaces.OnTransmissionTaskCreateSuccessListener;
import com.priviren.xcloud.interfaces.OnUserAutoLoginAndConnectEndListener;
import com.priviren.xcloud.interfaces.RemoteFileFilter;
import com.priviren.xcloud.services.impl.DeviceServiceImpl;
import com.priviren.xcloud.services.impl.DownloadQueueManager;
import com.priviren.xcloud.services.impl.RemoteFileServiceImpl;
import com.priviren.xcloud.services.impl.UploadQueueManager;
import com.priviren.xcloud.type.AddTransmissionTaskResult;
import com.priviren.xcloud.type.ConnectionTransmissionStatus;
import com.priviren.xcloud.type.CreateDirRemoteResult;
import com.priviren.xcloud.type.DeleteFileRemoteResult;
import com.priviren.xcloud.type.GetDefaultDirectoryType;
import com.priviren.xcloud.type.LanConnectResult;
import com.priviren.xcloud.type.MoveDirOrFileRemoteResult;
import com.priviren.xcloud.type.NetworkType;
import com.priviren.xcloud.type.RemoteFileType;
import com.priviren.xcloud.type.RenameDirOrFileRemoteResult;
import com.priviren.xcloud.type.TransmissionResult;
import com.priviren.xcloud.util.AsyncThumbnailLoader;
import com.priviren.xcloud.util.HttpUtil.OnDownloadFileListener;
import com.priviren.xcloud.util.MD5Util;
import com.priviren.xcloud.util.NetWorkUtil;
import com.priviren.xcloud.util.PasswordUtils;
import com.priviren.xcloud.widget.broadcast.BatteryChangedReceiver;
import com.priviren.xcloud.widget.broadcast.NetworkChangeReceiver;
import com.priviren.xcloud.widget.broadcast.ScreenChangeReceiver;
import com.priviren.xcloud.widget.service.NetTransmissionService;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 与服务器和远程主机交互接口，外部程序通过此类提供的接口使用SDK提供的功能
 * 请首先调用init进行初始化
 * 
 */
public final class XCloudAPI {
	/**
	 * 总管家
	 */
	static Global global = Global.getInstance();

	/**
	 * 获取当前连接设备的方法
	 * 
	 * @return 当前连接着的设备
	 */
	public static Device getCurConnectedDevice() {
		// Reads the device Global currently holds as connected; no network request is made here.
		return global.getCurConnectedDevice();
	}

	/**
	 * 获取上一次连接的设备
	 * 
	 * @return 上一次连接的设备
	 */
	public static Device getPreConnectedDevice() {
		return global.getPreConnectedDevice();
	}

	/**
	 * 获取当前网络的局域网内的设备列表
	 * 
	 * @param context
	 *            上下文
	 * @return 设备列表
	 */
	public static List<Device> getLanDevice(Context context) {
		// Runs a fresh LAN lookup through DeviceServiceImpl, with false and null as its extra
		// arguments, instead of reading the cached list that getLanDeviceCache returns.
		return DeviceServiceImpl.getInstance().getLanDeviceList(context, false,
				null);
	}

	/**
	 * 获取缓存的局域网内的设备列表
	 * 
	 * @param context
	 * @return 设备列表
	 */
	public static List<Device> getLanDeviceCache(Context context) {
		// The context argument is not passed on; the list comes from whatever DeviceServiceImpl
		// last cached.
		return DeviceServiceImpl.getInstance().getLanDeviceListCache();
	}

	/**
	 * 获取用户远程在线绑定的设备列表
	 * 
	 * @param context
	 *            this
	 * @param user
	 *            用户
	 * @return 远程设备列表
	 */
	private static List<Device> getOnlineDeviceListByUser(Context context,
			User user) {
		// Passes null as the third argument, the same pattern getLanDevice uses for the LAN
		// lookup.
		return DeviceServiceImpl.getInstance().getOnlineDeviceListByUser(
				context, user, null);
	}

	private static User getUser() {
		return global.getUser();
	}

	/**
	 * 获取用户远程在线绑定的设备列表缓存
	 * 
	 * @return 设备列表
	 */
	private static List<Device> getOnlineDeviceListCacheByUser() {
		return DeviceServiceImpl.getInstance().getUserDeviceListCache();
	}

	/**
	 * 查询上次连接过的设备密钥
	 * 
	 * @return 上次连接设备的密钥
	 */
	public static String getLastConnectedDeviceKey() {
		// The key is read from Global's last-login-device value, so it reflects whatever Global
		// last stored or loaded from preferences.
		return global.getLastLoginDeviceKey();
	}

	/**
	 * 查询上次连接过的设备名称
	 * 
	 * @return 上次连接设备的名称
	 */
	public static String getLastConnectedDeviceName() {
		return global.getLastLoginDeviceName();
	}

	/**
	 * 获取远程文件或目录的本地http地址
	 * 
	 * @param RemoteAbsPath
	 *            远程文件或目录的绝对路径
	 * @return 远程文件的本地http地址，路径为空时返回null
	 */
	public static String getLocalHttpUrlByRemoteAbsPath(String RemoteAbsPath) {
		// Stays null when the path is null or empty, so no lookup is made for those inputs.
		String localAbsPath = null;
		if (!TextUtils.isEmpty(RemoteAbsPath)) {
			localAbsPath = XCloudHttpServer
					.getLocalHttpAddressByRemoteAbsPath(RemoteAbsPath);
		}
		return localAbsPath;
	}

	/**
	 * 获取扩展的远程目录
	 * 
	 * @return 远程文件列表
	 */
	public static List<RemoteFile> getExtraRemoteDir() {
		return ConnectionUtil.getCustomDirectory();
	}

	/**
	 * 获取远程目录配置
	 * 
	 * @return 远程目录配置
	 */
	public static RemoteDirConfigResponse getRemoteDirConfigRemote() {
		return ConnectionUtil.getRemoteDirConfigRemote();
	}

	/**
	 * 获取远程文件(夹)的缩略图
	 * 
	 * @param context
	 *            Context
	 * @param RemoteAbsPath
	 *            远程文件(夹)的绝对路径
	 * @param width
	 *            图片宽
	 * @param height
	 *            图片高
	 * @param imageCallback
	 *            加载回调
	 * @return 远程文件(夹)的缩略图
	 */
	public static Drawable getRemoteThumbnail(Context context,
			String RemoteAbsPath, int width, int height,
			ImageCallback imageCallback) {
		// Forwards the requested width and height with null as the third argument; the loader may
		// return a Drawable now and report through imageCallback later.
		return AsyncThumbnailLoader.getInstance(context).loadDrawable(
				RemoteAbsPath, imageCallback, null, width, height);
	}

	/**
	 * 获取远程文件(夹)的缩略图
	 * 
	 * @param context
	 *            Context
	 * @param RemoteAbsPath
	 *            远程文件(夹)的绝对路径
	 * @param width
	 *            图片宽
	 * @param height
	 *            图片高
	 * @param imageCallback
	 *            加载回调
	 * @param localCachePath
	 *            本地缓存路径
	 * @param listener
	 *            下载监听
	 * @return 远程文件(夹)的缩略图
	 */
	public static Drawable getRemoteThumbnail(Context context,
			String RemoteAbsPath, int width, int height,
			ImageCallback imageCallback, String localCachePath,
			OnDownloadFileListener listener) {
		// This overload adds a local cache path and a download listener, and passes false as the
		// extra flag between them and the size.
		return AsyncThumbnailLoader.getInstance(context).loadDrawable(
				RemoteAbsPath, imageCallback, null, localCachePath, false,
				width, height, listener);
	}
	
	/**
	 * 获取远程文件(夹)的缩略图
	 * 
	 * @param context
	 *            Context
	 * @param RemoteAbsPath
	 *            远程文件(夹)的绝对路径
	 * @param imageCallback
	 *            加载回调
	 * @return 远程文件(夹)的缩略图
	 */
	public static Drawable getRemoteThumbnail(Context context,
			String RemoteAbsPath, ImageCallback imageCallback) {
		// No size is given here, so the loader's own overload decides the thumbnail dimensions.
		return AsyncThumbnailLoader.getInstance(context).loadDrawable(
				RemoteAbsPath, imageCallback);
	}
	
	/**
	 * 获取远程图片的宽和高
	 * 
	 * @param context
	 *            Context
	 * @param RemoteAbsPath
	 *            远程文件(夹)的绝对路径
	 * @return 远程图片的宽和高
	 */
	public static GetRemoteImageDimensionResult getRemoteThumbnailDimension(Context context,
			String RemoteAbsPath){
		// Only the path is forwarded; the context parameter is not used.
		return ConnectionUtil.getRemoteImageDimension(RemoteAbsPath);
	}

	/**
	 * 增加要下载的文件到下载队列
	 * 
	 * @param downloadFile
	 *            下载文件
	 * @return AddTransmissionTaskResult
	 */
	public static AddTransmissionTaskResult addDownloadFile(
			DownloadFile downloadFile) {
		// Uses the Application stored by init as the context, so this call depends on init having
		// run; false is passed as the third flag.
		return DownloadQueueManager.addToDownloadQueue(downloadFile, global
				.getApplicationContext(), false);
	}

	/**
	 * 增加要下载的文件列表到下载队列
	 * 
	 * @param lsDownloadFile
	 *            下载文件列表
	 */
	public static void addDownloadFileList(List<DownloadFile> lsDownloadFile) {
		// The list variant passes null and false as extra arguments and gives no per-file result
		// back to the caller.
		DownloadQueueManager.addToDownloadQueue(lsDownloadFile, global
				.getApplicationContext(), false, null, false);
	}

	/**
	 * 增加要上传的文件到上传队列
	 * 
	 * @param uploadFile
	 *            上传文件
	 * @return AddTransmissionTaskResult
	 */
	public static AddTransmissionTaskResult addUploadFile(UploadFile uploadFile) {
		// Same pattern as addDownloadFile: the context comes from Global and false is passed as
		// the last flag.
		return UploadQueueManager.addToUploadQueue(uploadFile, global
				.getApplicationContext(), false);
	}

	/**
	 * 增加要上传的文件列表到上传队列
	 * 
	 * @param lsUploadFile
	 *            上传文件列表
	 */
	public static void addUploadFileList(List<UploadFile> lsUploadFile) {
		// Mirrors addDownloadFileList for uploads; no result is returned.
		UploadQueueManager.addToUploadQueue(lsUploadFile, global
				.getApplicationContext(), false, null, false);
	}

	/**
	 * 取消异步文件操作任务
	 * 
	 * @param asynTaskId
	 *            任务ID
	 */
	public static CancelAsynFileOperateResponse cancelAsynFileOperateRemote(
			int asynTaskId) {
		return ConnectionUtil.cancelAsynFileOperateRemote(asynTaskId);
	}

	/**
	 * 清除下载队列中的文件
	 */
	public static void clearDownloadFile() {
		// Passes true and false to the queue manager; unlike clearDownloadFileFinished, no success
		// flag is returned.
		DownloadQueueManager.clearFromDownloadQueue(true, false);
	}

	/**
	 * 清除已完成的下载任务
	 */
	public static boolean clearDownloadFileFinished() {
		return DownloadQueueManager.clearFromDownloadFinishedList();
	}

	/**
	 * 清除上传队列中的文件
	 */
	public static void clearUploadFile() {
		// The upload version takes a single true flag, while the download clear takes two flags.
		UploadQueueManager.clearFromUploadQueue(true);
	}

	/**
	 * 清除已完成的上传任务
	 */
	public static boolean clearUploadFileFinished() {
		return UploadQueueManager.clearFromUploadFinishedList();
	}

	/**
	 * 设置当连接成功建立后是否通知外部程序
	 * 
	 * @param isNotify
	 *            是否通知
	 */
	public static void configAutoNotifyWhenConnected(boolean isNotify) {
		// init sets this to false, so a call made before init is overwritten.
		global.setAutoNotifyWhenConnected(isNotify);
	}

	/**
	 * 设置当与设备的连接断开后是否显示重连的对话框
	 * 
	 * @param isNotify
	 *            是否显示
	 */
	public static void configAutoShowReconnectDialogWhenDisconnected(
			boolean isNotify) {
		// init also resets this to false, so configure it after init.
		global.setAutoShowReconnectDialogWhenDisconnected(isNotify);
	}

	/**
	 * 设置调试模式
	 * 
	 * @param isDebug
	 *            是否调试
	 */
	public static void configDebug(boolean isDebug) {
		// Writes a process-wide static flag directly, so it affects every user of
		// PublicConstant.DEBUGABLE, not only this facade.
		PublicConstant.DEBUGABLE = isDebug;
	}

	/**
	 * 设置发现设备的过滤器
	 * 
	 * @param filter
	 *            DeviceFilter
	 */
	public static void configDeviceFilter(DeviceFilter filter) {
		global.setDeviceFilter(filter);
	}

	/**
	 * 设置同时下载的最大任务数，只接受大于0的值
	 * 
	 * @param count
	 */
	public static void configDownloadConcurrentTaskMaxCount(int count) {
		// A value of zero or less is ignored silently and the previous count stays; for example, 0
		// leaves TASK_DOWNLOAD_THREAD_COUNT unchanged.
		if (count > 0) {
			ConnectionConstant.TASK_DOWNLOAD_THREAD_COUNT = count;
		}
	}

	/**
	 * 设置心跳间隔
	 * 
	 * @param configHeartbeatInterval
	 *            心跳间隔
	 */
	public static void configHeartbeatInterval(int configHeartbeatInterval) {
		// Unlike the task-count setters, there is no range check here; any int is handed to
		// Global.
		global.setConfigHeartbeatInterval(configHeartbeatInterval);
	}

	/**
	 * 配置本地 Http服务端口号
	 * 
	 * @param port
	 *            端口号
	 * @return true 设置成功 否则失败
	 */
	public static boolean configLocalHttpServerPort(int port) {
		boolean succ = false;
		// Only ports 1 through 65534 are accepted. For example, 8080 is stored and returns true,
		// while 0 or 65535 returns false and leaves HTTP_LOCAL_PORT unchanged.
		if (port > 0 && port < 65535) {
			ConnectionConstant.HTTP_LOCAL_PORT = port;
			succ = true;
		}
		return succ;
	}

	/**
	 * 设置本地保存文件的根目录
	 * 
	 * @param rootPath
	 *            本地根目录路径
	 */
	public static void configLocalRootSavePath(String rootPath) {
		// The path is handed to FileConstant as given; no existence or emptiness check is done
		// here.
		FileConstant.setRootSavePath(rootPath);
	}

	/**
	 * 设置默认是否只在wifi情况下传输
	 * 
	 * @param onlyWifiTransfer
	 *            true 只在wifi下传输，否则为任何网络下都传输
	 */
	public static void configOnlyWifiTransferDefault(boolean onlyWifiTransfer) {
		// Sets the default held by Global, which is separate from the value set by
		// setOnlyWifiTransfer.
		global.setOnlyWifiTransferDefault(onlyWifiTransfer);
	}

	/**
	 * 设置远程文件列表缓存的检查间隔
	 * 
	 * @param interval
	 *            检查时间间隔
	 */
	public static void configRemoteFileCacheUpdateInterval(int interval) {
		// No range check; the interval goes straight to the RemoteFileServiceImpl singleton.
		RemoteFileServiceImpl.getInstance().setCheckInterval(interval);
	}

	/**
	 * 配置传输任务容许失败的最大次数，只接受大于0的值
	 * 
	 * @param allowFailedMaxTimes
	 */
	public static void configTransferAllowRetryMaxCount(
			int allowFailedMaxTimes) {
		// Values of zero or less are ignored, so the allowed retry count can never be set to 0
		// through this method.
		if (allowFailedMaxTimes > 0) {
			ConnectionConstant.TRANSMISSION_ALLOW_FAILED_MAX_TIMES = allowFailedMaxTimes;
		}
	}

	/**
	 * 设置同时上传的最大任务数，只接受大于0的值
	 * 
	 * @param count
	 */
	public static void configUploadConcurrentTaskMaxCount(int count) {
		// Same rule as the download counterpart: a count of zero or less leaves the current value.
		if (count > 0) {
			ConnectionConstant.TASK_UPLOAD_THREAD_COUNT = count;
		}
	}

	/**
	 * 设置是否启用远程文件列表缓存
	 * 
	 * @param isUse
	 *            是否启用
	 */
	public static void configUseRemoteFileCache(boolean isUse) {
		// init calls this with false, so enabling the cache only lasts if it is done after init.
		global.setConfigUseRemoteFileCache(isUse);
	}

	/**
	 * 传输方式是否启用Http迅雷下载
	 * 
	 * @param use
	 */
	public static void configUseThunderInHttp(boolean use) {
		// Only stores the flag in Global; this class does not read it back.
		global.setUseThunderInHttp(use);
	}

	/**
	 * @param context
	 *            Context
	 * @param user
	 *            用户
	 * @param device
	 *            远程设备
	 * @return true 连接成功
	 */
	private static boolean connectDeviceByUser(Context context, User user,
			Device device) {
		// The result stays false and nothing is attempted if any of context, user or device is
		// null.
		boolean succ = false;
		if (context != null && user != null && device != null) {
			String password = user.getPassword();
			// A null password is passed on as null, without the getRealEncryptionPassword
			// conversion.
			if (password != null) {
				password = PasswordUtils.getRealEncryptionPassword(password);
			}
			// The device decides the route: a LAN device goes through userConnectLANDevice, any
			// other device through userConnectWANDevice, with the same user name and converted
			// password.
			if (device.isLanDevice()) {
				succ = ConnectionUtil.userConnectLANDevice(context, user
						.getUserName(), password, device);
			} else {
				succ = ConnectionUtil.userConnectWANDevice(context, user
						.getUserName(), password, device);
			}
		}
		return succ;
	}

	/**
	 * 连接设备方法，适用于局域网连接设备和远程连接远程主机
	 * 
	 * 
	 * @param context
	 *            上下文
	 * @param device
	 *            连接设备
	 * @param userName
	 *            局域网登录用户名
	 * @param password
	 *            局域网登录密码
	 * 
	 * @return XCloudAPIConnectType
	 */
	public static XCloudAPIConnectType connectDeviceRemoteForBaidu(
			Context context, Device device, String userName,
			String password) {
		// Starts as a network error, so every path that neither succeeds nor hits an auth-code
		// failure reports TYPE_FAILED_NET_ERROR.
		XCloudAPIConnectType connectType = XCloudAPIConnectType.TYPE_FAILED_NET_ERROR;

		// In tourist state an offline login with fixed credentials runs first. This happens even
		// when context or device is null and the connect below is skipped.
		if (global.isTourist()){
			ConnectionUtil.offlineLogin(context, "baidu", "baidu");
		}
		if (context != null && device != null) {
			if (device.isLanDevice()) { // 若是局域网设备
				// A LAN connect needs both credentials; if either is null, no attempt is made and
				// the network-error default is returned.
				if (userName != null && password != null) {
					LanConnectResult connectResult = ConnectionUtil
							.connectLanDevice(context, device, userName,
									password);
					// Four success results map to TYPE_SUCCESS and the two auth-code failures map
					// to TYPE_FAILED_USER_ERROR. Every other LanConnectResult falls to default and
					// keeps the network-error value.
					switch (connectResult) {
					case SUCCESS_RECONNECT:
					case SUCCESS_CONFIRM:
					case SUCCESS_USER_MAPPING:
					case SUCCESS_VERIFICATION_CODE_MAPPING:
						connectType = XCloudAPIConnectType.TYPE_SUCCESS;
						break;
					case FAILED_NEED_AUTH_CODE_NEW:
					case FAILED_NEED_AUTH_CODE_OLD:
						connectType = XCloudAPIConnectType.TYPE_FAILED_USER_ERROR;
						break;
					default:
						break;
					}
				}
			} else { // 若是广域网设备
				// For non-LAN devices, userName and password are ignored; only the boolean from
				// connectWanDevice decides success.
				boolean isConnectSuc = ConnectionUtil.connectWanDevice(context,
						device);
				if (isConnectSuc) {
					connectType = XCloudAPIConnectType.TYPE_SUCCESS;
				}
			}
		}
		return connectType;
	}

	/**
	 * 创建异步文件操作任务
	 * 
	 * @param optType
	 *            操作类型
	 * @param asyncType
	 *            同步判断参数
	 * @param fromPathList
	 *            来源地址
	 * @param toPath
	 *            目标地址
	 **/
	public static CreateAsynFileOperateResponse createAsynFileOperateRemote(
			int optType, int asyncType, List<String> fromPathList, String toPath) {
		// optType and asyncType are passed through unchecked; the returned response carries the
		// task id used by the status and cancel calls.
		return ConnectionUtil.createAsynFileOperateRemote(optType, asyncType,
				fromPathList, toPath);
	}

	/**
	 * 建立远程目录
	 * 
	 * @param RemoteAbsPath
	 *            需要新建的文件夹的绝对路径
	 */
	public static CreateDirRemoteResult createRemoteDir(String RemoteAbsPath) {
		// Delegates with the absolute path; the outcome is reported in the returned
		// CreateDirRemoteResult, not thrown.
		return ConnectionUtil.createDirRemote(RemoteAbsPath);
	}

	/**
	 * 删除远程文件或目录
	 * 
	 * @param RemoteAbsPath
	 *            需要删除的文件(夹)的绝对路径
	 */
	public static DeleteFileRemoteResult deleteRemoteFileOrDir(
			String RemoteAbsPath) {
		// The same call serves both files and directories; the result type reports the outcome.
		return ConnectionUtil.deleteFileRemote(RemoteAbsPath);
	}

	/**
	 * 根据关键字和文件类型查找远程文件
	 * 
	 * @param pageIndex
	 *            当前页码
	 * @param remoteFileType
	 *            文件类型
	 * @param keyWord
	 *            文件名关键字
	 * @param minSize
	 *            最小文件大小
	 * @param maxSize
	 *            最大文件大小
	 * @param minDate
	 *            最早日期
	 * @param maxDate
	 *            最晚日期
	 * 
	 * @return 查找结果
	 */
	public static FindFileResponse findFileRemote(int pageIndex,
			RemoteFileType remoteFileType, String keyWord, long minSize,
			long maxSize, Date minDate, Date maxDate) {
		// The first two arguments are fixed to 2 and "", the same pair getFileChangeListRemote
		// passes, so callers cannot choose them here.
		return ConnectionUtil.findFileRemote(2, "", pageIndex, remoteFileType,
				keyWord, minSize, maxSize, minDate, maxDate);
	}

	/**
	 * 获取异步文件操作任务状态
	 * 
	 * @param asynTaskId
	 *            任务ID
	 */
	public static GetAsynFileOperateResponse getAsynFileOperateStatusRemote(
			int asynTaskId) {
		// Use the task id from createAsynFileOperateRemote to poll the progress of the same task.
		return ConnectionUtil.getAsynFileOperateStatusRemote(asynTaskId);
	}

	/**
	 * 获取远程文件变化列表
	 * 
	 * @param cursor
	 *            获取文件列表变化起始游标，为空时使用"0"
	 * @return 文件变化列表
	 */
	public static GetFileChangeListResponse getFileChangeListRemote(
			String cursor) {
		// Both null and "" are normalised to "0" before the request, so the remote call always
		// receives a non-empty cursor.
		if (TextUtils.isEmpty(cursor)) {
			cursor = "0";
		}
		// Like findFileRemote, this passes 2 and "" as fixed arguments after the cursor.
		return ConnectionUtil.getFileChangeListRemote(cursor,
					2, "");
	}

	/**
	 * 获取远程主要目录下该类型的全部文件
	 * 
	 * @param directoryType
	 *            获取的目录类型
	 * 
	 * @return List<RemoteFile> 远程主机文件列表，类型为空时返回null
	 * @throws ConnectException
	 *             获取文件数量失败
	 */
	public static List<RemoteFile> getRemoteFilesByTypeInAllFile(
			GetDefaultDirectoryType directoryType) throws ConnectException {
		// Stays null when directoryType is null, and in that case no request is sent.
		List<RemoteFile> result = null;
		if (directoryType != null) {
			// Makes two requests: first the file count for the directory type, then the listing,
			// with that count passed along as one of the bounds.
			GetDefaultDirFileNumResponse fileNumResponse = ConnectionUtil
					.getDefaultDirectoryFileNum(directoryType);
			if (fileNumResponse.isSuccess()) {
				result = ConnectionUtil.getDefaultDirectory(new RemoteFile(),
						directoryType, 0, fileNumResponse.getFileNum(), 0, 0, null);
			} else {
				// A failed count request throws instead of returning an empty or partial list, so
				// callers can tell a failure from an empty directory.
				throw new ConnectException();
			}
		}
		return result;
	}

	/**
	 * 获取某个远程目录下的文件
	 * 
	 * @param remoteFile
	 *            远程目录
	 * @return List<RemoteFile> 远程主机文件列表
	 * @throws ConnectException
	 */
	public static List<RemoteFile> getRemoteFilesInDir(RemoteFile remoteFile)
			throws ConnectException {
		// Any ConnectException raised by ConnectionUtil reaches the caller unchanged.
		return ConnectionUtil.getDirectory(remoteFile);
	}

	/**
	 * 获取某个远程目录下的文件
	 * 
	 * @param remoteFile
	 *            远程目录
	 * @param remoteFileFilter
	 *            文件过滤器
	 * @return 远程主机文件列表
	 * @throws ConnectException
	 */
	public static List<RemoteFile> getRemoteFilesInDir(RemoteFile remoteFile,
			RemoteFileFilter remoteFileFilter) throws ConnectException {
		// Same as the single-argument form, but the filter is passed to ConnectionUtil with the
		// directory.
		return ConnectionUtil.getDirectory(remoteFile, remoteFileFilter);
	}

	/**
	 * 获取已完成的下载任务列表
	 * 
	 * @return List<DownloadFile> 已完成的下载任务列表
	 */
	public static List<DownloadFile> getDownloadFileFinishedList() {
		return DownloadQueueManager.getDownloadFileFinishedList();
	}

	/**
	 * 获取下载任务队列
	 * 
	 * @return List<DownloadFile> 下载任务队列
	 */
	public static List<DownloadFile> getDownloadFileList() {
		return DownloadQueueManager.getDownloadFileList();
	}

	/**
	 * 获取已完成的上传任务列表
	 * 
	 * @return List<UploadFile> 已完成的上传任务列表
	 */
	public static List<UploadFile> getUploadFileFinishedList() {
		return UploadQueueManager.getUploadFileFinishedList();
	}

	/**
	 * 获取上传任务队列
	 * 
	 * @return List<UploadFile> 上传任务队列
	 */
	public static List<UploadFile> getUploadFileList() {
		return UploadQueueManager.getUploadFileList();
	}

	/**
	 * 同步获取上传文件传输速度
	 * 
	 * @param fileTaskId
	 *            任务ID
	 * @param loadFilePath
	 *            文件路径
	 * @return 上传文件传输速度
	 */
	public static long getUploadFileTransferSpeedSyn(int fileTaskId,
			String loadFilePath) {
		// Stays 0 when the status string is null or empty.
		long transSpeed = 0;
		// 查询类型1：传输速度
		String transSpeedStr = ConnectionUtil.getTransmissionStatus(
				1, loadFilePath, fileTaskId);
		if (!TextUtils.isEmpty(transSpeedStr)) {
			// Parses the string as a float, multiplies by 1024 and truncates. For example, "2.5"
			// becomes 2560 and "0.3" becomes 307. A non-numeric string throws
			// NumberFormatException.
			transSpeed = (long) (Float.parseFloat(transSpeedStr) * 1024);
		}
		return transSpeed;
	}

	/**
	 * 同步获取上传文件传输状态
	 * 
	 * @param fileTaskId
	 *            任务ID
	 * @param loadFilePath
	 *            文件路径
	 * @return 上传文件传输状态
	 */
	public static ConnectionTransmissionStatus getUploadFileTransferStatusSyn(
			int fileTaskId, String loadFilePath) {
		// 查询类型5：传输状态
		return ConnectionTransmissionStatus.getObjectByValue(ConnectionUtil
				.getTransmissionStatus(5, loadFilePath,
						fileTaskId));
	}

	/**
	 * 同步获取上传文件已传输大小
	 * 
	 * @param fileTaskId
	 *            任务ID
	 * @param loadFilePath
	 *            文件路径
	 * @return 上传文件已传输大小
	 */
	public static long getUploadFileTransferredSizeSyn(int fileTaskId,
			String loadFilePath) {
		// Stays 0 when no status string comes back.
		long transSize = 0;
		// 查询类型3：已传输大小
		String transSizeStr = ConnectionUtil.getTransmissionStatus(
				3, loadFilePath, fileTaskId);
		if (!TextUtils.isEmpty(transSizeStr)) {
			// Parsed as a whole number, so "12345" gives 12345, while a decimal string such as
			// "1.5" throws NumberFormatException.
			transSize = Long.parseLong(transSizeStr);
		}
		return transSize;
	}
	
	/**
	 * 获取DES加密后的字符串
	 * @param text 需要加密的字符串
	 */
	public static String getEncryption(String text){
		return ConnectionUtil.getDesEncrypt(text);
	}
	
	/**
	 * 登录到远程服务器
	 * @param context Context
	 * @param userName 用户名
	 * @param password 密码
	 * @param isAutoLogin 是否自动登录
	 * @param authCode 登录验证码
	 */
	private static void login(Context context,String userName,String password,boolean isAutoLogin,String authCode,boolean requestDevice,OnUserAutoLoginAndConnectEndListener listener){
		// A password not yet in encrypted form is encrypted first. The real-password conversion
		// below is then applied to that encrypted form, so the order of these two steps matters.
		if (password != null && !PasswordUtils.isEncryptionPassword(password)) {
			password = PasswordUtils.encryptionPassword(password);
		}
		password = PasswordUtils.getRealEncryptionPassword(password);
		
		// Forwards the flags in ConnectionUtil.login's own order: listener, authCode,
		// requestDevice, a fixed false, then isAutoLogin.
		ConnectionUtil.login(context, userName, password, listener, authCode, requestDevice,false,isAutoLogin);
	}
	
	
	private static boolean isLogin(){
		// These four helpers read separate login-state flags from Global.
		return global.isLogin();
	}
	private static boolean isTourist(){
		return global.isTourist();
	}
	private static boolean isLogining(){
		return global.isLogining();
	}
	private static boolean isUnLogin(){
		return global.isUnlogin();
	}
	
	/**
	 * 从远程服务器注销
	 * @param context Context
	 */
	private static void logout(Context context){
		// Delegates the logout to ConnectionUtil with the given context.
		ConnectionUtil.unLogin(context);
	}

	/**
	 * 移动远程文件或目录
	 * 
	 * @param from
	 *            源文件路径
	 * @param to
	 *            目标文件路径
	 */
	public static MoveDirOrFileRemoteResult moveRemoteFileOrDir(String from,
			String to) {
		// Both paths are forwarded unchanged; the result object reports success or failure.
		return ConnectionUtil.moveFileRemote(from, to);
	}

	/**
	 * 恢复保存的Global数据
	 * 
	 * @param savedInstanceState
	 *            Bundle
	 */
	public static void onRestoreInstanceState(Bundle savedInstanceState) {
		// Pair this with onSaveInstanceState so that Global's state survives the host being
		// recreated.
		global.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 存储Global的数据
	 * 
	 * @param savedInstanceState
	 */
	public static void onSaveInstanceState(Bundle savedInstanceState) {
		// Writes Global's state into the Bundle for onRestoreInstanceState to read back.
		global.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * 暂停所有下载任务
	 * 
	 * @return
	 */
	public static boolean pauseAllDownloadFile() {
		// Uses the Application context stored by init, as every pause and resume method here does.
		return DownloadQueueManager.pauseAllFromDownloadQueue(global
				.getApplicationContext());
	}

	/**
	 * 暂停所有上传任务
	 * 
	 * @return
	 */
	public static boolean pauseAllUploadFile() {
		return UploadQueueManager.pauseAllFromUploadQueue(global
				.getApplicationContext());
	}

	/**
	 * 暂停文件下载
	 * 
	 * @param downloadFile
	 *            下载任务
	 * @return
	 */
	public static boolean pauseDownloadFile(DownloadFile downloadFile) {
		// Pauses a single task; the list overload below does the same for several tasks at once.
		return DownloadQueueManager.pauseDownloadFromDownloadQueue(global
				.getApplicationContext(), downloadFile);
	}

	/**
	 * 暂停文件下载
	 * 
	 * @param lsDownloadFile
	 */
	public static boolean pauseDownloadFile(List<DownloadFile> lsDownloadFile) {
		return DownloadQueueManager.pauseDownloadFromDownloadQueue(global
				.getApplicationContext(), lsDownloadFile);
	}

	/**
	 * 暂停文件上传
	 * 
	 * @param uploadFile
	 *            上传任务
	 * @return
	 */
	public static boolean pauseUploadFile(UploadFile uploadFile) {
		return UploadQueueManager.pauseUploadFromUploadQueue(global
				.getApplicationContext(), uploadFile);
	}

	/**
	 * 暂停文件上传
	 * 
	 * @param lsUploadFile
	 */
	public static boolean pauseUploadFile(List<UploadFile> lsUploadFile) {
		// The upload list overload calls pauseUploadFromUpload, not pauseUploadFromUploadQueue as
		// the single-file form does.
		return UploadQueueManager.pauseUploadFromUpload(global
				.getApplicationContext(), lsUploadFile);
	}

	/**
	 * 注册设备连接状态监听
	 */
	public static void registerOnDeviceConnectChangedListener(
			OnDeviceConnectChangedListener listener) {
		// Listener registration is held by Global; call the matching unregister method to stop
		// callbacks.
		global.registerOnDeviceConnectChangedListener(listener);
	}

	/**
	 * 注册设备连接中状态监听
	 */
	public static void registerOnDeviceConnectingChangedListener(
			OnDeviceConnectingChangedListener listener) {
		global.registerOnDeviceConnectingChangedListener(listener);
	}

	/**
	 * 远程文件下载队列状态监听
	 * 
	 * @param listener
	 */
	public static void registerOnFileDownloadListChangedListener(
			OnFileDownloadListChangedListener listener) {
		// Download listeners are held by DownloadQueueManager, not Global, so they must be removed
		// through the matching unregister method below.
		DownloadQueueManager.registerFileDownloadListChangedListener(listener);
	}

	/**
	 * 远程文件下载状态监听
	 * 
	 * @param listener
	 */
	public static void registerOnFileDownloadListener(
			OnFileDownloadListener listener) {
		DownloadQueueManager.registerFileDownloadListener(listener);
	}

	/**
	 * 远程文件上传队列状态监听
	 * 
	 * @param listener
	 */
	public static void registerOnFileUploadListChangedListener(
			OnFileUploadListChangedListener listener) {
		UploadQueueManager.registerFileUploadListChangedListener(listener);
	}

	/**
	 * 远程文件上传状态监听
	 * 
	 * @param listener
	 */
	public static void registerOnFileUploadListener(OnFileUploadListener listener) {
		UploadQueueManager.registerFileUploadListener(listener);
	}
	
	/**
	 * 注册登录会话监听
	 * @param listener 监听器
	 */
	public static void registerOnLoginSessionChangedListener(OnLoginSessionChangedListener listener){
		global.registerOnLoginSessionChangedListener(listener);
	}

	/**
	 * 注册登录状态监听
	 * @param listener 监听器
	 */
	public static void registerOnLoginStatusChangedListener(OnLoginStatusChangedListener listener){
		global.registerOnLoginStatusChangedListener(listener);
	}

	/**
	 * 远程存储挂载状态监听
	 * 
	 * @param listener
	 */
	public static void registerOnRemoteStorageMountStatusChangedListener(
			OnRemoteStorageMountStatusListener listener) {
		global.registerOnRemoteStorageMountStatusListener(listener);
	}

	/**
	 * 移除下载任务
	 * 
	 * @param downloadFile
	 *            下载任务
	 * @return
	 */
	public static boolean removeDownloadFile(DownloadFile downloadFile) {
		// Passes true as the second flag; the list overload passes the same.
		return DownloadQueueManager.removeFromDownloadQueue(downloadFile, true);
	}

	/**
	 * 移除下载任务
	 * 
	 * @param lsDownloadFile
	 */
	public static boolean removeDownloadFile(List<DownloadFile> lsDownloadFile) {
		return DownloadQueueManager.removeFromDownloadQueue(lsDownloadFile,
				true);
	}

	/**
	 * 移除下载已完成任务
	 * 
	 * @param downloadFile
	 * @return
	 */
	public static boolean removeDownloadFileFinished(DownloadFile downloadFile) {
		// Removes from the finished list only, leaving the active download queue untouched.
		return DownloadQueueManager.removeFromDownloadFinished(downloadFile);
	}

	/**
	 * 移除下载已完成任务
	 * 
	 * @param lsDownloadFile
	 * @return 全部移除成功返回true
	 */
	public static boolean removeDownloadFileFinished(
			List<DownloadFile> lsDownloadFile) {
		boolean succeed = true;
		boolean temp = true;
		// Every item is tried even after a failure. For example, with three items where the second
		// fails, all three are attempted and false is returned. An empty list returns true, and a
		// null list throws NullPointerException.
		for (DownloadFile downloadFile : lsDownloadFile) {
			temp = removeDownloadFileFinished(downloadFile);
			if (!temp) {
				succeed = false;
			}
		}
		return succeed;
	}

	/**
	 * 移除上传任务
	 * 
	 * @param uploadFile
	 *            上传任务
	 * @return
	 */
	public static boolean removeUploadFile(UploadFile uploadFile) {
		// Passes true as the second flag, matching removeDownloadFile.
		return UploadQueueManager.removeFromUploadQueue(uploadFile, true);
	}

	/**
	 * 移除上传任务
	 * 
	 * @param lsUploadFile
	 */
	public static boolean removeUploadFile(List<UploadFile> lsUploadFile) {
		return UploadQueueManager.removeFromUploadQueue(lsUploadFile, true);
	}

	/**
	 * 移除上传已完成任务
	 * 
	 * @return
	 */
	public static boolean removeUploadFileFinished(UploadFile uploadFile) {
		return UploadQueueManager.removeFromUploadFinished(uploadFile);
	}

	/**
	 * 移除上传已完成任务
	 * 
	 * @return 全部移除成功返回true
	 */
	public static boolean removeUploadFileFinished(List<UploadFile> lsUploadFile) {
		boolean succeed = true;
		boolean temp = true;
		// Same all-items rule as the download version: the loop keeps going past failures and the
		// result is true only if every removal succeeded.
		for (UploadFile uploadFile : lsUploadFile) {
			temp = removeUploadFileFinished(uploadFile);
			if (!temp) {
				succeed = false;
			}
		}
		return succeed;
	}

	/**
	 * 给远程文件(夹)重命名
	 * 
	 * @param newRemoteAbsPath
	 *            新的绝对路径
	 * @param RemoteAbsPath
	 *            老的绝对路径
	 */
	public static RenameDirOrFileRemoteResult renameRemoteFileOrDir(
			String newRemoteAbsPath, String RemoteAbsPath) {
		// The new path comes first and the old path second, the reverse of a usual from/to order.
		return ConnectionUtil.renameFileRemote(newRemoteAbsPath,
				RemoteAbsPath);
	}

	/**
	 * 恢复所有下载任务
	 * 
	 * @return
	 */
	public static boolean resumeAllDownloadFile() {
		// Passes true as the flag; the per-task resume methods below pass the same value.
		return DownloadQueueManager.resumeAllFromDownloadQueue(global
				.getApplicationContext(), true);
	}

	/**
	 * 恢复所有上传任务
	 * 
	 * @return
	 */
	public static boolean resumeAllUploadFile() {
		return UploadQueueManager.resumeAllFromUploadQueue(global
				.getApplicationContext(), true);
	}

	/**
	 * 重启文件下载
	 * 
	 * @param downloadFile
	 *            下载任务
	 * @return
	 */
	public static boolean resumeDownloadFile(DownloadFile downloadFile) {
		// Resumes one task from the queue using the Application context stored by init.
		return DownloadQueueManager.resumeDownloadFromDownloadQueue(global
				.getApplicationContext(), downloadFile, true);
	}

	/**
	 * 重启文件下载
	 * 
	 * @param lsDownloadFile
	 */
	public static boolean resumeDownloadFile(List<DownloadFile> lsDownloadFile) {
		return DownloadQueueManager.resumeDownloadFromDownloadQueue(global
				.getApplicationContext(), lsDownloadFile, true);
	}

	/**
	 * 重启文件上传
	 * 
	 * @param uploadFile
	 *            上传任务
	 * @return
	 */
	public static boolean resumeUploadFile(UploadFile uploadFile) {
		return UploadQueueManager.resumeUploadFromUploadQueue(global
				.getApplicationContext(), uploadFile, true);
	}

	/**
	 * 重启文件上传
	 * 
	 * @param lsUploadFile
	 */
	public static boolean resumeUploadFile(List<UploadFile> lsUploadFile) {
		return UploadQueueManager.resumeUploadFromUploadQueue(global
				.getApplicationContext(), lsUploadFile, true);
	}

	/**
	 * 设置只在wifi情况下传输
	 * 
	 * @param isOnlyWifi
	 *            true 只在wifi下传输，否则为任何网络下都传输
	 */
	public static void setOnlyWifiTransfer(boolean isOnlyWifi) {
		// Changes the current setting held by Global, separate from the default set by
		// configOnlyWifiTransferDefault.
		global.setOnlyWifi(isOnlyWifi);
	}

	/**
	 * 开始所有下载任务
	 */
	public static void startAllDownloadFile() {
		// Makes the same call as resumeAllDownloadFile but discards its boolean result.
		DownloadQueueManager.resumeAllFromDownloadQueue(global
				.getApplicationContext(), true);
	}

	/**
	 * 开始所有上传任务
	 */
	public static boolean startAllUploadFile() {
		// Returns the result of resumeAllUploadFile, unlike the download counterpart, which
		// returns nothing.
		return XCloudAPI.resumeAllUploadFile();
	}

	/**
	 * 启动本地http服务器
	 * 
	 * @param context
	 */
	public static void startLocalHttpServer(Context context) {
		Intent intent = new Intent(context, NetTransmissionService.class);
		// Start and stop both go through startService on the same service; only the action string
		// differs, "10" here and "11" in stopLocalHttpServer.
		intent.setAction("10");
		context.startService(intent);
	}

	/**
	 * 停止本地http服务器
	 * 
	 * @param context
	 */
	public static void stopLocalHttpServer(Context context) {
		Intent intent = new Intent(context, NetTransmissionService.class);
		intent.setAction("11");
		// Stopping is also requested through startService, so the service must handle this action
		// itself.
		context.startService(intent);
	}

	/**
	 * 停止文件传输
	 * 
	 * @param fileTaskId
	 *            任务ID
	 * @param loadFilePath
	 *            文件的路径
	 */
	public static boolean stopUploadFileTransmissionTaskSyn(int fileTaskId,
			String loadFilePath) {
		// ConnectionUtil takes the path first and the task id second, the reverse of this method's
		// parameters.
		return ConnectionUtil.stopFileTransmission(loadFilePath, fileTaskId);
	}

	/**
	 * 注销设备连接状态监听
	 */
	public static void unregisterOnDeviceConnectChangedListener(
			OnDeviceConnectChangedListener listener) {
		global.unregisterOnDeviceConnectChangedListener(listener);
	}

	/**
	 * 注销设备连接中状态监听
	 */
	public static void unregisterOnDeviceConnectingChangedListener(
			OnDeviceConnectingChangedListener listener) {
		global.unregisterOnDeviceConnectingChangedListener(listener);
	}

	/**
	 * 远程文件下载队列状态监听
	 * 
	 * @param listener
	 */
	public static void unregisterOnFileDownloadListChangedListener(
			OnFileDownloadListChangedListener listener) {
		DownloadQueueManager
				.unregisterFileDownloadListChangedListener(listener);
	}

	/**
	 * 远程文件下载状态监听
	 * 
	 * @param listener
	 */
	public static void unregisterOnFileDownloadListener(
			OnFileDownloadListener listener) {
		DownloadQueueManager.unregisterFileDownloadListener(listener);
	}

	/**
	 * 远程文件上传队列状态监听
	 * 
	 * @param listener
	 */
	public static void unregisterOnFileUploadListChangedListener(
			OnFileUploadListChangedListener listener) {
		UploadQueueManager.unregisterFileUploadListChangedListener(listener);
	}

	/**
	 * 远程文件上传状态监听
	 * 
	 * @param listener
	 */
	public static void unregisterOnFileUploadListener(
			OnFileUploadListener listener) {
		UploadQueueManager.unregisterFileUploadListener(listener);
	}

	/**
	 * 注销登录会话监听
	 * @param listener 监听器
	 */
	public static void unregisterOnLoginSessionChangedListener(
			OnLoginSessionChangedListener listener) {
		global.unregisterOnLoginSessionChangedListener(listener);
	}

	/**
	 * 注销登录状态监听
	 * @param listener 监听器
	 */
	public static void unregisterOnLoginStatusChangedListener(
			OnLoginStatusChangedListener listener) {
		global.unregisterOnLoginStatusChangedListener(listener);
	}

	/**
	 * 注销远程存储挂载状态监听
	 * 
	 * @param listener
	 */
	public static void unregisterOnRemoteStorageMountStatusChangedListener(
			OnRemoteStorageMountStatusListener listener) {
		global.unregisterOnRemoteStorageMountStatusListener(listener);
	}

	/**
	 * 同步上传文件
	 * 
	 * @param localFileAbsPath
	 *            本地文件的绝对路径
	 * @param remoteFileAbsPath
	 *            远程文件的绝对路径
	 * @return 传输结果
	 * @throws FileNotFoundException
	 *             本地文件不存在
	 */
	public static TransmissionResult uploadFile(String localFileAbsPath,
			String remoteFileAbsPath) throws FileNotFoundException {
		// Same as uploadFileSyn with two arguments; both end in the three-argument form with a
		// null listener.
		return uploadFileSyn(localFileAbsPath, remoteFileAbsPath);
	}

	/**
	 * 同步上传文件
	 * 
	 * @param localFileAbsPath
	 *            本地文件的绝对路径
	 * @param remoteFileAbsPath
	 *            远程文件的绝对路径
	 * @return 传输结果
	 * @throws FileNotFoundException
	 *             本地文件不存在
	 */
	public static TransmissionResult uploadFileSyn(String localFileAbsPath,
			String remoteFileAbsPath) throws FileNotFoundException {
		// Passes a null listener, so no task-created callback is made.
		return uploadFileSyn(localFileAbsPath, remoteFileAbsPath, null);
	}

	/**
	 * 同步上传文件，上传前计算文件的MD5
	 * 
	 * @param localFileAbsPath
	 *            本地文件的绝对路径
	 * @param remoteFileAbsPath
	 *            远程文件的绝对路径
	 * @param listener
	 *            传输任务创建成功的监听
	 * @return 传输结果
	 * @throws FileNotFoundException
	 *             本地文件不存在
	 */
	@SuppressLint("DefaultLocale")
	public static TransmissionResult uploadFileSyn(String localFileAbsPath,
			String remoteFileAbsPath,
			OnTransmissionTaskCreateSuccessListener listener)
			throws FileNotFoundException {
		// Checks run in this order: empty paths throw IllegalArgumentException, a missing file
		// throws FileNotFoundException, and a zero-length file throws IllegalArgumentException.
		// Only then is work done.
		if (TextUtils.isEmpty(localFileAbsPath)
				|| TextUtils.isEmpty(remoteFileAbsPath)) {
			throw new IllegalArgumentException(
					"localFileAbsPath and remoteFileAbsPath can not empty");
		}
		File localFile = new File(localFileAbsPath);
		if (!localFile.exists()) {
			throw new FileNotFoundException(localFileAbsPath + " Not Found");
		}
		if (localFile.length() == 0) {
			throw new IllegalArgumentException(
					"localFileAbsPath file size can not be 0");
		}
		UploadFile uploadFile = new UploadFile(remoteFileAbsPath,
				localFileAbsPath);
		// The whole file is hashed on the calling thread before any upload starts, so large files
		// delay the call. The hex string is upper-cased with the default locale, which the
		// annotation allows.
		uploadFile.setMd5(MD5Util.getFileMD5String(
				uploadFile.getUploadFileLocalPath()).toUpperCase());
		// Blocks until ConnectionUtil.upload returns its TransmissionResult; the listener, if
		// given, is passed along.
		return ConnectionUtil.upload(uploadFile, listener);
	}

	/**
	 * 初始化Global类的变量，请在程序启动时进行初始化
	 * 
	 * @param application
	 */
	public static void init(Application application) {
		/**
		 * 初始化Global类
		 */
		Global.getInstance().setApplicationContext(application);
		// Runs after the Application is stored, so loading preferences has a context to use.
		Global.getInstance().loadGlobalConfigFromPref();
		// 初始化网络状态
		NetworkType initNetWorkState = NetWorkUtil
				.getConnectedNetworkType(application);
		// Records the network type once at startup from NetWorkUtil.
		Global.getInstance().setNetworkType(initNetWorkState);

		// 启动服务
		application.startService(new Intent(application,
				NetTransmissionService.class));

		// 注册屏幕状态变化广播
		ScreenChangeReceiver screenChangeReceiver = new ScreenChangeReceiver();
		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction("android.intent.action.SCREEN_OFF");
		screenFilter.addAction("android.intent.action.SCREEN_ON");
		screenFilter.addAction("android.intent.action.USER_PRESENT");
		// Each receiver is registered on the Application, so it stays registered for the life of
		// the process rather than of one activity.
		application.registerReceiver(screenChangeReceiver, screenFilter);

		// 注册电量及电源连接变化广播
		BatteryChangedReceiver batteryChangedReceiver = new BatteryChangedReceiver();
		IntentFilter batteryFilter = new IntentFilter();
		batteryFilter.addAction("android.intent.action.BATTERY_CHANGED");
		batteryFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
		batteryFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
		// Listens for battery level and power connect and disconnect broadcasts.
		application.registerReceiver(batteryChangedReceiver, batteryFilter);

		// 注册网络变化广播
		NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
		IntentFilter networkFilter = new IntentFilter();
		networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// Registers for connectivity change broadcasts.
		application.registerReceiver(networkChangeReceiver, networkFilter);

		/**
		 * 默认配置：不处于休眠状态，不自动重连，连接成功不通知，断开时不显示重连对话框
		 */
		Global.getInstance().setSystemWaiting(false);
		Global.getInstance().setConfigAutoReconnect(false);
		XCloudAPI.configAutoNotifyWhenConnected(false);
		XCloudAPI.configAutoShowReconnectDialogWhenDisconnected(false);

		// 默认不启用远程文件列表缓存
		XCloudAPI.configUseRemoteFileCache(false);
	}

	/**
	 * 当前是否为连接断开状态
	 * 
	 * @return true 连接断开，否则未断开
	 */
	public static boolean isConnectCut() {
		// Reads Global's disconnected flag; no network check is made.
		return global.isConnectCut();
	}

	/**
	 * 获取设备当前是否处于连接状态
	 * 
	 * @return
	 */
	public static boolean isConnected() {
		return global.isConnected();
	}

	/**
	 * 获取设备当前是否处于连接中状态
	 * 
	 * @return
	 */
	public static boolean isConnecting() {
		return global.isConnecting();
	}

	/**
	 * 获取下载状态
	 * 
	 * @return 是否正在下载
	 */
	public static boolean isDownloading() {
		return DownloadQueueManager.isDownloading();
	}

	/**
	 * 判断本地Http服务器是否正在运行
	 * 
	 * @param context
	 *            Context
	 * @return true 正在运行, false 未运行
	 */
	public static boolean isLocalHttpServerStarted(Context context) {
		// The context is unused; the answer comes from the XCloudHttpServer singleton's isAlive.
		return XCloudHttpServer.getInstance().isAlive();
	}

	/**
	 * 获取是否只允许Wifi传输
	 * 
	 * @return 是否只允许Wifi传输
	 */
	public static boolean isOnlyWifiTransfer() {
		return global.isOnlyWifi();
	}

	/**
	 * 获取设备当前是否处于重连中状态
	 * 
	 * @return
	 */
	public static boolean isReconnecting() {
		// Reconnecting is tracked separately from isConnecting in Global.
		return global.isReconnecting();
	}

	/**
	 * 获取当前是否在上传中
	 * 
	 * @return 是否正在上传
	 */
	public static boolean isUploading() {
		return UploadQueueManager.isUploading();
	}

	/**
	 * 根据设备ID和bduss获取设备列表
	 * @param context  手机上下文
	 * @param deviceId 设备ID
	 * @param bduss bduss参数
	 * @param stokenConnectHost stoken参数
	 * @return GetDeviceByDeviceIdAndBdussResponse
	 */
	public static GetDeviceByDeviceIdAndBdussResponse getDeviceListByDeviceIdAndBdussRemoteForBaidu(Context context,String deviceId,String bduss,String stokenConnectHost){
		// Delegates with "" as findServerAddress.
		return getDeviceListByDeviceIdAndBdussRemoteForBaidu(context, deviceId, bduss, stokenConnectHost, "");
	}
	

	/**
	 * 根据设备ID和bduss获取设备列表，优先在局域网中查找
	 * @param context Context
	 * @param deviceId 设备ID
	 * @param bduss bduss参数
	 * @param stokenConnectHost stoken参数
	 * @param findServerAddress 发现服务器的地址
	 */
	public static GetDeviceByDeviceIdAndBdussResponse getDeviceListByDeviceIdAndBdussRemoteForBaidu(
			Context context, String deviceId, String bduss,
			String stokenConnectHost, String findServerAddress) {
		GetDeviceByDeviceIdAndBdussResponse response = null;
		List<Device> lsDevice = new ArrayList<Device>();//获得的设备
		//默认为参数失败 -5
		response = new GetDeviceByDeviceIdAndBdussResponse();
		// The response starts as a parameter error with code -5, so an empty deviceId returns this
		// object unchanged.
		response.setErrorCode(-5);
		response.setGetDeviceByDeviceIdAndBdussResultType(GetDeviceByDeviceIdAndBdussResultType.TYPE_PARAMS_ERROR);
		//参数检测，设备ID为空则直接返回
		if (!TextUtils.isEmpty(deviceId)) {
			//优先查找局域网中的设备
			List<Device> lsLanDevice = DeviceServiceImpl.getInstance()
					.getLanDeviceList(context, false, null);
			// Runs a live LAN lookup, the same one getLanDevice uses, before any remote request.
			boolean isGet = false;
			//查询局域网中是否有该设备ID的设备
			if (lsLanDevice != null) {
				for (Device device : lsLanDevice) {
					// Compares each device's key with deviceId and stops at the first match, so at
					// most one device is returned from the LAN.
					if (device.getKey().equals(deviceId)){
						//获取到设备，将其加入列表并跳出循环
						lsDevice.add(device);
						isGet = true; 
						break;
					}
				}
			} 
			//若查找到该设备，则设置返回值为查找到
			if (isGet) {
				//设置请求成功，且有值
				response.setSuccess(true);
				// A LAN hit is reported as success with error code 0 and a one-element device
				// list.
				response.setErrorCode(0);
				response.setGetDeviceByDeviceIdAndBdussResultType(GetDeviceByDeviceIdAndBdussResultType.TYPE_SUCCESS);
				response.setDeviceList(lsDevice);
			} else {
				//判断参数bduss和stoken, 为空则不向远程主机请求，直接返回
				if (!TextUtils.isEmpty(bduss) && !TextUtils.isEmpty(stokenConnectHost)) {
					//若局域网中没有该设备，则通过远程服务器查找
					response = ConnectionUtil
							.getDeviceByDeviceIdAndBdussRemoteForBaidu(deviceId,
									bduss, stokenConnectHost, findServerAddress);
				}
			}
		}
		// Either the LAN-built response, the default parameter error, or the object ConnectionUtil
		// returned for the remote lookup.
		return response;
	}

	/**
	 * 断开与设备的连接
	 * 
	 * @param context
	 *            Context
	 */
	public void disconnect(Context context) {
		// Delegates to ConnectionUtil.disConnect with the given context.
		ConnectionUtil.disConnect(context);
	}
}
