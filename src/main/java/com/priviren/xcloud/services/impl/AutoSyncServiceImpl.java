/*
 * Keeps one static list of listeners for auto sync settings and relays each setting change to
 * them. Each notify method walks the list in registration order and calls the matching
 * OnSyncSetChangedListener method with the new value. Register adds a listener only when it is
 * non-null and not already present, and unregister removes it when present. Every member is
 * static, so all callers share the same list.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.domain.SyncDirectory;
import com.priviren.xcloud.interfaces.OnSyncSetChangedListener;
import com.priviren.xcloud.services.BaseService;

import java.util.ArrayList;
import java.util.List;

/** 自动同步服务实现类 */
public class AutoSyncServiceImpl implements BaseService {

    public static final String SYNC_TAG = "Sync ：";

    // 自动同步设置改变的监听列表
    private static List<OnSyncSetChangedListener> onSyncSetChangedListenerList =
            new ArrayList<OnSyncSetChangedListener>();

    /**
     * Listeners must not register or unregister from inside this callback or any other notify
     * callback here, because the for-each iterator over the ArrayList would then throw
     * ConcurrentModificationException.
     */
    public static void onAutoSyncChanged(boolean isAutoSync) {
        for (OnSyncSetChangedListener onSyncSetChangedListener : onSyncSetChangedListenerList) {
            onSyncSetChangedListener.onAutoSyncChanged(isAutoSync);
        }
    }

    public static void onChargeOnlyChanged(boolean isChargeOnly) {
        for (OnSyncSetChangedListener onSyncSetChangedListener : onSyncSetChangedListenerList) {
            onSyncSetChangedListener.onChargeOnlyChanged(isChargeOnly);
        }
    }

    public static void onChargeOpenSyncChanged(boolean isChargeOpenSync) {
        for (OnSyncSetChangedListener onSyncSetChangedListener : onSyncSetChangedListenerList) {
            onSyncSetChangedListener.onChargeOpenSyncChanged(isChargeOpenSync);
        }
    }

    public static void onSyncDirectoryChanged(List<SyncDirectory> syncDirectories) {
        for (OnSyncSetChangedListener onSyncSetChangedListener : onSyncSetChangedListenerList) {
            onSyncSetChangedListener.onSyncDirectoryChanged(syncDirectories);
        }
    }

    public static void onWifiAutoSyncChanged(boolean isWifiAutoSync) {
        for (OnSyncSetChangedListener onSyncSetChangedListener : onSyncSetChangedListenerList) {
            onSyncSetChangedListener.onWifiAutoSyncChanged(isWifiAutoSync);
        }
    }

    public static void registerOnSyncSetChangedListener(
            OnSyncSetChangedListener onSyncSetChangedListener) {
        // contains checks with equals, so registering the same listener twice still gives one
        // callback per change.
        if (onSyncSetChangedListener != null
                && !onSyncSetChangedListenerList.contains(onSyncSetChangedListener)) {
            onSyncSetChangedListenerList.add(onSyncSetChangedListener);
        }
    }

    public static void unregisterOnSyncSetChangedListener(
            OnSyncSetChangedListener onSyncSetChangedListener) {
        // Removes the first equal entry; since register blocks duplicates, that entry is the only
        // one.
        if (onSyncSetChangedListener != null
                && onSyncSetChangedListenerList.contains(onSyncSetChangedListener)) {
            onSyncSetChangedListenerList.remove(onSyncSetChangedListener);
        }
    }

}
