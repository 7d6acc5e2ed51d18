/*
 * Runs the steps of the plug-in detail screen on the handler's thread, one message code at a time.
 * A ready detail leads straight into the install-status request. mWaittingType records which
 * request is in flight, so errors and retries are tied to that step. Messages that arrive after
 * the activity is gone or finishing are dropped.
 */
package com.baidu.router.ui;

import android.os.Handler;
import android.os.Message;

import com.baidu.router.extapp.ExtAppRequestHelper;
import com.baidu.router.extapp.ExtAppsConstant;
import com.baidu.router.model.ExtAppDetailInfo;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.routerapi.model.PluginStatus;

import java.lang.ref.WeakReference;

/**
 * Runs the plug-in detail screen's request chain on the main thread: the detail, then the
 * install status (asked again while an install runs), the install and update answers, and the
 * button's progress steps.
 */
class UIMessageHandler extends Handler {
    /**
     * Held weakly, so queued messages do not keep the activity alive.
     */
    private final WeakReference<ExtAppDetailActivity> activityRef;

    UIMessageHandler(ExtAppDetailActivity activity) {
        activityRef = new WeakReference<ExtAppDetailActivity>(activity);
    }

    private static void fetchInstallStatus(ExtAppDetailActivity activity) {
        // The waiting type is set before the request is sent, so an error reported for it is
        // passed to handlerRequestError as an install-status failure.
        activity.mWaittingType = ExtAppsConstant.WaittingType.INSTALL_STATUS;
        ExtAppRequestHelper.getInstance().fetchAppInstallStatus(activity.mAppId, activity.mRequestListener);
    }

    @Override
    public void handleMessage(Message msg) {
        ExtAppDetailActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case ExtAppsConstant.MSG_REQUEST_ERROR_OCCUR:
                activity.handlerRequestError(activity.mWaittingType, (RequestResult) msg.obj);
                break;
            case ExtAppsConstant.MSG_APP_DETAIL_READY:
                activity.updateDetail((ExtAppDetailInfo) msg.obj);
                // After the detail has been drawn, the install status is requested next.
                fetchInstallStatus(activity);
                break;
            case ExtAppsConstant.MSG_GET_APP_INSTALL_STATUS:
                fetchInstallStatus(activity);
                break;
            case ExtAppsConstant.MSG_APP_INSTALL_STATUS_READY:
                activity.updateInstallStatus((PluginStatus) msg.obj);
                break;
            case ExtAppsConstant.MSG_APP_INSTALL_SUC:
                activity.handleInstallAndUpdateRequestSuccess(true);
                break;
            case ExtAppsConstant.MSG_APP_UPDATE_SUC:
                activity.handleInstallAndUpdateRequestSuccess(false);
                break;
            case ExtAppsConstant.MSG_TRY_INSTALL_APP:
                // Retries whichever request mWaittingType names, which is the last one that was
                // started.
                activity.retryLastOperate(activity.mWaittingType);
                break;
            case ExtAppsConstant.MSG_UPDATE_BUTTON:
                // The message text is shown as a toast, then the button is redrawn in the
                // installed state.
                ToastUtil.getInstance().showToast((String) msg.obj);
                activity.mAppStatus = ExtAppDetailActivity.AppStatus.INSTALLED;
                activity.updateButtonStatus(activity.mAppStatus);
                break;
            case ExtAppsConstant.MSG_UPDATE_PROGRESS:
                activity.updateButtonProgress();
                break;
            case ExtAppsConstant.MSG_SET_PROGRESS:
                // arg1 carries the progress value and obj carries the button label.
                activity.setButtonProgress(msg.arg1, (String) msg.obj);
                break;
            default:
                // Unknown codes go to Handler's default handling.
                super.handleMessage(msg);
                break;
        }
    }
}
