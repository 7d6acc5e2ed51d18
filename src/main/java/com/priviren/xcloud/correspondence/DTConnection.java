package com.priviren.xcloud.correspondence;

import android.widget.Toast;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.constant.PublicConstant;
import com.priviren.xcloud.util.SystemUtil;
import com.priviren.xcloud.util.XLog;
import com.priviren.xcloud.widget.expand.XToast;

/**
 * 通信库接口类
 */
public class DTConnection {
	static final String TAG = "DTConnection";
	/**
	 * Once created, it lives for the whole process; only getInstance assigns it.
	 */
	private static DTConnection instance = null;

	
	/**
	 * Private, so all access goes through getInstance, which also initializes the native library.
	 */
	private DTConnection() {
	}

	/**
	 * Creates the single instance lazily. Because the method is synchronized, concurrent first
	 * calls create and initialize it exactly once.
	 */
	public static synchronized DTConnection getInstance() {
		if (instance == null) {
			instance = new DTConnection();
			// Runs once, before the instance is returned to any caller. Encryption is on exactly
			// when PublicConstant.DEBUGABLE is false.
			instance.InitLibLocal(!PublicConstant.DEBUGABLE);
		}

		return instance;
	}

	static {
		// Loads the native library at class initialization, before any native method can run. A
		// failed load raises UnsatisfiedLinkError, an Error that this catch does not take, so it
		// propagates out of class initialization.
		try {
			System.loadLibrary("xcldtcpclt");
		}catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Takes a signal number and logs it. It ends by exiting the app through SystemUtil.exitSystem
	 * in every build.
	 */
	static void onNativeCrashed(int signal) {
		XLog.d(TAG, "native crashed by signal " + signal);
		// Debug builds only: the signal is shown in a toast, then the thread pauses 3000 ms, 3
		// seconds, so the message can be seen before exit.
		if(PublicConstant.DEBUGABLE){
			XToast.showToast(new StringBuilder().append("底层崩溃，信号").append(signal).toString(),
					Toast.LENGTH_LONG);
			try {
				// An interrupt cuts the pause short, but the exit below still follows.
				Thread.sleep(3000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Reached on every path, including after an interrupted sleep.
		SystemUtil.exitSystem(Global.getInstance().getApplicationContext(), true);
	}

	/**
	 * 初始化库
	 * 
	 * @return
	 */
	native boolean InitLibLocal(boolean isEncrypt);

	/**
	 * 加密
	 * 
	 * @param str
	 * @return
	 */
	native String DesEncrptLocal(String str);

	/**
	 * 向路由器申请下行传输
	 * 
	 * @param isResume
	 *            是否续传
	 * @param md5
	 *            续传时文件的MD5，否则为空
	 * @param offset
	 *            续传的起始位置
	 * @param remotePath
	 *            路由器文件的带路径全名
	 * @param length
	 *            最多传输的字节数
	 * @return 路由器接收的JSON格式字符串
	 */
	native String AskDownloadRemote(boolean isResume, String md5,
			long offset, String remotePath, long length);

	/**
	 * 取消同步结果
	 * 
	 * @param correspondingId
	 *            同步任务ID
	 * @return 返回json格式字符串,result取消结果：1取消成功,0取消失败
	 */
	native String CancelAsynFileOperateRemote(String correspondingId);

	/**
	 * 向路由器申请上行传输
	 * 
	 * @param isDir
	 *            上传文件夹1，文件0
	 * @param localFileName
	 *            本地包含路径的文件名
	 * @param remoteCurPath
	 *            路由器当前路径
	 * @param fileSize
	 * @return 路由器接收的JSON格式字符串
	 */
	native String AskUploadRemote(boolean isDir, String localFileName,
			String remoteCurPath, long fileSize);

	/**
	 * 连接路由器
	 * 
	 * @param hostIp
	 *            IP地址字符串
	 * @param port
	 *            端口字符串
	 * @param sspwd
	 *            路由器用户密码
	 * @param dwPwd
	 *            连接密码
	 * @param devType
	 *            设备类型,对应于常量连接类型定义
	 * @param forceConn
	 *            是否强制连接，如果为真不考虑是否被其他用户占用，都强制连接。反之，如果为假，则连接时先检查是否被 已其他用户占用,
	 *            如果被其他用户占用，则提示
	 * @return json字符串{result 是否成功1成功0失败,
	 *         permissionType权限类型1认证类型2开放类型}
	 */
	native String ConnectServerRemote(String hostIp, String port, String sspwd,
			String dwPwd, int devType, int forceConn);

	/**
	 * 复制文件或是文件夹
	 * 
	 * @param srcPath
	 * @param destPath
	 * @return result：1复制成功 0复制失败
	 */
	native int CopyDirOrFileRemote(String srcPath, String destPath);

	/**
	 * 移动文件或是文件夹
	 * 
	 * @param srcPath
	 * @param destPath
	 * @return
	 */
	native int MoveDirOrFileRemote(String srcPath, String destPath);

	/**
	 * 创建同步任务
	 * 
	 * @param taskInfo
	 *            json格式的任务信息
	 * @return 返回json格式的同步任务执行结果
	 */
	native String CreateAsynFileOperateRemote(String taskInfo);

	/**
	 * 在路由器上创建文件夹
	 * 
	 * @param remoteCurPath
	 * @return 1成功，0失败
	 */
	native int CreateFolderRemote(String remoteCurPath);

	/**
	 * 删除路由器文件夹或文件
	 * 
	 * @param remotePath
	 * @return 1成功，0失败
	 */
	native int DelDirOrFileRemote(String remotePath);

	/**
	 * 连接断开
	 */
	native void DisConnectRemote(String devSerNum);

	/**
	 * 文件下载
	 * 
	 * @param sourcePath
	 *            要下载的路由器文件的带路径全名
	 * @param transferId
	 *            AskDownloadRemote 返回的传输标识 (FileId)
	 * @return[0]: int i == 0 则正常获得，i为数据长度 <br/>
	 *               i < 0 则为错误<br/>
	 *         [1]: byte[]
	 */
	native Object[] DownloadRemote(String sourcePath, int transferId);

	/**
	 * 执行系统命令
	 * 
	 * @param commonCmd
	 * @return 系统命令执行结果
	 */
	native String ExcuteCommonCmdRemote(String commonCmd);

	/**
	 * 查找
	 * 
	 * @param matchKey
	 * @return 查找到的文件
	 */
	native String FindFileRemote(String matchKey);

	/**
	 * 获取与文件夹无关的同步任务执行状态
	 * 
	 * @param correspondingId
	 *            同步任务ID
	 * @return 返回json格式字符串 { “JOB_PROGRESS": 同步任务的进度百分比, ”COMPLETED": 同步任务是否完成}
	 */
	native String GetAsynFileOperateStatusRemote(String correspondingId);

	/**
	 * 获取默认配置文件目录
	 * 
	 * @return
	 */
	native String GetConfigDirRemote();

	/**
	 * 获取自定义的扫描路径列表
	 * 
	 * @return自定义的扫描路径列表json格式 若没有自定义扫描目录则返回空字符串
	 */
	native String GetCustomDirListRemote();

	/**
	 * 获取设备磁盘空间
	 * 
	 * @return 设备磁盘空间json格式数据
	 */
	native String GetDevDiskSpaceRemote();

	/**
	 * 获取路由器中远程文件的MD5
	 * 
	 * @param remotePath
	 *            路由器中远程文件包含路径的文件名
	 * @return MD5值
	 */
	native String GetFileMd5Remote(String remotePath);

	/**
	 * 获取付费信息
	 * 
	 * @param purpose
	 * @return
	 */
	native String GetPayInfoRemote(String purpose);

	/**
	 * 获取远程文件的缩略图
	 * 
	 * @param remoteFilePath
	 *            要获取缩略图的绝对路径文件
	 * @param width
	 * @param height
	 * @return 缩略图
	 */
	native Object[] GetThumbnailRemote(String remoteFilePath, int width,
			int height);

	/**
	 * 获取远程传输的状态
	 * 
	 * @param transferId
	 *            传输标识
	 * @param remotePath
	 *            远程文件包含路径的文件名
	 * @param queryType
	 *            查询类型: 1 速度(KB/s), 3 已传大小, 5 状态值
	 * @return
	 */
	native String GetTransmitStatusLocal(int transferId, String remotePath,
			int queryType);

	/**
	 * 心跳协议
	 * 
	 * @param serSessid
	 *            连接标识
	 * @return 心跳结果
	 */
	native int HeartBeatRemote(String serSessid);

	/**
	 * 网络连接状态查询
	 * 
	 * @return 1已接入广域网，0未接入广域网
	 */
	native int ConnectInfoRemote(int reqType);

	/**
	 * 路由器登录的系统信息查询
	 */
	public native int ConnectInfoLocal(int reqType);

	/**
	 * 账户消息通知路由器 目前提供给设备详情页面调用，设备详情页面当用户点击修改账户信息的时候，将修改好的账户信息传递给路由器。
	 * 
	 * @return 1成功，0失败
	 */
	native int InformAcountRemote(String oldAcount, String oldPasswrod,
			String newPassword);

	/**
	 * 查看该帐号是否存在，用于忘记密码。
	 * 
	 * @return 返回-3表示账号不存在；返回-4表示账号注册过，但是未绑定设备；返回0及以上表示该账号已经注册；返回1表示连接成功，
	 */
	native int QueryAcountRemote(String url, String account);

	/**
	 * 获取无线路由器的状态
	 * 
	 * @return 无线路由器的状态
	 */
	native String QueryRouterConnRemote(String wirelessRouterName);

	/**
	 * 获取无线路由器的登录帐号。
	 * 
	 * @param appliedAcountName
	 * @return
	 */
	native String QueryRouterLoginedAcountRemote(String appliedAcountName);

	/**
	 * App查询无线路由器接口.
	 * 
	 * @param appliedAcountName
	 *            无线路由器的名称。
	 * @param appliedAcountPsw
	 *            App帐号密码。
	 * @return appliedAcountPsw=1，表示密码正确；appliedAcountPsw=0，表示密码错误。
	 */
	native int VertifyRouterAccountRemote(String appliedAcountName,
			String appliedAcountPsw, String JsonArray);

	/**
	 * 释放资源
	 */
	native void ReleaseLocal();

	/**
	 * 重命名
	 * 
	 * @param remoteCurPath
	 * @param DestName
	 * @return result：1重命名成功 0重命名失败
	 */
	native int RenameDirOrFileRemote(String remoteCurPath, String DestName);

	/**
	 * 对局域网路由器进行连接确认。实现远程路由器连接确认策略
	 * 
	 * @param connAppInfo
	 * @param sersessid
	 * @return
	 */
	native int LanConnectAffrim(int connAppInfo, String sersessid);

	/**
	 * 根据对方设备唯一标识连接周边局域网路由器
	 * 
	 * @param ip
	 * @param devType
	 * @param devSerial
	 * @param localStorageInfo
	 * @return 路由信息
	 */
	native String SelectDestLanDevRemote(String ip, int devType,
			String devSerial, String localStorageInfo);

	/**
	 * 连接广域网路由器
	 * 
	 * @param devSerial
	 * @param devType
	 * @return
	 */
	native int SelectWanDeviceRemote(String devSerial, int devType);

	/**
	 * 关机
	 * 
	 * @param iWaitTime
	 *            等待关机时间，单位：分钟
	 * @return 0成功，-1失败，-99删除文件
	 */
	native int ShutdownPCRemote(short iWaitTime);

	/**
	 * 局域网模式搜索目标设备
	 * 
	 * @param broadcastIP
	 * @param destDevAreaInfo
	 * @param destDevSerNum
	 * @param localUserName
	 * @param localPsw
	 * @param localDevAreaInfo
	 * @param localPort
	 * @param localDevName
	 * @param resParam
	 * @return
	 */
	native String HuntLanDevsRemote(boolean broadcastIP,
			String destDevAreaInfo, String destDevSerNum,
			String localUserName, String localPsw, String localDevAreaInfo,
			short localPort, String resParam, String equipmentIdentification);

	/**
	 * 广域网模式获取网络上的设备列表
	 * 
	 * @param walnutId
	 * @param account
	 * @param password
	 * @return
	 */
	native String QueryDeviceIdRemote(String walnutId, String account,
			String password);
	
	/**
	 * Takes the same arguments as QueryDeviceIdRemote, plus a userId.
	 */
	native String QueryDeviceIdRemoteForBDTest(String walnutId, String account,
			String password, String userId);

	// 判断局域网路由器是否支持唤醒功能。
	native String IsSurpportWakeUpDevsRemote(Object[] strWalnutSerArray,
			int preTimeOut);

	/**
	 * 获取可远程唤醒的胡桃夹路由器列表
	 * 
	 * @param httpResult
	 * @return
	 */
	native String GetWakeupAvailbleDevsRemote(String httpResult);

	/**
	 * 唤醒目的端的内网胡桃夹的某个设备
	 * 
	 * @param lanIsPublic
	 * @param lanPublicNetworkId
	 * @param lanPrivateNetworkId
	 * @param wanMap
	 * @param wanPort
	 * @param wanSrcStr
	 * @return
	 */
	native int WakeUpDestPCRemote(boolean lanIsPublic, String lanPublicNetworkId,
			String lanPrivateNetworkId, String wanMap, short wanPort,
			String wanSrcStr);

	/**
	 * 获取系统执行命令的执行结果
	 * 
	 * @param genType
	 * @param cmd
	 * @param ps
	 * @return
	 */
	native String XRExcuteCmdRemote(String genType, String cmd, String ps);

	/**
	 * 初始化虚拟路由
	 * 
	 * @param descrtType
	 * @param rpkg
	 * @param version
	 * @param reqParams
	 * @param weixinAuth
	 * @param outInfo
	 * @param inLevInfo
	 * @return
	 */
	native String XRInitializeLocal(int descrtType, String rpkg, int version, String reqParams, String weixinAuth, String outInfo, String inLevInfo);

	/**
	 * 获取虚拟路由登录帐号
	 * 
	 * @return
	 */
	native String XRVerityAccountRemote();

	/**
	 * 初始化媒体
	 * 
	 * @param genLvl
	 * @param addr
	 * @return
	 */
	native String GetMediaFileRemote(short genLvl, String addr);

	/**
	 * 获取媒体的文件夹
	 * 
	 * @param addr
	 * @return
	 */
	native String GetMediaDirRemote(short addr);

	/**
	 * 根据远程Index读取文件
	 * 
	 * @param type
	 * @param page
	 * @param pageSize
	 * @param orderType
	 * @param ascOrDesc
	 * @return
	 */
	public native String GetDefaultFileListsRemote(int type, int page,
			int pageSize, int orderType, int ascOrDesc);

	/**
	 * 获取远程文件列表
	 * 
	 * @param remoteCurPath
	 * @return
	 */
	native String GetDirRemote(String remoteCurPath);

	/**
	 * 获取文件列表
	 * 
	 * @param type
	 * @return
	 */
	public native String GetDefaultFileListsCountRemote(int type);

	/**
	 * 获取分享列表
	 * 
	 * @param remoteCurPath
	 * @param port
	 * @return
	 */
	native String ShareGetDevsRemote(String remoteCurPath, short port);

	/**
	 * 查询指定UUID的路径下的文件列表
	 * 
	 * @param remoteCurPath
	 * @param uuid
	 * @return
	 */
	native String ShareGetUuidDirListRemote(String remoteCurPath, String uuid,
			short port);

	/**
	 * 获取分享文件列表
	 * 
	 * @param port
	 * @param uuid
	 * @return
	 */
	native String ShareGetDirListRemote(short port, String uuid);

	/**
	 * GetFileDimension
	 * 
	 * @param remoteCurPath
	 * @return
	 */
	native String GetFileDimension(String remoteCurPath);

	/**
	 * 获取文件状态
	 * 
	 * @param remoteCurPath
	 * @return
	 */
	native String GetFileStatus(String remoteCurPath);

	/**
	 * 获取uuid路径下的文件列表
	 * 
	 * @param fileName
	 * @param uuid
	 * @param fileSizeUnit
	 * @return
	 */
	native String ShareGetFileListRemote(String fileName, String uuid,
			short fileSizeUnit);

	/**
	 * 分享端文件下载
	 * 
	 * @param parentGPath
	 *            下载文件列表vRetDatas
	 * @param localSuuid
	 *            下载存放文件位置 localSuuid的绝对路径
	 * @param filePosition
	 * @return
	 */
	native Object[] ShareDownLoadRemote(String parentGPath,
			String localSuuid, int filePosition);

	/**
	 * 获取文件的MD5
	 * 
	 * @param filePath
	 *            文件的相对路径
	 * @param fileSizeUnit
	 *            文件大小单位
	 * @return
	 */
	native String ShareGetFileMd5(String filePath, short fileSizeUnit, String clientIp);

	/**
	 * 分享端文件下载断点续传获取
	 * 
	 * @param filePath
	 * @param clientIp
	 * @param downLoadPoint
	 * @param size
	 * @return
	 */
	native String ShareAskDownloadRemote(String filePath,boolean isDir, 
			String clientIp, long downLoadPoint, String gpsLocal, long timeOffset, short size);

	/**
	 * 本地下载传输状态获取
	 * 
	 * @param filePath
	 * @param clientMac
	 * @param transferId
	 * @param queryType
	 * @return
	 */
	native String ShareGetTransmitStatusLocal(String filePath, String clientMac, int transferId, int queryType);

	/**
	 * 本地下载停止接口
	 * 
	 * @param filePath
	 * @param clientMac
	 * @param transferId
	 * @return
	 */
	native boolean ShareStopFileTransmissionLocal(String filePath,String clientMac, int transferId);

	/**
	 * 向路由器停止用户的下载
	 * 
	 * @param remoteFilePath
	 * @param transferId
	 * @return
	 */
	native boolean StopFileTransmissionLocal(String remoteFilePath, int transferId);

	/**
	 * 上传数据
	 * 
	 * @param remoteCurPath
	 * @param data
	 * @param offset
	 * @param size
	 * @return
	 */
	native int UploadRemote(String remoteCurPath, byte[] data, int offset, int size);

	/**
	 * 分享端请求上传传输
	 * 
	 * @param clientMac
	 * @param remoteCurPath
	 * @param transmitType
	 * @param fileSize
	 * @param forcedConnect
	 * @return
	 */
	native String ShareAppendDirRemote(short clientMac, int remoteCurPath, String transmitType, String fileSize, String forcedConnect);

	/**
	 * 分享端删除文件夹
	 * 
	 * @param clientMac
	 * @param transmitType
	 * @param forcedConnect
	 * @return
	 */
	native int ShareDeleteDirRemote(short clientMac, String transmitType, String forcedConnect);

}
