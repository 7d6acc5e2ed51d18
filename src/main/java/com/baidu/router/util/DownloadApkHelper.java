/*
 * Fetches an app package through FileSystemApi on a new background thread. Byte counts the fetch
 * posts to a main-thread handler become percentages for AppAndRomUpdateStatusManager. A flag stops
 * a new download from starting while one is marked as running; it is cleared when the fetch ends,
 * whether it returned or threw. When a file path comes back, an install intent for that file is
 * started from the given context.
 */
package com.baidu.router.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.router.RouterApplication;
import com.baidu.router.io.FileSystemApi;
import com.baidu.router.io.parser.GetFileParser;
import com.baidu.routerapi.model.AppUpgradeInfo;

import java.io.File;

/**
 * Downloads a new app version into the app's cache folder on the phone's storage, reporting the
 * progress (0-100) to AppAndRomUpdateStatusManager, then opens the installer on it.
 */
public final class DownloadApkHelper {

    private static final String TAG = "DownloadApkHelper";
    /**
     * The single shared instance, so its download flag covers every caller.
     */
    private static final DownloadApkHelper NET_DISK_APK_HELPER = new DownloadApkHelper();

    /**
     * Written on the calling thread and cleared on the worker thread, hence volatile.
     */
    private volatile boolean mDownloading;

    private DownloadApkHelper() {
    }

    public static DownloadApkHelper getDownloadNetDiskApkHelper() {
        return NET_DISK_APK_HELPER;
    }

    /** The app's cache folder on the phone's storage, or null when the storage is not there. */
    public static File getAppSdcardCacheDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return RouterApplication.getInstance().getExternalCacheDir();
    }

    /** Starts the download of info's app; a second call while one runs does nothing. */
    public void download(final Context context, final AppUpgradeInfo info) {
        if (mDownloading || info == null || info.url == null) {
            return;
        }
        mDownloading = true;
        final Handler handler = new Handler(Looper.getMainLooper()) {
            // Stays 0 until MSG_GET_FILE_LENGTH arrives. Progress messages before then are
            // dropped, which also avoids dividing by zero.
            private long mLength;

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == GetFileParser.MSG_GET_FILE_LENGTH) {
                    mLength = (Long) msg.obj;
                } else if (msg.what == GetFileParser.MSG_UPDATE_PROGRESS && mLength > 0) {
                    // The long product is divided after multiplying, so whole percentages keep
                    // precision. For example, 2,500,000 of 10,000,000 bytes gives 250,000,000 /
                    // 10,000,000 = 25.
                    AppAndRomUpdateStatusManager.getInstance()
                            .updateDownProgress((int) ((Long) msg.obj * 100 / mLength));
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                try {
                    // The file is named after the upgrade's version; for version 2.1 it is
                    // "/app_2.1.apk". A null return or an exception leaves path null, so no
                    // installer is opened.
                    path = new FileSystemApi(null).getAppApk(info.url, "/app_" + info.version + ".apk", handler);
                } catch (Exception e) {
                    RouterLog.e(TAG, "apk download failed: " + e.getMessage());
                } finally {
                    // Cleared in finally, so a failed fetch does not block later downloads.
                    mDownloading = false;
                }
                if (path != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // The Android package MIME type makes the system installer handle the file.
                    install.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
                    // Needed because the given context may not be an activity, and starting an
                    // activity from such a context requires a new task.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(install);
                }
            }
        }, TAG).start();
    }
}
