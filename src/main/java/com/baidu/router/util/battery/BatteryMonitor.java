/*
 * Shares one static receiver and one static listener list among all callers. The first
 * registration subscribes the receiver and reads the current level at once. Listeners are called
 * only when the step changes, not on every battery broadcast.
 */
package com.baidu.router.util.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.router.RouterApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the battery for its listeners: the level as a step from 1 (under a quarter) to 4 (over
 * three quarters). It listens to the system only while a listener is registered.
 */
public class BatteryMonitor {
    private static final List<PowerChangedListener> listeners = new ArrayList<PowerChangedListener>();
    /**
     * Starts at the top step, so the battery shows as full until a broadcast is read.
     */
    private static int showLevel = 4;

    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = toShowLevel(intent);
            if (level != showLevel) {
                showLevel = level;
                // Iterates over a copy so a listener can unregister itself inside the callback
                // without breaking the loop.
                for (PowerChangedListener listener : new ArrayList<PowerChangedListener>(listeners)) {
                    listener.onPowerLevelChanged(level);
                }
            }
        }
    };

    private static int toShowLevel(Intent intent) {
        int level = intent.getIntExtra("level", 100);
        int scale = intent.getIntExtra("scale", 100);
        // Missing extras count as full, and a zero scale is taken as 100% rather than divided by.
        // For example, level 30 of scale 100 is 30%, which is step 2.
        int percent = scale > 0 ? level * 100 / scale : 100;
        return percent <= 25 ? 1 : percent <= 50 ? 2 : percent <= 75 ? 3 : 4;
    }

    public static synchronized void registePowerChangedListener(PowerChangedListener listener) {
        // The sticky intent returned by registerReceiver gives the current level straight away,
        // without waiting for the next change.
        if (listeners.isEmpty()) {
            Intent sticky = RouterApplication.getInstance().registerReceiver(receiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (sticky != null) {
                showLevel = toShowLevel(sticky);
            }
        }
        // A listener already in the list is not added twice, so one unregister call removes it.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void unregistePowerChangedListener(PowerChangedListener listener) {
        // Only removing a listener that is present can unregister the receiver, so an unknown
        // listener never triggers a second unregister.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            RouterApplication.getInstance().unregisterReceiver(receiver);
        }
    }

    public static int getCurrentPowerShowLevel() {
        return showLevel;
    }
}
