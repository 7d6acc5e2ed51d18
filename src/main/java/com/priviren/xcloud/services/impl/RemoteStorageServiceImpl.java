/*
 * Polls the current device's remote storage mount state on a background thread and publishes
 * changes to the Global state object, refreshing disk space info while storage is mounted. The
 * single instance listens for device connect and disconnect events, which reset the cached status
 * that the polling loop compares against. startDetectStatus spawns the loop, the no-argument
 * forceDetectOnce wakes it early, and stopDetectStatus ends it. The loop also ends by itself once
 * Global reports no connection, and then startDetectStatus must be called again.
 */
package com.priviren.xcloud.services.impl;

import android.content.Context;
import android.content.Intent;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.correspondence.ConnectionUtil;
import com.priviren.xcloud.domain.Device;
import com.priviren.xcloud.domain.DeviceDiskInfo;
import com.priviren.xcloud.interfaces.OnDeviceConnectChangedListener;
import com.priviren.xcloud.services.BaseService;
import com.priviren.xcloud.type.DeviceDiskStatus;
import com.priviren.xcloud.type.RemoteStorageMountStatus;
import com.priviren.xcloud.widget.service.NetTransmissionService;

/**
 * 维护远程存储的一些状态 内部使用单例连接的形式
 */
public class RemoteStorageServiceImpl implements
		OnDeviceConnectChangedListener, BaseService {

	/** 定义监测远程存储状态的时间间隔 */
	private static final int INTERVAL_CHECK = 5000;

	/** 定义监测远程存储空间的时间间隔 */
	private static final int INTERVAL_CHECK_DISK = 20000;

	/** 当前连接信息的状态,默认是初始化并检测中 */
	RemoteStorageMountStatus remoteStorageMountStatus = RemoteStorageMountStatus.STATUS_INIT_AND_CHECKING;

	/** 全局状态对象 */
	Global global = Global.getInstance();

	/** 当前是否正在检查远程存储器 */
	volatile boolean isChecking = false;

	/** 单例 */
	private static RemoteStorageServiceImpl instance;

	/** 检查线程 */
	private Thread detectThread;

	/** 单例 */
	private RemoteStorageServiceImpl() {
		// Registration runs once, when getInstance first builds the singleton, so this instance
		// receives every later connect and disconnect event.
		global.registerOnDeviceConnectChangedListener(this);
	}
	
	/**
	 * 启动网络传输服务，将自动做连接信息监测
	 * @param context
	 */
	public static void forceDetectOnce(Context context){
		Intent intent = new Intent(context, NetTransmissionService.class);
		intent.setAction("12");
		context.startService(intent);
	}

	/** 获得一个RemoteStorageServiceImpl实例对象 */
	public static synchronized RemoteStorageServiceImpl getInstance() {
		if (instance == null) {
			instance = new RemoteStorageServiceImpl();
		}
		return instance;
	}

	/** 通知连接信息的变动，存储值 */
	final void notifyChanged() {
		global.setRemoteStorageMountStatus(remoteStorageMountStatus);
	}
	
	/**
	 * 马上去检测一次
	 */
	public synchronized void forceDetectOnce(){
		// Interrupting cuts short the loop's Thread.sleep. The InterruptedException is caught
		// there and the loop goes straight to its next poll. With no live thread this does
		// nothing.
		if (detectThread != null && detectThread.isAlive()) {
			detectThread.interrupt();
		}
	}

	@Override
	public void onDeviceConnected(Device device, boolean isKnown) {
		// Resetting to the checking state makes the next poll that yields any other status count
		// as a change, so Global is notified for the new device.
		remoteStorageMountStatus = RemoteStorageMountStatus.STATUS_INIT_AND_CHECKING;
	}

	@Override
	public void onDeviceDisconnect() {
		remoteStorageMountStatus = RemoteStorageMountStatus.STATUS_NOT_MOUNT;
	}

	/**
	 * 开始检测
	 */
	public synchronized void startDetectStatus() {
		if (detectThread == null || !detectThread.isAlive()) {
			isChecking = true;
			detectThread = new Thread() {
				@Override
				public void run() {
					// Counts milliseconds slept since the last periodic disk refresh. It grows
					// only after a full, uninterrupted sleep, so four 5000 ms sleeps reach 20000
					// and trigger the refresh below.
					int interval = 0;
					while (isChecking) {
						if (global.isConnected()) {
							// 与远端同步连接信息
							int result = ConnectionUtil
									.connectInfoRemote(8);
							// A result of -1 retries after 500 ms and leaves the cached status
							// alone.
							if (result != -1) {
								RemoteStorageMountStatus mountStatus = RemoteStorageMountStatus
										.getObject(result);
								// A connected device whose type is not a router is always treated
								// as mounted, whatever the remote answer was.
								if (global.getCurConnectedDevice() != null
										&& !global.getCurConnectedDevice()
												.getDeviceType().isRouter()) {
									mountStatus = RemoteStorageMountStatus.STATUS_MOUNTED;
								}
								if (mountStatus == RemoteStorageMountStatus.STATUS_MOUNTED
										&& interval >= INTERVAL_CHECK_DISK) {
									ConnectionUtil
											.getRemoteDevDiskSpaceInfoAndRefresh();
									interval = 0;
								}
								// 如果状态不相等 先同步
								if (mountStatus != remoteStorageMountStatus) {
									if (mountStatus == RemoteStorageMountStatus.STATUS_MOUNTED) {
										// Disk info is fetched before notifyChanged, so Global
										// holds fresh space figures when the mounted status is
										// published.
										ConnectionUtil
												.getRemoteDevDiskSpaceInfoAndRefresh();
									}
									remoteStorageMountStatus = mountStatus;
									if (mountStatus == RemoteStorageMountStatus.STATUS_NOT_MOUNT
											&& global
													.getCurConnectedDevice() != null) {
										DeviceDiskInfo deviceDiskInfo = new DeviceDiskInfo();
										deviceDiskInfo
												.setDiskStatus(DeviceDiskStatus.STATUS_NOT_MOUNT);
										global.setRemoteStorage(deviceDiskInfo);
									}
									// 通知状态变化
									notifyChanged();
								} else if (mountStatus == RemoteStorageMountStatus.STATUS_MOUNTED
										&& remoteStorageMountStatus == RemoteStorageMountStatus.STATUS_MOUNTED) {
									// Both the new and the cached status are mounted here, so in a
									// steady mounted state disk info is refreshed on every poll.
									ConnectionUtil
											.getRemoteDevDiskSpaceInfoAndRefresh();
								}
								try {
									Thread.sleep(INTERVAL_CHECK);
									interval += INTERVAL_CHECK;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							} else {
								// 获取远端信息失败，短暂等待后重试
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						} else {
							// With no connection the loop exits, and nothing here restarts it.
							isChecking = false;
						}
					}
				}
			};
			detectThread.start();
		}

	}

	/**
	 * 停止检测
	 */
	public synchronized void stopDetectStatus() {
		if (detectThread != null && detectThread.isAlive()) {
			isChecking = false;
			// The interrupt wakes the thread from its sleep so it can see isChecking is false. The
			// join waits at most 300 ms, so the thread may still be running when this returns.
			detectThread.interrupt();
			try {
				detectThread.join(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
