/*
 * Keeps a device connection alive with a low-priority heartbeat thread that calls
 * ConnectionUtil.heartBeat in a loop and reacts when the link drops. A result of 8, or too many
 * uncertain results, sends the thread into handleDisconnection. That method may retry reconnecting
 * in place, but only for a LAN device with auto-reconnect configured. Otherwise notAutoReconnect
 * marks Global as cut, may show a reconnect hint, notifies the static listeners, may start the
 * shared 30-second reconnect timer, and stops the heartbeat. The timer, its isStartedTimer guard
 * and the listener list are static, so every instance shares them.
 */
package com.priviren.xcloud.services.impl;

import android.content.Context;
import android.content.Intent;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.R;
import com.priviren.xcloud.correspondence.ConnectionUtil;
import com.priviren.xcloud.services.BaseService;
import com.priviren.xcloud.type.LoginResult;
import com.priviren.xcloud.util.SystemUtil;
import com.priviren.xcloud.util.XLog;
import com.priviren.xcloud.widget.service.NetTransmissionService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/***
 * 处理长连接维持的类。包括发送心跳包，检查心跳包应答，检测断线。
 */
public class LongConnectManager implements BaseService {
	/**
	 * Period of the reconnect timer in milliseconds (30 s); the first run happens immediately
	 * because the delay passed to schedule is 0.
	 */
	private static final int RECONNECT_TIMER_INTERVAL = 30000;// 重连定时器执行间隔的时间
	private HeartThread heartThread;
	/**
	 * Used by the timer task and by HeartThread for top-activity checks, string resources and the
	 * reconnect hint.
	 */
	Context context;

	/**
	 * One timer shared by all instances; startReconnectTimer replaces it each time it schedules.
	 */
	static Timer reconnectTimer;
	static List<OnConnectionCutListener> onConnectionCutListenerList = new ArrayList<OnConnectionCutListener>();
	/**
	 * Volatile because the timer thread clears it while other threads read it to decide whether to
	 * schedule.
	 */
	static volatile boolean isStartedTimer = false;

	public LongConnectManager(Context context) {
		this.context = context;
	}

	/***
	 * 向NetTransmissionService发送强制执行心跳任务的请求
	 */
	public static void forceHeartTask(Context context) {
		Intent intent = new Intent(context, NetTransmissionService.class);
		// Paired with stopHeartTask, which sends action "6" to the same service.
		intent.setAction("7");
		context.startService(intent);
	}

	/***
	 * 强制执行一次心跳。前提是心跳线程必须启动中
	 */
	public void forceHeart() {
		if (heartThread != null && heartThread.isAlive()
				&& heartThread.isRunning) {
			// Interrupting wakes the loop out of its sleep, so the next heartbeat goes out at
			// once; isRunning stays true, so the loop keeps going.
			heartThread.interrupt();
		}
	}

	/***
	 * 是否已启动心跳线程
	 */
	public boolean isRunning() {
		return heartThread != null ? heartThread.isRunning : false;
	}

	/***
	 * 注册断线监听事件。同一个监听者只会注册一次
	 */
	public static synchronized void registerOnConnectionCutListener(
			OnConnectionCutListener listener) {
		// contains() uses equals, so an equal listener is not added twice; null is ignored.
		if (listener != null && !onConnectionCutListenerList.contains(listener)) {
			onConnectionCutListenerList.add(listener);
		}
	}

	/***
	 * 启动心跳线程 该方法可以调用多次
	 */
	public synchronized void startHeart() {
		XLog.d("xCloud", "准备启动心跳监听线程");
		// A new thread is made when there is none, when the current one is alive but already told
		// to stop, or when it has terminated. A running thread is left alone, so calling this
		// repeatedly is harmless.
		if (heartThread == null
				|| (heartThread.isAlive() && !heartThread.isRunning)
				|| (heartThread != null && heartThread.getState() == Thread.State.TERMINATED)) {
			// 启动新的心跳包线程
			int configInterval = Global.getInstance()
					.getConfigHeartbeatInterval();
			// A non-positive configured interval falls back to 20000 ms; at most 3 uncertain
			// results in a row are tolerated.
			heartThread = new HeartThread(LongConnectManager.this,
					configInterval > 0 ? configInterval
							: 20000L, 3);
			heartThread.start();
			XLog.d("xCloud", "心跳监听线程启动");
		}
	}

