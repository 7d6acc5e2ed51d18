/*
 * Reads the local extension apps through the loader and turns each one into a list item marked as
 * local and latest. It then posts the list to the activity's handler as MSG_LOCAL_APPS_READY. Any
 * exception is logged and posted instead as MSG_REQUEST_ERROR_OCCUR with RequestResult.FAIL. In
 * both cases the activity is reached through the loader's activityRef. When that returns null,
 * nothing is posted.
 */
package com.baidu.router.extapp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.router.model.ExtAppEntity;
import com.baidu.router.model.ExtAppListItem;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.ExtAppsActivity;
import com.baidu.router.util.RouterLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地应用加载任务
 */
class ExtAppLocalLoadTask implements Runnable {

    final ExtAppLocalAppsLoader loader;
    final Context context;

    ExtAppLocalLoadTask(ExtAppLocalAppsLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            List<ExtAppEntity> localApps = loader.readLocalApps(context);
            List<ExtAppListItem> items = new ArrayList<ExtAppListItem>();
            for (ExtAppEntity localApp : localApps) {
                ExtAppListItem item = new ExtAppListItem();
                // Local items get appId -1 and no bitmap, so their icon comes only from the assets
                // URI built below.
                item.appId = -1;
                item.appName = localApp.getName();
                item.iconBitmap = null;
                item.iconUri = "assets://" + localApp.getLocalIconUri();
                item.isLocal = true;
                item.isLatest = true;
                // The package name is stored in the click action field, so a click on a local item
                // acts on that package name.
                item.onClickActionClass = localApp.getPackageName();
                items.add(item);
            }
            // When get() returns null, the built items are dropped and no message is sent.
            ExtAppsActivity activity = this.loader.activityRef.get();
            if (activity != null) {
                Handler handler = activity.getHandler();
                Message msg = handler.obtainMessage();
                // The handler side must read msg.obj for MSG_LOCAL_APPS_READY as
                // List<ExtAppListItem>.
                msg.what = ExtAppsConstant.MSG_LOCAL_APPS_READY;
                msg.obj = items;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            RouterLog.e("ExtAppLocalAppsLoader", "loadLocalExtApps: exception", e);
            // On failure the partly built list is discarded, and only the FAIL result reaches the
            // handler.
            ExtAppsActivity activity = this.loader.activityRef.get();
            if (activity != null) {
                Handler handler = activity.getHandler();
                Message msg = handler.obtainMessage();
                msg.what = ExtAppsConstant.MSG_REQUEST_ERROR_OCCUR;
                msg.obj = RequestResult.FAIL;
                handler.sendMessage(msg);
            }
        }
    }
}
