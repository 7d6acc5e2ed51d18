package com.baidu.router.util;

/**
 * Receives APK download progress; -1 means none reported yet.
 */
public interface AppAndRomUpdateStatusManager$ApkDownListener {
    void onDownProgress(int progress);
}
