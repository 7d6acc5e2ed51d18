/*
 * Posts and updates status-bar notifications for downloading an app upgrade package and a plugin.
 * Each download has a start notification that later update calls re-post with new text, then a
 * finish or failure notification that replaces it. Notification ids tie these together: 1010
 * progress, 1011 finished and 1012 failed for the package, and 1013 progress and 1015 failed for
 * the plugin. The Notification objects, the NotificationManager and the upgrade version live in
 * static fields, so a start call must come before the matching update call.
 */
package com.baidu.router.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import com.baidu.router.R;
import com.baidu.routerapi.model.AppUpgradeInfo;
import com.baidu.router.service.FileSystemServiceHelper;

import java.io.File;

public class NotificationUtil {

    /**
     * Set by createGetApkStartNotify and reused by updateApkDownloadNotify to fill in the title.
     */
    private static String latestVersion;

    /**
     * Fetched once by initNotification from the first context passed in, then shared by every
     * method except clearGetApkNotify and clearStatusBar, which look it up themselves.
     */
    private static NotificationManager notificationManager;

    static Notification apkStartNotification;

    static Notification apkFinishNotification;

    static Notification apkFailedNotification;

    static Notification pluginStartNotification;

    static Notification pluginFailedNotification;

    private static boolean debugFlag = false;

    private static boolean silentFlag = false;

