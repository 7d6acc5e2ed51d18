/*
 * Shows, reuses and dismisses one ProgressDialog per activity through a static map, so any
 * instance built for the same activity finds the dialog another instance showed; each instance
 * only carries the listeners it hands to that dialog.
 */
package com.baidu.router.util.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The waiting dialog of an activity. Callers make a new CustomDialogUtil for each call, so the
 * dialog showing is kept per activity: one instance dismisses what another showed.
 */
public class CustomDialogUtil {

    /**
     * Weak keys let an entry go once its activity is collected; the dialog is held weakly too,
     * since a dialog keeps its activity as context and a strong value would keep its own key
     * alive.
     */
    private static final Map<Activity, WeakReference<ProgressDialog>> DIALOGS =
            new WeakHashMap<Activity, WeakReference<ProgressDialog>>();

    private final Activity mActivity;
    private DialogInterface.OnCancelListener mCancelListener;
    private DialogInterface.OnDismissListener mDismissListener;

    public CustomDialogUtil(Activity activity) {
        mActivity = activity;
    }

    public void setOnCanceListener(DialogInterface.OnCancelListener listener) {
        mCancelListener = listener;
    }

    public void setOnDissmissListener(DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
    }

    public void showProgressDialog(String message, boolean cancelable) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        ProgressDialog dialog = deref(DIALOGS.get(mActivity));
        if (dialog == null) {
            dialog = new ProgressDialog(mActivity);
            DIALOGS.put(mActivity, new WeakReference<ProgressDialog>(dialog));
        }
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        // Listeners are set again on each show, so a null listener from this instance replaces one
        // that an earlier instance set.
        dialog.setOnCancelListener(mCancelListener);
        dialog.setOnDismissListener(mDismissListener);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Removing the entry means the next show builds a fresh dialog.
        ProgressDialog dialog = deref(DIALOGS.remove(mActivity));
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        ProgressDialog dialog = deref(DIALOGS.get(mActivity));
        return dialog != null && dialog.isShowing();
    }

    private static ProgressDialog deref(WeakReference<ProgressDialog> ref) {
        return ref == null ? null : ref.get();
    }
}
