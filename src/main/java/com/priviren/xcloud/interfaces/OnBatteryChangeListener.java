/*
 * Receives battery updates through three callbacks: charging flag, level, connection flag.
 */
package com.priviren.xcloud.interfaces;

public interface OnBatteryChangeListener {
	void onBatteryIsCharging(boolean isCharging);
	void onBatteryLevelChange(int batteryLevel);
	void onDeviceOpenCharging(boolean isConnected);
}