    /**
     * Every branch uses request code 0 with FLAG_UPDATE_CURRENT. Ids 1010 and 1013 both get an
     * empty Intent, and these compare equal, so they share one PendingIntent. Id 1011 gets an
     * ACTION_VIEW of the file at filePath, typed as an Android package. Any other id returns null.
     */
    private static PendingIntent buildPendingIntent(int notificationId, String filePath, Context context) {
        PendingIntent pi = null;
        switch (notificationId) {
            case 1010:
                Intent intentApk = new Intent();
                pi = PendingIntent.getActivity(context, 0, intentApk, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 1013:
                Intent newTaskIntent = new Intent();
                pi = PendingIntent.getActivity(context, 0, newTaskIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 1011:
                Intent intentApkFound = new Intent(Intent.ACTION_VIEW);
                // filePath must not be null here, since new File(null) throws
                // NullPointerException.
                intentApkFound.setDataAndType(Uri.fromFile(new File(filePath)),
                        "application/vnd.android.package-archive");
                pi = PendingIntent.getActivity(context, 0, intentApkFound, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            default:
                break;

        }
        return pi;
    }

    /**
     * Tapping starts a service rather than an activity, with the Intent built by
     * FileSystemServiceHelper from the uri and the extra pair.
     */
    private static PendingIntent buildRetryInstallIntent(Context context, Uri uri, Pair<Integer, Bundle> extraPair) {
        Intent intent = FileSystemServiceHelper.getRetryInstallVideoPlugin(context, uri, extraPair);
        PendingIntent pi =
                PendingIntent.getService(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        return pi;
    }

    /**
     * Removes the progress, finished and failed package notifications at once.
     */
    public static void clearGetApkNotify(Context context) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        NotificationManager notify = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notify.cancel(1010);
        notify.cancel(1012);
        notify.cancel(1011);
    }

    public static void clearStatusBar(Context context, int nid) {
        NotificationManager notManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        notManager.cancel(nid);
    }

    public static void createGetApkFailedNotify(Context context, AppUpgradeInfo appUpgradeInfo) {
        if (context == null || appUpgradeInfo == null) {
            throw new IllegalArgumentException();
        }
        String failedMsg = context.getString(R.string.get_apk_failed);
        // String.format fills the version into the resource text, so a text with one %s shows the
        // version string there.
        String tickerText = String.format(failedMsg, appUpgradeInfo.version);
        apkFailedNotification = new Notification(R.drawable.notification_icon, tickerText,
                System.currentTimeMillis());

        // Auto-cancel removes the failure notice when the user taps it.
        apkFailedNotification.flags = Notification.FLAG_AUTO_CANCEL;
        String errMsg = context.getString(R.string.get_apk_err_message);
        apkFailedNotification.setLatestEventInfo(context, tickerText, errMsg,
                buildPendingIntent(1010, null, context));
        initNotification(context);
        // The progress notice is cancelled before the failure notice is posted under its own id.
        notificationManager.cancel(1010);
        notificationManager.notify(1012, apkFailedNotification);
    }

    public static void createGetApkFinishNotify(Context context, AppUpgradeInfo appUpgradeInfo, String filePath,
            int resId) {
        if (context == null || appUpgradeInfo == null) {
            throw new IllegalArgumentException();
        }
        String startMsg = context.getString(resId);
        String tickerText = String.format(startMsg, appUpgradeInfo.version);
        apkFinishNotification = new Notification(R.drawable.notification_icon, tickerText,
                System.currentTimeMillis());
        String msg = context.getString(R.string.get_apk_finish_msg);
        // No auto-cancel flag is set, so the finished notice stays after a tap. Its content intent
        // opens the downloaded file.
        apkFinishNotification.setLatestEventInfo(context, tickerText, msg,
                buildPendingIntent(1011, filePath, context));
        initNotification(context);
        notificationManager.cancel(1010);
        notificationManager.notify(1011, apkFinishNotification);
    }

    public static void createGetApkStartNotify(Context context, int resId, AppUpgradeInfo appUpgradeInfo) {
        if (context == null || appUpgradeInfo == null) {
            throw new IllegalArgumentException();
        }
        // Clearing all three package ids first keeps an older finished or failed notice from
        // lingering beside the new progress one.
        clearGetApkNotify(context);
        // Remembered so that later progress updates can format the same version into their title.
        NotificationUtil.latestVersion = appUpgradeInfo.version;
        String startMsg = context.getString(resId);
        String tickerText = String.format(startMsg, appUpgradeInfo.version);
        apkStartNotification = new Notification(R.drawable.notification_icon, tickerText,
                System.currentTimeMillis());
        String msg = "";
        apkStartNotification.setLatestEventInfo(context, tickerText, msg,
                buildPendingIntent(1010, null, context));
        initNotification(context);
        notificationManager.notify(1010, apkStartNotification);
    }

    public static void createGetPluginFailedNotify(Context context, boolean create, Uri uri,
            Pair<Integer, Bundle> extraPair) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        RouterLog.d("NotificationUtil", "createGetPluginFailedNotify");
        initNotification(context);
        // With create false, only the plugin progress notice is removed.
        if (create) {
            String failedMsg = context.getString(R.string.get_plugin_failed);
            pluginFailedNotification = new Notification(R.drawable.notification_icon, failedMsg,
                    System.currentTimeMillis());

            pluginFailedNotification.flags = Notification.FLAG_AUTO_CANCEL;
            String errMsg = context.getString(R.string.plugin_err_message);
            pluginFailedNotification.setLatestEventInfo(context, failedMsg, errMsg,
                    buildRetryInstallIntent(context, uri, extraPair));
            notificationManager.notify(1015, pluginFailedNotification);
        }
        notificationManager.cancel(1013);
    }

    /**
     * Only removes the plugin progress notice; no finish notice is posted.
     */
    public static void createGetPluginFinishNotify(Context context, String filePath, int resId) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        RouterLog.d("NotificationUtil", "createGetPluginFinishNotify");
        initNotification(context);
        notificationManager.cancel(1013);
    }

    public static void createGetPluginStartNotify(Context context, int resId) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        RouterLog.d("NotificationUtil", "createGetPluginStartNotify");
        String tickerText = context.getString(resId);
        String msg = context.getString(R.string.get_apk_wating_msg);
        pluginStartNotification = new Notification(R.drawable.notification_icon, tickerText,
                System.currentTimeMillis());
        pluginStartNotification.setLatestEventInfo(context, tickerText, msg,
                buildPendingIntent(1013, null, context));
        initNotification(context);
        notificationManager.notify(1013, pluginStartNotification);
        // A failure notice from an earlier attempt is cleared once a new attempt starts.
        notificationManager.cancel(1015);
    }

    /**
     * Only a call made while no manager is cached does a lookup; contexts passed in later calls
     * are not used.
     */
    public static void initNotification(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    public static void updateApkDownloadNotify(Context context, int resId, String content) {
        String startMsg = context.getString(resId);
        String tickerText = String.format(startMsg, NotificationUtil.latestVersion);
        // Does nothing if no package start notification has been built yet, so an update sent
        // before createGetApkStartNotify is dropped.
        if (apkStartNotification != null) {
            apkStartNotification.setLatestEventInfo(context, tickerText, content,
                    buildPendingIntent(1010, null, context));
            initNotification(context);
            notificationManager.notify(1010, apkStartNotification);
        }
    }

    /**
     * pluginStartNotification is used without a null check, so createGetPluginStartNotify must run
     * first. The content line becomes "42%" for 42.
     */
    public static void updatePluginDownloadNotify(Context context, int resId, int precent) {
        String tickerText = context.getString(resId);
        String msg = precent + "%";
        pluginStartNotification.setLatestEventInfo(context, tickerText, msg,
                buildPendingIntent(1013, null, context));
        initNotification(context);
        notificationManager.notify(1013, pluginStartNotification);
    }
}
