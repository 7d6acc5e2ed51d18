/*
 * Keeps the shared Global battery percentage and charging flag in step with system battery and
 * power broadcasts. Battery-changed intents update both values, but only charging, full or
 * discharging statuses change the flag. Plug and unplug intents set the flag directly and also
 * pass it to BatteryChangeNotifyUtil.
 */
package com.priviren.xcloud.widget.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.util.BatteryChangeNotifyUtil;
import com.priviren.xcloud.util.XLog;

/**
 * 电池改变Receiver
 */
public class BatteryChangedReceiver extends BroadcastReceiver {

	/**
	 * 接收到广播
	 * 
	 * @param context
	 * @param intent
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		Global global = Global.getInstance();
		
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			// 电池状态，无法获得时默认为未知
			int status = intent.getIntExtra("status", 1);
			// level 当前电量
			int level = intent.getIntExtra("level", 0);
			// scale 总电量
			int scale = intent.getIntExtra("scale", 100);
			
			// 设置电池电量百分比
			int batteryLevel = (level * 100 / scale);
			// 电量变化时输出日志
			if (global.getBatteryLevel() != batteryLevel) {
				// Logs only when the new percentage differs from the stored one, so repeated
				// broadcasts at the same level stay quiet.
				XLog.d("xCloud", "设备电量变化百分比......" + batteryLevel);
			}
			// Stored after the comparison, so the next broadcast compares against this value;
			// integer division truncates, e.g. level 45 of scale 50 gives 45*100/50 = 90.
			global.setBatteryLevel(batteryLevel);
			// 设置充电标识
			if (status == BatteryManager.BATTERY_STATUS_CHARGING
					|| status == BatteryManager.BATTERY_STATUS_FULL) {
				// Full also counts as charging; any other status, including the unknown default of
				// 1, leaves the previous flag as it was.
				global.setCharge(true);
			} else if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
				global.setCharge(false);
			}
		} else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
			XLog.d("xCloud", "设备开始充电......");
			global.setCharge(true);
			// Unlike the battery-changed branch, plug and unplug events are also forwarded to the
			// notifier.
			BatteryChangeNotifyUtil.onDeviceOpenCharging(true);
		} else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
			XLog.d("xCloud", "设备断开电源......");
			global.setCharge(false);
			BatteryChangeNotifyUtil.onDeviceOpenCharging(false);
		}
		
	}
}
