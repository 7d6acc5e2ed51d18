/*
 * Static registry that fans battery events out to every registered listener, in the order they
 * were added. Registration, removal and dispatch share the class lock, so a dispatch finishes
 * before the list changes.
 */
package com.priviren.xcloud.util;

import com.priviren.xcloud.interfaces.OnBatteryChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BatteryChangeNotifyUtil {
	/**
	 * Copy-on-write iteration walks a snapshot, so a listener added during a dispatch is first
	 * notified on the next event.
	 */
	private static List<OnBatteryChangeListener> onBatteryChangeListenerList = new CopyOnWriteArrayList<OnBatteryChangeListener>();
	
	public static synchronized void onBatteryIsCharging(boolean isCharging) {
		for (OnBatteryChangeListener listener : onBatteryChangeListenerList) {
			listener.onBatteryIsCharging(isCharging);
		}
	}
	
	public static synchronized void onBatteryLevelChange(int batteryLevel) {
		for (OnBatteryChangeListener listener : onBatteryChangeListenerList) {
			listener.onBatteryLevelChange(batteryLevel);
		}
	}

	public static synchronized void onDeviceOpenCharging(boolean isConnected) {
		for (OnBatteryChangeListener listener : onBatteryChangeListenerList) {
			listener.onDeviceOpenCharging(isConnected);
		}
	}
	
	public static synchronized void registerOnBatteryChangeListener(OnBatteryChangeListener onBatteryChangeListener) {
		// Null and already-registered listeners (by equals) are ignored, so each listener is
		// called at most once per event.
		if (onBatteryChangeListener != null && !onBatteryChangeListenerList.contains(onBatteryChangeListener)) {
			onBatteryChangeListenerList.add(onBatteryChangeListener);
		}
	}
	
	public static synchronized void unregisterOnBatteryChangeListener(OnBatteryChangeListener onBatteryChangeListener) {
		if (onBatteryChangeListener != null && onBatteryChangeListenerList.contains(onBatteryChangeListener)) {
			onBatteryChangeListenerList.remove(onBatteryChangeListener);
		}
	}
	
}
