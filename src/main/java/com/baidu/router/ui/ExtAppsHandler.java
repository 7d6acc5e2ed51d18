/*
 * Drives a chain of extension-app requests for the activity. When local apps are ready it requests
 * the router's installed apps. When those are ready it requests the server's available apps, and
 * that result ends the chain. Before each request it records the stage in mWaittingType, so an
 * error message is handled against the stage in progress. An uninstall success schedules a delayed
 * install-status fetch, and the status reply updates the activity.
 */
package com.baidu.router.ui;

import android.os.Handler;
import android.os.Message;

import com.baidu.router.extapp.ExtAppRequestHelper;
import com.baidu.router.extapp.ExtAppsConstant;
import com.baidu.router.extapp.ExtAppsConstant.WaittingType;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RouterLog;
import com.baidu.routerapi.model.PluginStatus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

class ExtAppsHandler extends Handler {

    private static final String INNER_TAG = "ExtAppsActivity";

    /**
     * Weak so that queued or delayed messages do not keep a destroyed activity reachable;
     * handleMessage checks it on every message.
     */
    private final WeakReference<ExtAppsActivity> activityRef;

    public ExtAppsHandler(ExtAppsActivity activity) {
        this.activityRef = new WeakReference<ExtAppsActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        final ExtAppsActivity activity = this.activityRef.get();
        // Drops the message when the activity has already been garbage collected.
        if (activity == null) {
            return;
        }

        switch (msg.what) {
        case ExtAppsConstant.MSG_LOCAL_APPS_READY:
            RouterLog.d(INNER_TAG, "plugin request local apps ready");
            // Stores the list as the activity's local apps before the router's installed apps are
            // requested.
            activity.mLocalExtApps = (ArrayList) msg.obj;
            // Set before each request so that an error reply (MSG_REQUEST_ERROR_OCCUR) is reported
            // against the stage that failed.
            activity.mWaittingType = WaittingType.INSTALLED;
            ExtAppRequestHelper.getInstance().loadRouterInstalledExtApps(activity.mRequestListener);
            break;
        case ExtAppsConstant.MSG_INSTALLED_APPS_READY:
            RouterLog.d(INNER_TAG, "plugin request installed apps ready");
            activity.notifyAllInstalledAppDataChanged((HashMap) msg.obj);
            activity.mWaittingType = WaittingType.SERVER_ALL;
            ExtAppRequestHelper.getInstance().loadServerAvaliableExtApps(activity.mRequestListener);
            break;
        case ExtAppsConstant.MSG_ALL_APPS_READY:
            RouterLog.d(INNER_TAG, "plugin request all avaiable apps ready");
            activity.notifyServerAvailableAppDataReady((HashMap) msg.obj);
            break;
        case ExtAppsConstant.MSG_REQUEST_ERROR_OCCUR:
            RequestResult error = (RequestResult) msg.obj;
            RouterLog.w(INNER_TAG, "plugin request error occur, error: " + error + ", wattingType: " + activity.mWaittingType);
            // The error is handled against whichever stage last set mWaittingType, for example
            // INSTALL_STATUS after an install-status fetch.
            activity.handlerRequestError(activity.mWaittingType, error);
            break;
        case ExtAppsConstant.MSG_APP_UNINSTALL_SUC:
            RouterLog.d(INNER_TAG, "plugin request uninstall success");
            // Waits REQUEST_INTERVAL ms after uninstall success, then posts
            // MSG_GET_APP_INSTALL_STATUS to fetch the install status instead of asking at once.
            activity.mUIHandler.sendEmptyMessageDelayed(ExtAppsConstant.MSG_GET_APP_INSTALL_STATUS,
                    ExtAppsConstant.REQUEST_INTERVAL);
            break;
        case ExtAppsConstant.MSG_GET_APP_INSTALL_STATUS:
            RouterLog.d(INNER_TAG, "plugin request get app install status");
            activity.mWaittingType = WaittingType.INSTALL_STATUS;
            // Reads mUninstallingAppId when this delayed message runs, not when the uninstall
            // succeeded.
            ExtAppRequestHelper.getInstance().fetchAppInstallStatus(activity.mUninstallingAppId, activity.mRequestListener);
            break;
        case ExtAppsConstant.MSG_APP_INSTALL_STATUS_READY:
            RouterLog.d(INNER_TAG, "plugin request apps install status ready");
            activity.updateUninstallStatus((PluginStatus)msg.obj);
            break;
        default:
            // Unknown message codes fall through to the base Handler.
            super.handleMessage(msg);
            break;
        }
    }
}
