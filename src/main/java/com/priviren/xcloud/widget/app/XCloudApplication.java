/*
 * Runs process-wide startup: it hands the application context to Global, installs the crash
 * handler, loads saved config, records the current network type, and starts the transfer and
 * inspection services and the upload and download queue managers. It then registers receivers for
 * screen, battery or power, and connectivity changes. Global is marked as not waiting only after
 * all of this has run.
 */
package com.priviren.xcloud.widget.app;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.services.impl.DownloadQueueManager;
import com.priviren.xcloud.services.impl.UploadQueueManager;
import com.priviren.xcloud.type.NetworkType;
import com.priviren.xcloud.util.NetWorkUtil;
import com.priviren.xcloud.util.XLog;
import com.priviren.xcloud.widget.broadcast.BatteryChangedReceiver;
import com.priviren.xcloud.widget.broadcast.NetworkChangeReceiver;
import com.priviren.xcloud.widget.broadcast.ScreenChangeReceiver;
import com.priviren.xcloud.widget.service.LocalInspectService;
import com.priviren.xcloud.widget.service.NetTransmissionService;

/***
 * 继承系统Application   
 ***/
public class XCloudApplication extends Application {
	
	protected Global global = Global.getInstance();
	private ScreenChangeReceiver screenChangeReceiver;
	private BatteryChangedReceiver batteryChangedReceiver;
	
	@Override
	public void onCreate() {
		super.onCreate();
		XLog.d("xCloud", "启动小云Application：" + this);
		// Done first, before the crash handler and init, so Global holds the context during all
		// later steps.
		Global.getInstance().setApplicationContext(getApplicationContext());
		// From here on, uncaught exceptions on any thread without its own handler go to
		// XCloudUncaughtExceptionHandler.
		Thread.setDefaultUncaughtExceptionHandler(new XCloudUncaughtExceptionHandler(XCloudApplication.this));
		//初始化xCloud Application
		init();
		
		//创建屏幕状态监听器
		screenChangeReceiver = new ScreenChangeReceiver();
		// Screen on and off broadcasts reach only receivers registered in code, which is why this
		// receiver is registered here at runtime.
		IntentFilter screenChangeFilter = new IntentFilter();
		screenChangeFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenChangeFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenChangeFilter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(screenChangeReceiver, screenChangeFilter); 
		
		// 创建电池状态监听器
		batteryChangedReceiver = new BatteryChangedReceiver();
		IntentFilter batteryChangedFilter = new IntentFilter();
		// Battery changes are a sticky broadcast, so the receiver also gets the latest battery
		// state right after registration; the two string actions are the platform's
		// power-connected and power-disconnected broadcasts.
		batteryChangedFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		batteryChangedFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
		batteryChangedFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
		registerReceiver(batteryChangedReceiver, batteryChangedFilter);
		
		// 创建网络改变监听器
		NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
		IntentFilter networkChangeFilter = new IntentFilter();
		networkChangeFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkChangeReceiver, networkChangeFilter);
		
		//启动完成后设置系统可用
		Global.getInstance().setSystemWaiting(false);

	}
	
	/**
	 * @Description: 初始化xCloud Application
	 ***/
	private void init(){
		//加载全局配置
		Global.getInstance().loadGlobalConfigFromPref();
		
		//判断当前网络状态
		NetworkType networkType = NetWorkUtil.getConnectedNetworkType(this); 
		// Records the network type at launch, before the connectivity receiver is registered in
		// onCreate.
		Global.getInstance().setNetworkType(networkType);
		
		//启动网络传输服务
		Intent sendIntent = new Intent(getApplicationContext(), NetTransmissionService.class);
		getApplicationContext().startService(sendIntent);
		
		//启动本地巡检服务
		Intent inspectIntent = new Intent(getApplicationContext(), LocalInspectService.class);
		getApplicationContext().startService(inspectIntent);
		
		//启动上传队列管理器
		UploadQueueManager.startUploadTask(getApplicationContext());	
		
		//启动下载队列管理器
		DownloadQueueManager.startDownloadTask(getApplicationContext());

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
}
