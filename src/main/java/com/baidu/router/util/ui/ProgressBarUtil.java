/*
 * Wraps CustomDialogUtil for callers with a string resource; the dialog is never cancelable and
 * gets no listeners.
 */
package com.baidu.router.util.ui;

import android.app.Activity;

/**
 * Shows and hides the waiting dialog of an activity (see CustomDialogUtil).
 */
public final class ProgressBarUtil {

    private ProgressBarUtil() {
    }

    public static void showProgressDialog(Activity activity, int messageResId) {
        if (activity != null) {
            // A throwaway instance works because the dialog lives in CustomDialogUtil's shared
            // map.
            new CustomDialogUtil(activity).showProgressDialog(activity.getString(messageResId), false);
        }
    }

    public static void dismissProgressDialog(Activity activity) {
        if (activity != null) {
            new CustomDialogUtil(activity).dismissProgressDialog();
        }
    }
}
