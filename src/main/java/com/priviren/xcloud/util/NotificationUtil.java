/*
 * Posts, cancels and clears status-bar notifications through the system NotificationManager, using
 * the caller's notifyId as the key.
 */
package com.priviren.xcloud.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * 状态栏通知
 */
public class NotificationUtil {

	/**
	 * @param isOngoing 常驻通知
	 * @param isSound 播放提示音
	 */
	public static void showMessageNotify(Context context, String title, String content, int notifyId,
			boolean isOngoing, boolean isSound, int iconId) {
		// An ongoing notification is not cancelled when tapped; any other one is removed on tap.
		Notification.Builder builder = new Notification.Builder(context).setContentTitle(title)
				.setContentText(content).setSmallIcon(iconId).setOngoing(isOngoing).setAutoCancel(!isOngoing);
		if (isSound) {
			builder.setDefaults(Notification.DEFAULT_SOUND);
		}
		// Posting again with the same notifyId replaces the earlier notification instead of adding
		// another.
		getManager(context).notify(notifyId, builder.build());
	}

	public static void removeNotifycation(Context context, int notifyId) {
		getManager(context).cancel(notifyId);
	}

	public static void removeNotifycation(Context context) {
		getManager(context).cancelAll();
	}

	private static NotificationManager getManager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
