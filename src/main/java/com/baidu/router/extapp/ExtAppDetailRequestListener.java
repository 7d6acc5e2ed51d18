/*
 * Receives results from the plugin server for one app-detail screen and turns each one into a
 * Message on that activity's Handler. Errors are converted before they are posted. Detail results
 * are flattened into an ExtAppDetailInfo, and install, start, stop and update results post an
 * empty message only on success. The activity is held weakly, so every callback first checks that
 * it still exists and drops the result if it does not.
 */
package com.baidu.router.extapp;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.router.R;
import com.baidu.router.model.ExtAppDetailInfo;
import com.baidu.router.service.CommonConvertSdkError;
import com.baidu.router.ui.ExtAppDetailActivity;
import com.baidu.router.util.RouterLog;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.PluginDetailDescription;
import com.baidu.routerapi.model.PluginStatus;

import java.lang.ref.WeakReference;

public class ExtAppDetailRequestListener extends SimpleExtAppServerListener {
    /**
     * A weak reference lets the activity be collected while a request is still pending; a null
     * get() means the result is discarded.
     */
    private final WeakReference<ExtAppDetailActivity> activityRef;
    /**
     * Read once at construction, because a later callback may find the activity already gone.
     */
    private final String defaultDeveloperName;

    public ExtAppDetailRequestListener(ExtAppDetailActivity activity) {
        activityRef = new WeakReference<ExtAppDetailActivity>(activity);
        Resources res = activity.getResources();
        defaultDeveloperName = res.getString(R.string.app_detail_default_developer_name);
    }

    @Override
    public void onError(RouterError err) {
        // The error is logged even when the activity is gone, but it is posted only while the
        // activity is alive.
        RouterLog.w("ExtAppDetailHelper", "SimplePluginRequestListener, on error: " + err.errorCode + ", msg:" + err.errorMsg);
        ExtAppDetailActivity activity = activityRef.get();
        if (activity != null) {
            Handler activityHandler = activity.getHandler();
            Message msg = activityHandler.obtainMessage();
            msg.what = ExtAppsConstant.MSG_REQUEST_ERROR_OCCUR;
            // The SDK error is converted before posting, so the handler receives the converted
            // object in msg.obj rather than the raw RouterError.
            msg.obj = new CommonConvertSdkError().convert(err);
            activityHandler.sendMessage(msg);
        }
    }

    @Override
    public void onGetInstallPluginStatus(PluginStatus status) {
        ExtAppDetailActivity activity = activityRef.get();
        if (activity != null) {
            Handler activityHandler = activity.getHandler();
            // The install-status result and the plain status result in onGetPluginStatus carry the
            // same PluginStatus type but use different message codes, so the handler can tell them
            // apart.
            Message msg = activityHandler.obtainMessage(ExtAppsConstant.MSG_APP_INSTALL_STATUS_READY, status);
            activityHandler.sendMessage(msg);
        }
    }

    @Override
    public void onGetPluginDetail(PluginDetailDescription desc) {
        ExtAppDetailActivity activity = activityRef.get();
        if (activity != null) {
            ExtAppDetailInfo detailInfo = new ExtAppDetailInfo();
            detailInfo.appId = desc.detail.appId;
            detailInfo.appName = desc.detail.appName;
            // versions[0] is treated as the newest server version, so versions must hold at least
            // one entry or this line throws. The time is trimmed and cut at the first space, so a
            // value "A B" becomes "A".
            detailInfo.createTime = desc.versions[0].createTime.trim().split(" ")[0];
            // Falls back to the resource string when the server name is null or empty.
            detailInfo.developerName = TextUtils.isEmpty(desc.detail.developerName) ? defaultDeveloperName : desc.detail.developerName;
            detailInfo.iconPath = desc.detail.iconPath;
            detailInfo.bigIconPath = desc.detail.bigIconPath;
            detailInfo.intro = desc.detail.intro;
            detailInfo.versionName = desc.versions[0].versionName;
            detailInfo.size = desc.versions[0].size;
            // Chooses one of three states. With no installed version, the entry shows the newest
            // server code and counts as neither installed nor latest. With an installed version
            // whose isLatest is 0, it shows the installed code and keeps versions[0]'s code as the
            // update target. With any other isLatest value, it is installed and latest.
            if (desc.installedVersion == null) {
                detailInfo.versionCode = desc.versions[0].versionCode;
                detailInfo.isLatest = false;
                detailInfo.isInstalled = false;
            } else {
                if (desc.installedVersion.isLatest == 0) {
                    detailInfo.versionCode = desc.installedVersion.versionCode;
                    detailInfo.updateVersionCode = desc.versions[0].versionCode;
                    detailInfo.isInstalled = true;
                    detailInfo.isLatest = false;
                } else {
                    detailInfo.versionCode = desc.installedVersion.versionCode;
                    detailInfo.isInstalled = true;
                    detailInfo.isLatest = true;
                }
            }

            Handler activityHandler = activity.getHandler();
            Message msg = activityHandler.obtainMessage(ExtAppsConstant.MSG_APP_DETAIL_READY, detailInfo);
            activityHandler.sendMessage(msg);
        }
    }

    @Override
    public void onGetPluginStatus(PluginStatus status) {
        ExtAppDetailActivity activity = activityRef.get();
        if (activity != null) {
            Handler activityHandler = activity.getHandler();
            Message msg = activityHandler.obtainMessage(ExtAppsConstant.MSG_APP_STATUS_READY, status);
            activityHandler.sendMessage(msg);
        }
    }

    /**
     * Here and in the start, stop and update callbacks, the success message is sent only when
     * the call succeeded.
     */
    @Override
    public void onInstallPlugin(boolean success) {
        ExtAppDetailActivity activity = activityRef.get();
        if (activity != null && success) {
            Handler activityHandler = activity.getHandler();
            activityHandler.sendEmptyMessage(ExtAppsConstant.MSG_APP_INSTALL_SUC);
        }
    }

    @Override
    public void onStartPlugin(boolean success) {
        ExtAppDetailActivity activity = activityRef.get();
        if (activity != null && success) {
            Handler activityHandler = activity.getHandler();
            activityHandler.sendEmptyMessage(ExtAppsConstant.MSG_APP_START_SUC);
        }
    }

    @Override
    public void onStopPlugin(boolean isStop) {
        ExtAppDetailActivity activity = activityRef.get();
        // Posts nothing when stopping fails, so the activity sees no message in that case.
        if (activity != null && isStop) {
            Handler activityHandler = activity.getHandler();
            activityHandler.sendEmptyMessage(ExtAppsConstant.MSG_APP_STOP_SUC);
        }
    }

    @Override
    public void onUpdatePlugin(boolean isUpdatePlugin) {
        ExtAppDetailActivity activity = activityRef.get();
        if (activity != null && isUpdatePlugin) {
            Handler activityHandler = activity.getHandler();
            activityHandler.sendEmptyMessage(ExtAppsConstant.MSG_APP_UPDATE_SUC);
        }
    }
}
