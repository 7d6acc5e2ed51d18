/*
 * Process-wide manager for the Wi-Fi-only alert, drawn as a view added straight to the
 * WindowManager. The showing flag pairs each addView in showWifiOnlyDialog with one removeView in
 * dismissDialog, so the view is never added twice or removed when absent. The wifiOnlyChecked
 * setting, true by default, is read by MultiTaskScheduler.isTaskMatchCondition, and
 * startTaskScheduler restarts the scheduler of the named category.
 */
package com.baidu.router.filetransfer.task;

import android.content.Context;
import android.view.WindowManager;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.filemanager.ui.widget.FlowAlertDialog;
import com.baidu.router.util.network.ConnectivityState;

public class FlowAlertManager {
    
    public static final int CODE_LOGIN = 0;
    
    private static FlowAlertManager instance;
    
    private WindowManager windowManager;
    
    private FlowAlertDialog alertDialog;
    
    private boolean showing = false;
    
    private boolean wifiOnlyChecked = true;

    private FlowAlertManager(Context context) {
        windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // The dialog gets the given context, which getInstance always passes as the application
        // instance.
        alertDialog = new FlowAlertDialog(context);
    }

    final void dismissDialog() {
        if (showing) {
            windowManager.removeView(alertDialog);
            showing = false;
        }
    }
    
    final void startTaskScheduler(String category) {
        // Only "netdisk" and "router" start a scheduler; any other category is ignored, and a null
        // one throws NullPointerException.
        if (category.equals("netdisk")) {
            NetDiskTaskManager.getInstance().startScheduler();
        } else if (category.equals("router")) {
            RouterTaskManager.getInstance().startScheduler();
        }
    }

    public static FlowAlertManager getInstance() {
        synchronized (FlowAlertManager.class) {
            if (instance == null) {
                instance = new FlowAlertManager(RouterApplication.getInstance());
            }
        }
        return instance;
    }
    
    public boolean isShowing() {
        return this.showing;
    }

    public boolean isWiFiOnlyChecked() {
        return this.wifiOnlyChecked;
    }

    public void setWiFiOnlyCheckedConfig(final boolean checked) {
        this.wifiOnlyChecked = checked;
    }

    public void showWifiOnlyDialog(boolean isAny, String category) {
        // Shows nothing while already showing, while on Wi-Fi, or when isAny is false.
        if (!showing && !ConnectivityState.isWifi() && isAny) {
            alertDialog.setupDialog(R.string.router_task_wifi_alert_title,
                    R.string.router_task_wifi_alert_subtitle,
                    R.string.router_task_wifi_cancel,
                    R.string.router_task_wifi_allow,
                    new WifiOnlyDialogListener(this, category));
            windowManager.addView(alertDialog, alertDialog.getWindowManagerParams());
            showing = true;
        }
    }
}