	/***
	 * 启动重连定时器。这个方法可以多次调用，只需要自己调用一次，无需循环调用。 定时器轮询值30秒，无法配置
	 */
	synchronized public void startReconnectTimer() {
		if (!LongConnectManager.isStartedTimer) {
			if (LongConnectManager.reconnectTimer != null) {
				reconnectTimer.cancel();
			}
			XLog.d("xCloud", "后台自动重连定时器启动");
			reconnectTimer = new Timer();
			// These fields belong to this TimerTask instance, so noDeviceTimes starts again at 0
			// whenever the timer is restarted.
			reconnectTimer.schedule(new TimerTask() {
				private static final int ALLOW_NO_DEVICE_TIMES = 3;// 允许发现设备不在线的次数，达到这个次数将不会再自动重连
				private int noDeviceTimes = 0;

				@Override
				public void run() {
					Global global = Global.getInstance();
					// Retries only while not connected and marked cut; in any other state the task
					// stops itself.
					if (!global.isConnected() && global.isConnectCut()) {
						ConnectionUtil.disconnectServer(3000);
						XLog.d("xCloud", "后台定时器正在尝试自动重连");
						LoginResult rs;
						String deviceKey = global.getLastLoginDeviceKey();
						// Tourist logins reconnect without credentials; other logins pass the
						// stored user name and password.
						if (global.isTourist()) {
							rs = ConnectionUtil.reConnect(Global.getInstance()
									.getApplicationContext(), deviceKey, null,
									null);
						} else {
							rs = ConnectionUtil.reConnect(Global.getInstance()
									.getApplicationContext(), deviceKey, global
									.getUser().getUserName(), global.getUser()
									.getPassword());
						}

						if (rs == LoginResult.SUCCESS_AND_CONNECTED) {
							XLog.d("xCloud", "后台定时器自动重连成功");
							global.setConnectCut(false);
							// Cancelling from inside the task stops later runs; clearing
							// isStartedTimer lets startReconnectTimer schedule again.
							reconnectTimer.cancel();// 取消定时器
							LongConnectManager.isStartedTimer = false;
						} else if (rs == LoginResult.FAILED_NO_DEVICE) {
							// The counter is not reset by other failures. Example: three
							// FAILED_NO_DEVICE runs at 0, 30 and 60 s stop the timer on the third.
							noDeviceTimes++;
							if (noDeviceTimes >= ALLOW_NO_DEVICE_TIMES) {
								reconnectTimer.cancel();// 取消定时器
								LongConnectManager.isStartedTimer = false;
								XLog.d("xCloud",
										"后台重连定时器发现设备多次不在线，不再自动重连");
								global.setConnectCut(true);
								global.setConnected(false, null, null);
								String lastAddress = global
										.getLastLoginDeviceKey();
                                XLog.d("xCloud","后台重连定时器弹出断开连接的通知，断开的设备是："+lastAddress);
                                String deviceNmae="";
                                if(global.getPreConnectedDevice()!=null){
                                    deviceNmae=global.getPreConnectedDevice().getName();
                                }
                                // The hint uses the context of the instance that started the
                                // timer.
                                if(global.isAutoShowReconnectDialogWhenDisconnected()){
                                    ConnectionUtil
                                            .reConnectHint(
                                                    context,
                                                    context.getString(
                                                            R.string.connection_cut,
                                                            deviceNmae),
                                                    lastAddress);
                                }
							}
						} else {
							// Any other result leaves the timer running, so it tries again 30 s
							// later.
							XLog.d("xCloud", "后台定时器自动重连失败");
							global.setConnectCut(true);// 重新设置掉线标志
						}
					} else {
						XLog.d("xCloud", "后台定时器发现已经连上或未断开，停止定时器");
						reconnectTimer.cancel();// 取消定时器
						LongConnectManager.isStartedTimer = false;
					}
				}
            }, 0, RECONNECT_TIMER_INTERVAL);
			LongConnectManager.isStartedTimer = true;
		}
	}

