/*
 * Wraps the DTConnection singleton for device work: finding and connecting LAN or WAN devices,
 * logging in to the server, running router commands, remote file operations, and chunked upload
 * and download. Most methods pass their arguments straight through and turn the returned JSON
 * string or int code into a response object or enum. A successful device connect goes through
 * onDeviceConnected, which reads disk info and records the device in the Global singleton; login
 * and reConnect reuse connectServer and connectDeviceByKey. reConnect without a user name falls
 * back to the LAN account saved by the last successful connectLanDevice, so that static state is
 * shared across calls.
 */
package com.priviren.xcloud.correspondence;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.domain.Device;
import com.priviren.xcloud.domain.Device.DeviceConnectedPermissionType;
import com.priviren.xcloud.domain.DeviceDiskInfo;
import com.priviren.xcloud.domain.DownloadFile;
import com.priviren.xcloud.domain.RemoteFile;
import com.priviren.xcloud.domain.UploadFile;
import com.priviren.xcloud.domain.User;
import com.priviren.xcloud.domain.dtconnection.AskDownloadResponse;
import com.priviren.xcloud.domain.dtconnection.AskUploadResponse;
import com.priviren.xcloud.domain.dtconnection.CancelAsynFileOperateResponse;
import com.priviren.xcloud.domain.dtconnection.ConnectServerResponse;
import com.priviren.xcloud.domain.dtconnection.CreateAsynFileOperateResponse;
import com.priviren.xcloud.domain.dtconnection.FindFileResponse;
import com.priviren.xcloud.domain.dtconnection.GetAsynFileOperateResponse;
import com.priviren.xcloud.domain.dtconnection.GetCustomDirListResponse;
import com.priviren.xcloud.domain.dtconnection.GetDefaultDirFileNumResponse;
import com.priviren.xcloud.domain.dtconnection.GetDefaultDirResponse;
import com.priviren.xcloud.domain.dtconnection.GetDeviceByDeviceIdAndBdussResponse;
import com.priviren.xcloud.domain.dtconnection.GetDirResponse;
import com.priviren.xcloud.domain.dtconnection.GetFileChangeListResponse;
import com.priviren.xcloud.domain.dtconnection.GetRemoteImageDimensionResult;
import com.priviren.xcloud.domain.dtconnection.RemoteDirConfigResponse;
import com.priviren.xcloud.domain.dtconnection.XCloudShareGetDevListToMeResponse;
import com.priviren.xcloud.interfaces.OnTransmissionTaskCreateSuccessListener;
import com.priviren.xcloud.interfaces.OnUserAutoLoginAndConnectEndListener;
import com.priviren.xcloud.interfaces.RemoteFileFilter;
import com.priviren.xcloud.type.CreateDirRemoteResult;
import com.priviren.xcloud.type.DeleteFileRemoteResult;
import com.priviren.xcloud.type.DeviceDiskStatus;
import com.priviren.xcloud.type.GetDefaultDirectoryType;
import com.priviren.xcloud.type.LanConnectResult;
import com.priviren.xcloud.type.LoginResult;
import com.priviren.xcloud.type.MoveDirOrFileRemoteResult;
import com.priviren.xcloud.type.RemoteFileType;
import com.priviren.xcloud.type.RemoteStorageMountStatus;
import com.priviren.xcloud.type.RenameDirOrFileRemoteResult;
import com.priviren.xcloud.type.TransmissionResult;
import com.priviren.xcloud.type.XCloudShareType;
import com.priviren.xcloud.util.FileUtil;
import com.priviren.xcloud.util.HttpUtil.OnDownloadFileListener;
import com.priviren.xcloud.util.SystemUtil;
import com.priviren.xcloud.util.XLog;
import com.priviren.xcloud.widget.expand.XAlertDialog;
import com.priviren.xcloud.widget.expand.XProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与设备通信的工具类: 连接, 文件操作和传输都经过通信库 DTConnection
 */
public class ConnectionUtil {
	/**
	 * Log tag passed to XLog when upload or download hits an IOException.
	 */
	private static final String TAG = "ConnectionUtil";
	/** 每次上传的数据块大小 */
	private static final int UPLOAD_BLOCK_SIZE = 64 * 1024;

	/**
	 * Process-wide singletons shared by the methods here; connection state is kept in Global, not
	 * in this class.
	 */
	static Global global = Global.getInstance();
	static DTConnection dtConnection = DTConnection.getInstance();

