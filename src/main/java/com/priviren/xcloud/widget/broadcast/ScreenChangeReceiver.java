/*
 * Sets the app-wide waiting flag when the screen turns off and clears it for any other broadcast
 * this receiver gets.
 */
package com.priviren.xcloud.widget.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priviren.xcloud.Global;

/**
 * 屏幕状态变化: 关屏时系统进入休眠等待, 亮屏或解锁后恢复
 */
public class ScreenChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Global.getInstance().setSystemWaiting(Intent.ACTION_SCREEN_OFF.equals(intent.getAction()));
	}
}