	/***
	 * 停止心跳线程
	 */
	public void stopHeart() {
		// Does not wait for the thread, so it can be called from the heartbeat thread itself, as
		// notAutoReconnect does.
		if (heartThread != null && heartThread.isAlive()) {
			heartThread.stopHeartThread();
			XLog.d("xCloud",
					"心跳监听线程停止," + Thread.currentThread().getName());
		}
	}

	/***
	 * 停止心跳线程。并且等待线程结束
	 */
	public void stopHeart(long millis) {
		if (heartThread != null && heartThread.isAlive()) {
			heartThread.stopHeartThread();
			// A thread joining itself would block for the whole timeout, or forever with 0, so the
			// join is skipped on the heartbeat thread.
			if (Thread.currentThread() != heartThread) {
				try {
					heartThread.join(millis);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			XLog.d("xCloud", "心跳监听线程停止");
		}
	}

	/***
	 * 注销断线监听事件。
	 */
	public synchronized static void unregisterOnConnectionCutListener(
			OnConnectionCutListener listener) {
		if (listener != null && onConnectionCutListenerList.contains(listener)) {
			onConnectionCutListenerList.remove(listener);
		}
	}

	/***
	 * 停止重连定时。
	 */
	public synchronized static void stopReconnectTimer() {
		// Only acts if a timer was started, so calling it when idle does nothing.
		if (LongConnectManager.isStartedTimer && reconnectTimer != null) {
			XLog.d("xCloud", "后台自动重连定时器停止");
			reconnectTimer.cancel();
			LongConnectManager.isStartedTimer = false;
		}
	}

	/***
	 * 向NetTransmissionService发送停止心跳任务的请求
	 */
	public static void stopHeartTask(Context context) {
		Intent intent = new Intent(context, NetTransmissionService.class);
		intent.setAction("6");
		context.startService(intent);
	}

	/***
	 * 设备掉线通知接口。当设备发现断线时，通知所有的监听者
	 */
	public interface OnConnectionCutListener {
		/**
		 * Called on the heartbeat thread from notAutoReconnect, before the heartbeat stops.
		 */
		public void onConnectionCut();
	}

	/***
	 * 心跳包线程，定时发送心跳包，检测到断线时尝试自动重连并通知断线监听者。
	 */
	static class HeartThread extends Thread {
		final LongConnectManager manager;
		private String deviceSerNum = "";
		private long interval = 20 * 1000L;// 心跳包发送间隔
		private int maxFailedTimes = 3;// 最大允许心跳包连续失败的次数
		/**
		 * Counts uncertain heartbeat results in a row; a successful heartbeat or a successful
		 * reconnect resets it.
		 */
		private int failedTimes;// 已经心跳包连续失败的次数
		/**
		 * Counts failed reconnect attempts; only a successful reconnect resets it, and it is
		 * compared with the foreground or background limit.
		 */
		private int autoReconnectTime = 0;
		public static final int autoReconnectInterval = 3000;// 心跳结果不确定时重试的间隔
		public static final int maxAutoReconnectTimes = 1;// 应用前台程序连接断开时，重连一次就可以了
		public static final int autoReconnectIntervalBackground = 10000;
		public static final int maxAutoReconnectTimesBackground = 10;// 应用后台程序连接断开时的最大重连次数
		/**
		 * Passed to heartBeat as its timeout.
		 */
		public static final int heartAllowNativeTimout = 60 * 1000;// 心跳包接收超时时间，60秒
		/**
		 * Written by stopHeartThread from other threads and read by the loop, hence volatile.
		 */
		volatile boolean isRunning = true;// 线程是否继续运行
		private Global global = Global.getInstance();

		/**
		 * 
		 * @param interval
		 *            心跳包间隔，单位毫秒
		 * @param maxFailedTimes
		 *            最大允许连续心跳失败的次数
		 */
		public HeartThread(LongConnectManager manager, long interval,
				int maxFailedTimes) {
			super();
			this.manager = manager;
			this.interval = interval;
			deviceSerNum = SystemUtil.getDeviceSerNum(global
					.getApplicationContext());
			this.maxFailedTimes = maxFailedTimes;
			this.setPriority(Thread.MIN_PRIORITY);// 设置优先级为最低
		}

		@Override
		public void run() {
			try {
				// Initial one-second delay; an interrupt here just ends the wait early.
				Thread.sleep(1000L);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			String tag = Thread.currentThread().getName();
			while (isRunning) {
				XLog.d("xCloud", "正在发送心跳包," + tag);
				int heartResult = ConnectionUtil
						.heartBeat(deviceSerNum, heartAllowNativeTimout);
				XLog.d("xCloud", "发送心跳包结果：" + heartResult + "," + tag);
				// Going by the branch comments, 8 means dropped and 0 means online; any other
				// value is treated as uncertain.
				if (heartResult == 8) {
					// 掉线
					handleDisconnection();
				} else if (heartResult == 0) {
					// 在线
					XLog.d("xCloud", "心跳成功，在线," + tag);
					if (failedTimes != 0) {
						failedTimes = 0;// 心跳成功，重置心跳失败次数
					}
				} else {
					// 不确定，状态不明
					XLog.d("xCloud", "心跳失败，不确定," + tag);
					// The check runs before the increment. With a limit of 3, uncertain results 1
					// to 3 see 0, 1 and 2 and retry after 3 s; the fourth sees 3 and handles a
					// disconnection. It still sleeps, increments and continues afterwards, so a
					// successful reconnect leaves the counter at 1.
					if (failedTimes >= maxFailedTimes) {
						// 连续多次心跳失败，设为掉线
						XLog.d("xCloud", "心跳失败，不确定，超过最大重试次数，断线," + tag);
						handleDisconnection();
					}
					// 再次重试
					XLog.d("xCloud", "心跳失败，不确定，正准备重试," + tag);
					try {
						Thread.sleep(autoReconnectInterval);// 休息三秒再发心跳包
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					failedTimes++;
					continue;
				}
				// 休眠到下一次心跳
				try {
					// An interrupt from forceHeart or stopHeartThread usually lands here, cutting
					// the wait short.
					Thread.sleep(interval);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			XLog.d("xCloud", "停止心跳检测," + tag);
		}

		/***
		 * 是否要执行重连操作。只在心跳发现设备掉线时才会调用。
		 */
		private void handleDisconnection() {
			try {
				boolean shouldAutoReconnect = false;// 是否需要自动重连
				// Reconnection is attempted only if auto-reconnect is configured, the current
				// device is a LAN device, Global still says connected, and the attempt count is
				// below the limit for foreground (1) or background (10).
				if (global.isConfigAutoReconnect()) {
					if (global.getCurConnectedDevice() != null) {
						if (global.getCurConnectedDevice().isLanDevice()) {// 只有配置自动重连且掉线是局域网掉线才会重连
							if (!SystemUtil.isTopActivity(manager.context)) {// 程序在后台
								if (autoReconnectTime < maxAutoReconnectTimesBackground
										&& global.isConnected()
										&& global.getCurConnectedDevice() != null) {
									XLog.d("xCloud", "程序在后台运行，需要自动重连,已重连次数:"
											+ autoReconnectTime);
									shouldAutoReconnect = true;
								}
							} else {// 程序在前台，需要马上重连
								if (autoReconnectTime < maxAutoReconnectTimes
										&& global.isConnected()
										&& global.getCurConnectedDevice() != null) {
									XLog.d("xCloud", "程序在前台运行，需要自动重连,已重连次数:"
											+ autoReconnectTime);
									shouldAutoReconnect = true;
								}
							}
						}
					}
				}
				if (shouldAutoReconnect) {
					XLog.d("xCloud", "开始尝试自动重连");
					boolean hasSucessed = autoReconnect();
					if (!hasSucessed) {
						// 未达到最大重连次数前继续重连
						int maxTimes = SystemUtil.isTopActivity(manager.context) ? maxAutoReconnectTimes
								: maxAutoReconnectTimesBackground;
						// Failed attempts run back to back with no delay. Example: in the
						// background, after a first failure the count is 1, so up to nine more
						// attempts follow until it reaches 10.
						while (!hasSucessed && autoReconnectTime < maxTimes) {
							hasSucessed = autoReconnect();
						}
					}
					if (!hasSucessed) {
						XLog.d("xCloud", "自动重连已经尽力了,不再执行自动重连,由用户手动重连");
						// Passes true, so the reconnect timer may still be started.
						notAutoReconnect(true);
					}

				} else {
					XLog.d("xCloud", "不再执行自动重连,由用户手动重连");
					notAutoReconnect(true);
				}

			} catch (Exception e) {
				// Errors are only printed, so a failure here does not end the heartbeat loop.
				e.printStackTrace();
			}
		}

		/***
		 * 停止自动重连，设置断线状态并通知断线监听者
		 */
		private void notAutoReconnect(boolean needReconnectTimer) {
			XLog.d("xCloud", "断线,不再自动重连,"
					+ Thread.currentThread().getName());
			// Clears the connection state before the hint and listeners run, so they already see
			// the link as down.
			global.setConnected(false, null, null);// 掉线时需要重设连接标志
			global.setConnectCut(true);
			String lastAddress = global.getLastLoginDeviceKey();
			XLog.d("xCloud", "心跳检测到连接断开，重连的设备：" + lastAddress);
			String deviceNmae = "";
			if (global.getPreConnectedDevice() != null) {
				deviceNmae = global.getPreConnectedDevice().getName();
			}
			if (global.isAutoShowReconnectDialogWhenDisconnected()) {
				ConnectionUtil.reConnectHint(manager.context, manager.context
						.getString(R.string.connection_cut, deviceNmae),
						lastAddress);
			}

			// 发送断线通知
			for (OnConnectionCutListener listener : onConnectionCutListenerList) {
				// Listeners run on the heartbeat thread, one after another.
				listener.onConnectionCut();
			}

			// The timer starts only if auto-reconnect is configured and the screen is off or the
			// app is not on top; in the foreground the user is left to reconnect through the hint.
			if (global.isConfigAutoReconnect() && needReconnectTimer) {
				boolean isScreenOff = global.isSystemWaiting();// 屏幕灭掉
				// 未灭屏时，只有应用不在最顶层时，才启动重连定时器
				if (isScreenOff
						|| !SystemUtil.isTopActivity(manager.context)) {// 允许服务定时重连
					manager.startReconnectTimer();
				}
			}
			// 不继续执行心跳程序
			manager.stopHeart();
		}

		/***
		 * 执行重连操作。
		 * 
		 * @return 是否重连成功
		 */
		private boolean autoReconnect() {
			XLog.d("xCloud", "断线,正在尝试自动重连");

			LoginResult rs;
			String deviceKey = global.getLastLoginDeviceKey();
			if (global.isTourist()) {
				// Uses the current activity, unlike the timer task, which uses the application
				// context.
				rs = ConnectionUtil.reConnect(Global.getInstance()
						.getCurActivity(), deviceKey, null, null);
			} else {
				rs = ConnectionUtil.reConnect(Global.getInstance()
						.getCurActivity(), deviceKey, global.getUser()
						.getUserName(), global.getUser().getPassword());
			}
			boolean isAutoReconnectSucc = false;
			if (rs == LoginResult.SUCCESS_AND_CONNECTED) {
				XLog.d("xCloud", "自动重连成功");
				// 重连成功
				autoReconnectTime = 0;
				failedTimes = 0;
				isAutoReconnectSucc = true;
				global.setConnectCut(false);
			} else {
				XLog.d("xCloud", "自动重连失败");
				// 重连失败
				global.setConnectCut(true);// 重新设置掉线标志
				autoReconnectTime++;
			}
			return isAutoReconnectSucc;
		}

		/**
		 * 停止线程
		 */
		public synchronized void stopHeartThread() {
			// Safe to call more than once; the interrupt wakes any sleep, so the thread exits
			// promptly.
			if (this.isRunning) {
				this.isRunning = false;
				this.interrupt();
			}
		}
	}
}