	/**
	 * Static UI and thread state for the reconnect prompt; reConnectHint fills reConnectUser just
	 * before posting its task to the UI thread.
	 */
	static XProgressDialog checkStatusDialog;
	static XAlertDialog reconnectDialogExp;
	static XProgressDialog reconnectProgressDialog;
	static Thread reConnectThread;
	static User reConnectUser;
	static boolean isShownPayTip;
	/**
	 * volatile because these values may be read on a different thread from the one that writes
	 * them; disconnectServer resets isReleaseConnect to false before starting its thread, and
	 * reConnect clears reconnectResult to null before each login.
	 */
	static volatile boolean isReleaseConnect;
	static volatile LoginResult reconnectResult;

	/** 最近一次连接局域网设备所用的帐号, 游客重连时使用 */
	private static String lanUserName;
	/**
	 * Paired with lanUserName; both are written together only after a LAN connection succeeds, so
	 * a failed attempt keeps the last working account.
	 */
	private static String lanPassword;

	/** 加密 */
	public static String getDesEncrypt(String text) {
		return dtConnection.DesEncrptLocal(text);
	}

	/** 设备上的路径分隔符 */
	public static String getTargetSep() {
		// Remote paths always use a forward slash, whatever separator the phone's own file system
		// uses.
		return "/";
	}

	// ---------------------------------------------------------------- 设备与连接

	/**
	 * 在局域网中广播查找设备
	 */
	public static List<Device> findLanDeviceByBroadcastRemote(Context context, String userName, String password,
			boolean isRefresh) {
		// Broadcast search using the given account and this phone's serial number; the reply is
		// JSON listing the devices found.
		String result = dtConnection.HuntLanDevsRemote(true, "", "", userName, password, "", (short) 0, "",
				SystemUtil.getDeviceSerNum(context));
		List<Device> deviceList = ConnectServerResponse.parse(result).getDeviceList();
		// Marks each result as LAN so callers can tell these from the server's WAN device list.
		for (Device device : deviceList) {
			device.setLanDevice(true);
		}
		return deviceList;
	}

	/**
	 * 登录服务器, 返回帐号下的设备
	 */
	public static ConnectServerResponse connectServer(Context context, String userName, String password) {
		// Identifies this client to the server as an Android device; the parsed response carries
		// both the login result and the account's device list.
		return ConnectServerResponse.parse(dtConnection.ConnectServerRemote("", "", userName, password,
				Device.DeviceType.ANDROID.getValue(), 0));
	}

	/**
	 * 根据设备号和bduss向服务器查询设备
	 */
	public static GetDeviceByDeviceIdAndBdussResponse getDeviceByDeviceIdAndBdussRemoteForBaidu(String deviceId,
			String bduss, String stoken, String findServerAddress) {
		return GetDeviceByDeviceIdAndBdussResponse.parse(dtConnection.QueryDeviceIdRemoteForBDTest(deviceId, bduss,
				stoken, findServerAddress));
	}

