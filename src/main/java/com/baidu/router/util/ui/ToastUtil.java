/*
 * One shared instance keeps the last toast made, cancels it before each new one, and turns
 * resource ids into text through the application.
 */
package com.baidu.router.util.ui;

import android.widget.Toast;

import com.baidu.router.RouterApplication;

/**
 * Shows toasts with the application context; a new toast replaces the one still showing.
 */
public final class ToastUtil {

    private static final ToastUtil INSTANCE = new ToastUtil();

    private Toast mToast;

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void showToast(int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    public void showToast(int resId, int duration) {
        showToast(RouterApplication.getInstance().getString(resId), duration);
    }

    public void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public void showToast(String text, int duration) {
        if (mToast != null) {
            // Cancelling first stops toasts from queuing, so quick repeated calls show only the
            // newest text.
            mToast.cancel();
        }
        // The application context keeps no activity alive while the toast shows.
        mToast = Toast.makeText(RouterApplication.getInstance(), text, duration);
        mToast.show();
    }
}
