/*
 * Keeps process-wide state about whether a newer router ROM or a newer app is available, and how
 * far an app package download has got, and pushes changes to registered listeners.
 * startCheckUpdateStatus runs only when the three-day interval stored in the default shared
 * preferences has passed. It then starts a ROM check, whose callback is given this manager, and a
 * separate app version task. Results come back through setIsRomPrompt, setIsAppPrompt and
 * updateAppUpgradeInfo, and each of these notifies every status listener with both current flags.
 * Download progress goes to at most one ApkDownListener, which is held apart from the status
 * listeners.
 */
package com.baidu.router.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.baidu.router.RouterApplication;
import com.baidu.routerapi.model.AppUpgradeInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AppAndRomUpdateStatusManager {
    /**
     * Set by updateAppUpgradeInfo and cleared by clearAppUpgradeInfo; isAppUpgrade reports only
     * whether it is non-null.
     */
    private volatile AppUpgradeInfo appUpgradeInfo = null;
    /**
     * Package-private, so other code in this package can set it directly without notifying anyone;
     * setIsRomPrompt sets it and also notifies.
     */
    volatile boolean romNeedUpdate = false;
    volatile boolean appNeedUpdate = false;
    private volatile boolean updateChecking = false;
    /**
     * Copy-on-write, so notification can iterate while listeners are added or removed, even from
     * inside a callback, without ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<UpdateStatusListener> listeners = new
            CopyOnWriteArrayList<UpdateStatusListener>();
    /**
     * Guards reads and writes of downProgress in getDownProgress and updateDownProgress.
     */
    private static final Object lock = new Object();
    /**
     * -1 means no progress reported yet; updateAppUpgradeInfo resets it to -1 for each new
     * upgrade.
     */
    private int downProgress = -1;
    /**
     * Holds one listener only; a second addApkDownListener call replaces the first.
     */
    private ApkDownListener apkDownListener;

    private void detectRomUpdate(final String deviceId) {
        final RomUpdateCheck romUpdateCheck = new RomUpdateCheck(deviceId);
        romUpdateCheck.startDetectLatestRomAsync(new RomUpdateDetectCallback(this));
    }

    private void startVersionCheck() {
        CheckUpdateUtil.startVersionTask();
    }

    private void saveLastCheckTime() {
        final SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(RouterApplication.getInstance().getApplicationContext());
        final SharedPreferences.Editor commitor = sharedPreferences.edit();
        commitor.putLong("last_check_update_time", System.currentTimeMillis());
        commitor.apply();
    }

    private boolean isCheckDue() {
        final SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(RouterApplication.getInstance().getApplicationContext());
        // The default of 0 makes the interval equal to the current time, so the first check after
        // install is always due.
        final long lastTime = sharedPreferences.getLong("last_check_update_time", 0L);
        final long currentTime = System.currentTimeMillis();
        final long interval = currentTime - lastTime;
        // check at most once every three days
        return interval >= 259200000L;
    }

    AppAndRomUpdateStatusManager() {
    }

    /**
     * The holder class is initialized on first access, which creates a single instance lazily
     * without explicit locking.
     */
    public static AppAndRomUpdateStatusManager getInstance() {
        return UpdateStatusManagerHolder.INSTANCE;
    }

    public void startCheckUpdateStatus(final String deviceId) {
        // When the check is not due, nothing starts and both flags keep their last values.
        if (isCheckDue()) {
            // record the check time before starting the check tasks
            saveLastCheckTime();
            RouterLog.d("AppAndRomUpdateStatusManager", "start check update! deviceId: " + deviceId);
            detectRomUpdate(deviceId);
            startVersionCheck();
        }
    }

    public void notfityListener(final boolean romNeedUpdate, final boolean appNeedUpdate) {
        RouterLog.d("AppAndRomUpdateStatusManager", "notfityListener, isRomUpdate: " + romNeedUpdate
                + " , isAPKUpdate: " + appNeedUpdate);
        // Each listener gets both flags, so a change to one flag still reports the current value
        // of the other.
        for (final UpdateStatusListener listener : listeners) {
            listener.onStatusUpdate(romNeedUpdate, appNeedUpdate);
        }
    }

    public void notifyApkDownProgress() {
        if (null != apkDownListener) {
            apkDownListener.onDownProgress(downProgress);
        }
    }

    public void addListener(final UpdateStatusListener listener) {
        // addIfAbsent ignores a listener that is already registered, so repeated adds do not cause
        // duplicate notifications.
        listeners.addIfAbsent(listener);
    }

    public void removeListener(final UpdateStatusListener listener) {
        listeners.remove(listener);
    }

    public void addApkDownListener(final ApkDownListener listener) {
        apkDownListener = listener;
    }

    public void removeApkDownListener(final ApkDownListener listener) {
        // Clears only when the same instance is passed, so a stale listener cannot remove one
        // registered later.
        if (apkDownListener == listener) {
            apkDownListener = null;
        }
    }

    /**
     * is rom need update
     */
    public boolean isRomNeedUpdate() {
        return romNeedUpdate;
    }

    /**
     * is app need update
     */
    public boolean isAppNeedUpdate() {
        return appNeedUpdate;
    }

    public void setIsRomPrompt(final boolean prompt) {
        romNeedUpdate = prompt;
        notfityListener(romNeedUpdate, appNeedUpdate);
    }

    public void setIsAppPrompt(final boolean prompt) {
        appNeedUpdate = prompt;
        notfityListener(romNeedUpdate, appNeedUpdate);
    }

    public boolean isAppUpgrade() {
        return appUpgradeInfo != null;
    }

    public AppUpgradeInfo getAppUpgradeInfo() {
        return appUpgradeInfo;
    }

    public void clearAppUpgradeInfo() {
        appUpgradeInfo = null;
        // Also drops the app flag and notifies listeners, so they see appNeedUpdate as false.
        setIsAppPrompt(false);
    }

    public void updateAppUpgradeInfo(final AppUpgradeInfo info) {
        // info must be non-null, because toString is called on it before it is stored.
        RouterLog.d("AppAndRomUpdateStatusManager", "updateAppUpgradeInfo: " + info.toString());
        appUpgradeInfo = info;
        // A new upgrade starts with no download progress.
        downProgress = -1;
        setIsAppPrompt(true);
    }

    public int getDownProgress() {
        synchronized (lock) {
            return downProgress;
        }
    }

    public void updateDownProgress(final int progress) {
        synchronized (lock) {
            downProgress = progress;
        }
        // Notifies outside the lock so the listener callback does not run while holding it.
        notifyApkDownProgress();
    }

    public interface ApkDownListener {
        void onDownProgress(int progress);
    }

    private static final class UpdateStatusManagerHolder {
        static final AppAndRomUpdateStatusManager INSTANCE = new AppAndRomUpdateStatusManager();
    }

    public interface UpdateStatusListener {
        void onStatusUpdate(boolean romNeedUpdate, boolean appNeedUpdate);
    }
}