	/**
	 * 连接局域网设备
	 */
	public static LanConnectResult connectLanDevice(Context context, Device device, String userName, String password) {
		// Starts as FAILED, so a JSON error or a Result value with no matching enum constant both
		// end as FAILED.
		LanConnectResult connectResult = LanConnectResult.FAILED;
		// Global reports this device as the one being connected only while the call runs; the
		// finally block clears it even if parsing throws.
		global.setConnectingDevice(device);
		try {
			// Credentials go to the device as a JSON object with UserName and Password keys.
			JSONObject account = new JSONObject();
			account.put("UserName", userName);
			account.put("Password", password);
			String result = dtConnection.SelectDestLanDevRemote(device.getIp(), device.getDeviceType().getValue(),
					device.getKey(), account.toString());
			JSONObject json = new JSONObject(result);
			LanConnectResult value = LanConnectResult.getObjectByValue(json.getInt("Result"));
			if (value != null) {
				connectResult = value;
			}
			switch (connectResult) {
			// All four success results count as connected; the credentials are remembered for
			// tourist reconnects before the device is registered.
			case SUCCESS_RECONNECT:
			case SUCCESS_CONFIRM:
			case SUCCESS_USER_MAPPING:
			case SUCCESS_VERIFICATION_CODE_MAPPING:
				lanUserName = userName;
				lanPassword = password;
				// PermissionType 1 means authenticated; any other value, or a missing key (optInt
				// gives 0), is treated as not authenticated.
				onDeviceConnected(context, device, json.optInt("PermissionType") == 1
						? DeviceConnectedPermissionType.TYPE_AUTHENTICATION
						: DeviceConnectedPermissionType.TYPE_NOT_AUTHENTICATION);
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			global.setConnectingDevice(null);
		}
		return connectResult;
	}

	/**
	 * 连接广域网设备
	 */
	public static boolean connectWanDevice(Context context, Device device) {
		boolean isConnected = false;
		global.setConnectingDevice(device);
		try {
			// A return value of 1 means the WAN device was selected; anything else leaves
			// isConnected false and Global unchanged apart from the connecting device being
			// cleared.
			if (dtConnection.SelectWanDeviceRemote(device.getKey(), device.getDeviceType().getValue()) == 1) {
				// WAN connections are always recorded as not authenticated.
				onDeviceConnected(context, device, DeviceConnectedPermissionType.TYPE_NOT_AUTHENTICATION);
				isConnected = true;
			}
		} finally {
			global.setConnectingDevice(null);
		}
		return isConnected;
	}

	public static boolean userConnectLANDevice(Context context, String userName, String password, Device device) {
		// Collapses the detailed LanConnectResult to a boolean, using the same four success cases
		// that connectLanDevice treats as connected.
		switch (connectLanDevice(context, device, userName, password)) {
		case SUCCESS_RECONNECT:
		case SUCCESS_CONFIRM:
		case SUCCESS_USER_MAPPING:
		case SUCCESS_VERIFICATION_CODE_MAPPING:
			return true;
		default:
			return false;
		}
	}

	public static boolean userConnectWANDevice(Context context, String userName, String password, Device device) {
		// WAN selection needs only the device key and type, so the account arguments are not
		// forwarded.
		return connectWanDevice(context, device);
	}

	/**
	 * 连接建立后读取设备的磁盘信息, 记下该设备并通知连接成功
	 */
	private static void onDeviceConnected(Context context, Device device, DeviceConnectedPermissionType permissionType) {
		// Disk info is read over the new connection before Global is told about it, so the device
		// handed to setConnected already carries its disk fields.
		DeviceDiskInfo diskInfo = getDeviceDiskInfo();
		device.setDevDiskInfo(diskInfo);
		// Null disk info (the read failed) is treated the same as an unmounted disk.
		device.setRemoteStorageMountStatus(diskInfo != null && diskInfo.getDiskStatus() != DeviceDiskStatus.STATUS_NOT_MOUNT
				? RemoteStorageMountStatus.STATUS_MOUNTED : RemoteStorageMountStatus.STATUS_NOT_MOUNT);
		// The key saved here is what login reads back through getLastLoginDeviceKey when asked to
		// reconnect the last device.
		global.setLastLoginDeviceKey(context, device.getKey());
		global.setLastLoginDeviceName(context, device.getName());
		global.setConnected(true, device, permissionType);
	}

	/**
	 * 读取当前连接设备的磁盘信息, 失败时返回 null
	 */
	private static DeviceDiskInfo getDeviceDiskInfo() {
		DeviceDiskInfo diskInfo = null;
		try {
			// Expects JSON with Uuid, DiskSize, UsableSize and Status; a missing key or a non-JSON
			// reply throws and drops to the catch.
			JSONObject json = new JSONObject(dtConnection.GetDevDiskSpaceRemote());
			diskInfo = new DeviceDiskInfo();
			diskInfo.setKey(json.getString("Uuid"));
			diskInfo.setDiskSize(json.getDouble("DiskSize"));
			diskInfo.setUsableSize(json.getDouble("UsableSize"));
			diskInfo.setDiskStatus(DeviceDiskStatus.getObject(json.getInt("Status")));
		} catch (Exception e) {
			e.printStackTrace();
			// Discards the partly filled object so callers get either complete info or null.
			diskInfo = null;
		}
		return diskInfo;
	}

	/**
	 * 心跳: 0 在线, 8 掉线
	 */
	public static int heartBeat(String deviceSerNum, int timeout) {
		return dtConnection.HeartBeatRemote(deviceSerNum);
	}

	/**
	 * 查询设备信息; reqType 8 为磁盘挂载状态: 1 已挂载, 2 未挂载, -1 查询失败
	 */
	public static int connectInfoRemote(int reqType) {
		return dtConnection.ConnectInfoRemote(reqType);
	}

	/**
	 * 重新读取当前设备的磁盘信息并更新到 Global
	 */
	public static DeviceDiskInfo getRemoteDevDiskSpaceInfoAndRefresh() {
		DeviceDiskInfo diskInfo = getDeviceDiskInfo();
		// The Global copy is replaced even when the read fails, so it becomes null rather than
		// keeping the earlier data.
		global.setRemoteStorage(diskInfo);
		return diskInfo;
	}

	/**
	 * 断开与设备的连接
	 */
	public static void disConnect(Context context) {
		// Uses this phone's serial number to identify the session; Global is marked disconnected
		// afterwards without checking any result.
		dtConnection.DisConnectRemote(SystemUtil.getDeviceSerNum(context));
		global.setConnected(false, null, null);
	}

	/**
	 * 在后台释放连接, 最多等待 timeout 毫秒
	 */
	public static void disconnectServer(long timeout) {
		// Reset to false before the release thread starts.
		isReleaseConnect = false;
		Thread releaseThread = new ReleaseConnectThread();
		releaseThread.start();
		try {
			// Waits at most timeout milliseconds and then returns even if the release is still
			// running; a timeout of 0 makes join wait until the thread ends.
			releaseThread.join(timeout);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------------- 登录

	/**
	 * 登录服务器; requestDevice 时再连接上次的设备. authCode 为登录验证码, 服务器不要求时不用
	 */
	public static void login(Context context, String userName, String password,
			OnUserAutoLoginAndConnectEndListener listener, String authCode, boolean requestDevice,
			boolean isReconnect, boolean isAutoLogin) {
		// With requestDevice false the key is null, so the other overload stops after the server
		// login and reports SUCCESS_NOT_CONNECTED on success.
		login(context, userName, password, listener, requestDevice ? global.getLastLoginDeviceKey() : null,
				isReconnect, isAutoLogin);
	}

	/**
	 * 登录服务器; deviceKey 不为空时再连接该设备. 结果经 listener 返回
	 */
	public static void login(Context context, String userName, String password,
			OnUserAutoLoginAndConnectEndListener listener, String deviceKey, boolean isReconnect,
			boolean isAutoLogin) {
		// The logging-in flag covers only the server call and the device connect; it is cleared in
		// finally before the listener runs, and an exception from connectServer propagates without
		// the listener being called.
		global.setLogining(true);
		User user = null;
		LoginResult result;
		try {
			ConnectServerResponse response = connectServer(context, userName, password);
			result = response.getLoginResult();
			// Only SUCCESS_NOT_CONNECTED creates a User; any other login result reaches the
			// listener with a null user.
			if (result == LoginResult.SUCCESS_NOT_CONNECTED) {
				user = new User();
				user.setUserName(userName);
				user.setPassword(password);
				user.setOnline(true);
				global.setUser(user);
				if (!TextUtils.isEmpty(deviceKey)) {
					// Preset to the failure value so that, for example, a key matching neither a
					// LAN nor a WAN device reports FAILED_CONNECT_DEVICE instead of plain login
					// success.
					result = LoginResult.FAILED_CONNECT_DEVICE;
					if (connectDeviceByKey(context, deviceKey, userName, password, response.getDeviceList())) {
						result = LoginResult.SUCCESS_AND_CONNECTED;
					}
				}
			}
		} finally {
			global.setLogining(false);
		}
		if (listener != null) {
			listener.onUserAutoLoginAndConnectEnd(result, user);
		}
	}

	/**
	 * 先在局域网中找该设备, 找不到时在服务器返回的设备中找
	 */
	private static boolean connectDeviceByKey(Context context, String deviceKey, String userName, String password,
			List<Device> wanDeviceList) {
		// A fresh broadcast runs each time; the LAN copy of a device is preferred over the WAN
		// copy, and the first matching key wins.
		for (Device device : findLanDeviceByBroadcastRemote(context, userName, password, true)) {
			// deviceKey must be non-null here; both callers check it with TextUtils.isEmpty before
			// calling.
			if (deviceKey.equals(device.getKey())) {
				return userConnectLANDevice(context, userName, password, device);
			}
		}
		// A null list, as the tourist reconnect passes, limits the search to the LAN.
		if (wanDeviceList != null) {
			for (Device device : wanDeviceList) {
				if (deviceKey.equals(device.getKey())) {
					return connectWanDevice(context, device);
				}
			}
		}
		return false;
	}

	/**
	 * 游客身份, 不访问服务器
	 */
	public static void offlineLogin(Context context, String userName, String password) {
		// No server call is made and the user is not marked online; the tourist flag marks the
		// offline account.
		User user = new User();
		user.setUserName(userName);
		user.setPassword(password);
		user.setTourist(true);
		global.setUser(user);
	}

	/**
	 * 注销: 断开连接并清除用户
	 */
	public static void unLogin(Context context) {
		disConnect(context);
		global.setUser(null);
	}

	/**
	 * 重新连接上次的设备. userName 为空时以游客身份, 用上次局域网连接的帐号
	 */
	public static LoginResult reConnect(Context context, String deviceKey, String userName, String password) {
		// The reconnecting flag is cleared in finally so it cannot stay set if a connect call
		// throws.
		global.setReconnecting(true);
		LoginResult result = LoginResult.FAILED_CONNECT_DEVICE;
		try {
			// Three cases: an empty key gives FAILED_NO_DEVICE at once; a null userName tries only
			// LAN devices with the saved LAN account (an empty string takes the login path
			// instead); otherwise a full server login and device connect runs.
			if (TextUtils.isEmpty(deviceKey)) {
				result = LoginResult.FAILED_NO_DEVICE;
			} else if (userName == null) {
				// With no LAN account saved yet the result stays FAILED_CONNECT_DEVICE.
				if (lanUserName != null
						&& connectDeviceByKey(context, deviceKey, lanUserName, lanPassword, null)) {
					result = LoginResult.SUCCESS_AND_CONNECTED;
				}
			} else {
				// Cleared first so a result left from an earlier reconnect is never read; login
				// runs on this thread, and a non-null value afterwards replaces the default.
				reconnectResult = null;
				login(context, userName, password, new ReconnectResultListener(), deviceKey, true, true);
				if (reconnectResult != null) {
					result = reconnectResult;
				}
			}
		} finally {
			global.setReconnecting(false);
		}
		return result;
	}

	/**
	 * 在当前界面提示重连
	 */
	public static void reConnectHint(Context context, String hintTip, String defaultDevKey) {
		Activity curActivity = global.getCurActivity();
		if (curActivity != null) {
			// Falls back to an empty User when nobody is logged in, so reConnectUser is non-null
			// when the posted task runs; nothing is shown if there is no current activity.
			reConnectUser = global.getUser() != null ? global.getUser() : new User();
			curActivity.runOnUiThread(new ReconnectPromptTask(curActivity, hintTip, defaultDevKey, context));
		}
	}

	/**
	 * 关闭重连提示
	 */
	public static void closeReconnectDialog() {
		Activity curActivity = global.getCurActivity();
		if (curActivity != null) {
			// Dismissal is posted to the current activity's UI thread; with no current activity
			// nothing happens.
			curActivity.runOnUiThread(new DismissReconnectDialogTask());
		}
	}

	// ---------------------------------------------------------------- 路由器命令

	public static String excuteRouterCmd(String routerLocalDomain, String cmd, String params) {
		// Runs a named command on the router; getFileChangeListRemote passes the disk's usb key as
		// the first argument.
		return dtConnection.XRExcuteCmdRemote(routerLocalDomain, cmd, params);
	}

	public static String excuteCommonCmd(String cmd) {
		return dtConnection.ExcuteCommonCmdRemote(cmd);
	}

	public static String initRouter(int versionCode, String deviceSerNum, int deviceType, String requestId,
			String phoneName, String userName, String password) {
		// Arguments are passed to XRInitializeLocal in a different order from this method's
		// parameters, with type, serial and version first.
		return dtConnection.XRInitializeLocal(deviceType, deviceSerNum, versionCode, requestId, phoneName, userName,
				password);
	}

	public static String verityRouterAccountRemote() {
		return dtConnection.XRVerityAccountRemote();
	}

	// ---------------------------------------------------------------- 文件操作

	public static List<RemoteFile> getDirectory(RemoteFile remoteFile) throws ConnectException {
		return getDirectory(remoteFile, null);
	}

	/**
	 * 列出目录; 连接断开时抛出 ConnectException, 目录无法读取时返回 null
	 */
	public static List<RemoteFile> getDirectory(RemoteFile remoteFile, RemoteFileFilter remoteFileFilter)
			throws ConnectException {
		// The raw reply is parsed against the parent remoteFile and the optional filter.
		GetDirResponse response = GetDirResponse.parse(dtConnection.GetDirRemote(remoteFile.getAbsolutePath()),
				remoteFile, remoteFileFilter);
		if (!response.isSuccess()) {
			// Error code -1 signals a lost connection and becomes ConnectException; any other
			// failure returns null, so callers must handle both.
			if (response.getErrorCode() == -1) {
				throw new ConnectException();
			}
			return null;
		}
		return response.getRemoteFileList();
	}

	public static CreateDirRemoteResult createDirRemote(String remoteAbsPath) {
		// The integer reply from the library is mapped to an enum constant.
		return CreateDirRemoteResult.getObject(dtConnection.CreateFolderRemote(remoteAbsPath));
	}

	public static DeleteFileRemoteResult deleteFileRemote(String remoteAbsPath) {
		return DeleteFileRemoteResult.getObject(dtConnection.DelDirOrFileRemote(remoteAbsPath));
	}

	/**
	 * 重命名, 新路径只取其文件名
	 */
	public static RenameDirOrFileRemoteResult renameFileRemote(String newRemoteAbsPath, String remoteAbsPath) {
		return RenameDirOrFileRemoteResult.getObject(dtConnection.RenameDirOrFileRemote(remoteAbsPath,
				FileUtil.getFileName(newRemoteAbsPath)));
	}

	public static MoveDirOrFileRemoteResult moveFileRemote(String from, String to) {
		return MoveDirOrFileRemoteResult.getObject(dtConnection.MoveDirOrFileRemote(from, to));
	}

	/**
	 * 按条件查找文件; 未给出的条件不参与查找
	 */
	public static FindFileResponse findFileRemote(int findScope, String findPath, int pageIndex,
			RemoteFileType remoteFileType, String keyWord, long minSize, long maxSize, Date minDate, Date maxDate) {
		JSONObject matchKey = new JSONObject();
		try {
			// Unset criteria are sent as neutral values: FileType -1, an empty Key, and 0 for each
			// missing date; minSize and maxSize are sent as given.
			matchKey.put("Scope", findScope);
			matchKey.put("Path", findPath);
			matchKey.put("Page", pageIndex);
			matchKey.put("FileType", remoteFileType == null ? -1 : remoteFileType.getValue());
			matchKey.put("Key", keyWord == null ? "" : keyWord);
			matchKey.put("MinSize", minSize);
			matchKey.put("MaxSize", maxSize);
			// Dates travel as epoch milliseconds from Date.getTime().
			matchKey.put("MinDate", minDate == null ? 0 : minDate.getTime());
			matchKey.put("MaxDate", maxDate == null ? 0 : maxDate.getTime());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return FindFileResponse.parse(dtConnection.FindFileRemote(matchKey.toString()));
	}

	/**
	 * 文件变化列表, 从 timeStamp 之后开始
	 */
	public static GetFileChangeListResponse getFileChangeListRemote(String timeStamp, int listType, String path) {
		// The disk key, read from the Uuid field, names the storage; with no connected device or
		// no disk info it stays empty.
		String usbKey = "";
		Device device = global.getCurConnectedDevice();
		if (device != null && device.getDevDiskInfo() != null) {
			usbKey = device.getDevDiskInfo().getKey();
		}
		JSONObject params = new JSONObject();
		try {
			params.put("TimeStamp", timeStamp);
			params.put("Type", listType);
			params.put("Path", path);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The same usb key is the command's first argument and is also handed to the parser.
		return GetFileChangeListResponse.parse(usbKey,
				excuteRouterCmd(usbKey, "XR_GET_FILE_CHANGE_LIST", params.toString()));
	}

	public static RemoteDirConfigResponse getRemoteDirConfigRemote() {
		return RemoteDirConfigResponse.parse(dtConnection.GetConfigDirRemote());
	}

	public static List<RemoteFile> getCustomDirectory() {
		return GetCustomDirListResponse.parse(dtConnection.GetCustomDirListRemote()).getRemoteFileList();
	}

	public static GetDefaultDirFileNumResponse getDefaultDirectoryFileNum(GetDefaultDirectoryType type) {
		return GetDefaultDirFileNumResponse.parse(dtConnection.GetDefaultFileListsCountRemote(type.getValue()));
	}

	public static List<RemoteFile> getDefaultDirectory(RemoteFile parent, GetDefaultDirectoryType type, int page,
			int pageSize, int orderType, int ascOrDesc, RemoteFileFilter filter) {
		// Paging and sort options go straight to the library; results are parsed against parent
		// and passed through filter.
		return GetDefaultDirResponse.parse(dtConnection.GetDefaultFileListsRemote(type.getValue(), page, pageSize,
				orderType, ascOrDesc), parent, filter).getRemoteFileList();
	}

	/**
	 * 创建异步的批量操作任务
	 */
	public static CreateAsynFileOperateResponse createAsynFileOperateRemote(int optType, int asyncType,
			List<String> fromPathList, String toPath) {
		JSONObject taskInfo = new JSONObject();
		try {
			taskInfo.put("OpType", optType);
			taskInfo.put("AsyncType", asyncType);
			// Source paths are sent as a JSON array; a null destination becomes an empty string.
			taskInfo.put("From", new JSONArray(fromPathList));
			taskInfo.put("To", toPath == null ? "" : toPath);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return CreateAsynFileOperateResponse.parse(dtConnection.CreateAsynFileOperateRemote(taskInfo.toString()));
	}

	public static GetAsynFileOperateResponse getAsynFileOperateStatusRemote(int asynTaskId) {
		// Task ids travel to the library as strings.
		return GetAsynFileOperateResponse.parse(dtConnection.GetAsynFileOperateStatusRemote(String.valueOf(asynTaskId)));
	}

	public static CancelAsynFileOperateResponse cancelAsynFileOperateRemote(int asynTaskId) {
		return CancelAsynFileOperateResponse.parse(dtConnection.CancelAsynFileOperateRemote(String.valueOf(asynTaskId)));
	}

	public static GetRemoteImageDimensionResult getRemoteImageDimension(String remoteAbsPath) {
		return GetRemoteImageDimensionResult.parse(dtConnection.GetFileDimension(remoteAbsPath));
	}

	/**
	 * 下载缩略图到 savePath
	 */
	public static boolean downloadThumbnail(String remoteAbsPath, String savePath, int width, int height,
			OnDownloadFileListener listener) {
		Object[] result = dtConnection.GetThumbnailRemote(remoteAbsPath, width, height);
		// The library returns length then bytes; a null reply counts as length -1, and any length
		// of 0 or less reports an error without creating the file.
		int length = result == null ? -1 : (Integer) result[0];
		File saveFile = new File(savePath);
		if (length <= 0) {
			if (listener != null) {
				listener.onDownloadError(remoteAbsPath);
			}
			return false;
		}
		if (listener != null) {
			listener.onDownloadFileStart(remoteAbsPath, saveFile, length);
		}
		FileOutputStream out = null;
		try {
			// Parent directories are created before the file is opened.
			saveFile.getParentFile().mkdirs();
			out = new FileOutputStream(saveFile);
			// Writes exactly length bytes from the returned array.
			out.write((byte[]) result[1], 0, length);
		} catch (IOException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onDownloadError(remoteAbsPath);
			}
			return false;
		} finally {
			// Closed in finally, including after a write failure.
			close(out);
		}
		if (listener != null) {
			// The thumbnail arrives in one piece, so progress is reported once as complete (length
			// of length) just before finish.
			listener.onDownloadingFile(remoteAbsPath, length, length);
			listener.onDownloadFileFinish(remoteAbsPath, saveFile);
		}
		return true;
	}

	public static XCloudShareGetDevListToMeResponse shareGetDevListToMe(XCloudShareType xCloudShareType,
			String shareAccount) {
		return XCloudShareGetDevListToMeResponse.parse(dtConnection.ShareGetDevsRemote(shareAccount,
				xCloudShareType.getValue()));
	}

	// ---------------------------------------------------------------- 传输

	public static TransmissionResult upload(UploadFile uploadFile) {
		return upload(uploadFile, null);
	}

	/**
	 * 上传文件, 传完或失败后返回. 任务建立后通知 listener
	 */
	public static TransmissionResult upload(UploadFile uploadFile, OnTransmissionTaskCreateSuccessListener listener) {
		File localFile = new File(uploadFile.getUploadFileLocalPath());
		// A missing path or a directory fails before anything is asked of the device.
		if (!localFile.isFile()) {
			return TransmissionResult.FAILED_FILE_NOT_EXIST;
		}
		String remotePath = uploadFile.getUploadFileRemotePath();
		AskUploadResponse askUpload = AskUploadResponse.parse(dtConnection.AskUploadRemote(false,
				localFile.getAbsolutePath(), remotePath, localFile.length()));
		if (!askUpload.isAllowUpload()) {
			return TransmissionResult.getObject(askUpload.getErrorCode());
		}
		// Transferred size starts at the device's offset, so progress for a resumed upload
		// includes bytes sent earlier.
		uploadFile.setTransferId(askUpload.getTransferId());
		uploadFile.setTransferredFileSize(askUpload.getOffset());
		if (listener != null) {
			// The listener hears of the task before any data is sent, with the task type value and
			// the transfer id as a string.
			listener.onTransmissionTaskCreateSuccess(uploadFile.getTransmissionTaskType().getValue(),
					String.valueOf(askUpload.getTransferId()));
		}
		RandomAccessFile in = null;
		try {
			in = new RandomAccessFile(localFile, "r");
			// Resumes at the device's offset: for a 200 KiB file with offset 64 KiB the loop reads
			// 64 KiB, 64 KiB and 8 KiB and makes three UploadRemote calls.
			in.seek(askUpload.getOffset());
			byte[] buffer = new byte[UPLOAD_BLOCK_SIZE];
			int count;
			while ((count = in.read(buffer)) > 0) {
				int result = dtConnection.UploadRemote(remotePath, buffer, 0, count);
				// Each block must return 1; any other code stops the upload at once and is mapped
				// to a TransmissionResult.
				if (result != 1) {
					return TransmissionResult.getObject(result);
				}
			}
		} catch (IOException e) {
			XLog.e(TAG, "upload " + e);
			// Any IOException while opening, seeking or reading is reported as
			// FAILED_FILE_NOT_EXIST.
			return TransmissionResult.FAILED_FILE_NOT_EXIST;
		} finally {
			close(in);
		}
		return TransmissionResult.SUCCESS;
	}

	/**
	 * 下载文件到下载文件的本地路径, 本地已有部分时续传
	 */
	public static TransmissionResult download(Context context, DownloadFile downloadFile) {
		String remotePath = downloadFile.getDownloadFileRemotePath();
		File localFile = new File(downloadFile.getDownloadFileLocalAbsPath());
		// The existing local file length is the resume point; md5 is sent only when resuming (null
		// becomes empty), so a fresh download sends resume false, an empty md5 and offset 0.
		long offset = localFile.isFile() ? localFile.length() : 0;
		String md5 = offset > 0 ? downloadFile.getMd5() : "";
		AskDownloadResponse askDownload = AskDownloadResponse.parse(dtConnection.AskDownloadRemote(offset > 0,
				md5 == null ? "" : md5, offset, remotePath, Integer.MAX_VALUE));
		if (!askDownload.isAllowDownload()) {
			// Error code 2 is reported as FAILED_FILE_NOT_EXIST; other codes map through
			// getObject.
			return askDownload.getErrorCode() == 2 ? TransmissionResult.FAILED_FILE_NOT_EXIST
					: TransmissionResult.getObject(askDownload.getErrorCode());
		}
		downloadFile.setTransferId(askDownload.getTransferId());
		downloadFile.setFileSize(askDownload.getFileSize());
		// The device's md5 is stored so a later resume of this file can send it back.
		downloadFile.setMd5(askDownload.getMd5());
		RandomAccessFile out = null;
		try {
			if (localFile.getParentFile() != null) {
				// Creates missing parent folders; a bare file name has no parent and skips this.
				localFile.getParentFile().mkdirs();
			}
			out = new RandomAccessFile(localFile, "rw");
			// The file is cut or extended to the offset the device agreed to, not the local
			// length: a 5000-byte partial file with a device offset of 4096 is truncated to 4096
			// and writing resumes there.
			out.setLength(askDownload.getOffset());
			out.seek(askDownload.getOffset());
			while (true) {
				// Each call returns length then bytes: 0 ends the download, a negative value is
				// returned as the error, and a positive one appends that many bytes.
				Object[] data = dtConnection.DownloadRemote(remotePath, askDownload.getTransferId());
				int length = (Integer) data[0];
				if (length == 0) {
					break;
				}
				if (length < 0) {
					return TransmissionResult.getObject(length);
				}
				out.write((byte[]) data[1], 0, length);
			}
		} catch (IOException e) {
			XLog.e(TAG, "download " + e);
			// Any local write failure is reported as FAILED_STORAGE_DEVICE_NO_SPACE.
			return TransmissionResult.FAILED_STORAGE_DEVICE_NO_SPACE;
		} finally {
			close(out);
		}
		return TransmissionResult.SUCCESS;
	}

	/**
	 * 传输状态: queryType 1 速度(KB/s), 3 已传大小, 5 状态值
	 */
	public static String getTransmissionStatus(int queryType, String remotePath, int transferId) {
		// Arguments are reordered for the library call as transferId, remotePath, queryType.
		return dtConnection.GetTransmitStatusLocal(transferId, remotePath, queryType);
	}

	public static boolean stopFileTransmission(String remotePath, int transferId) {
		return dtConnection.StopFileTransmissionLocal(remotePath, transferId);
	}

	public static String getShareTransmissionStatus(String destDeviceKey, String remotePath, int queryType,
			int transferId) {
		// The library takes the remote path first and the query type last.
		return dtConnection.ShareGetTransmitStatusLocal(remotePath, destDeviceKey, transferId, queryType);
	}

	public static boolean stopShareFileTransmission(String destDeviceKey, String remotePath, int transferId) {
		return dtConnection.ShareStopFileTransmissionLocal(remotePath, destDeviceKey, transferId);
	}

	private static void close(java.io.Closeable closeable) {
		// Accepts null so finally blocks can call it when the stream never opened; a close error
		// is printed, not thrown, so it cannot replace the method's return value.
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 挂载点状态检测回调
	 */
	public interface CheckStatusCallback {
		/**
		 * 回调，无论成功失败均会调用一次
		 * 
		 * @param isSuccess
		 *            挂载点状态正常时为true，出错或者非正常状态时为false
		 */
		public void callback(boolean isSuccess);
	}
}
