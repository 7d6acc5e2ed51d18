/*
 * Adapts the router API's listener callbacks to a single AsyncCallback. Calls that report only a
 * boolean go through done, which turns true into onSuccess(null) and false into onFail with a
 * RouterError of code -1. Calls that return data pass it to onSuccess, reshaping lists where the
 * caller expects another type. Each instance wraps one callback and forwards whichever listener
 * method the API invokes.
 */
package com.baidu.router.device;

import com.baidu.routerapi.AsyncCallback;
import com.baidu.routerapi.BaiduRouterAdapter;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.DiskInfo;
import com.baidu.routerapi.model.DownloadInfo;
import com.baidu.routerapi.model.HardWareInfo;
import com.baidu.routerapi.model.LatestedHWVersionInfo;
import com.baidu.routerapi.model.LoadDownloadingTaskResult;
import com.baidu.routerapi.model.WifiInfo;

import java.util.List;

/**
 * Joins an AsyncCallback to the router API's listeners: the answer of the one call it is handed
 * to goes to onSuccess, an error (or a call that reports failure) to onFail.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class RouterApiCallback extends BaiduRouterAdapter {
    // Raw type, so results of any model type can be passed to onSuccess; the class-level
    // annotation suppresses the unchecked warnings this causes.
    private final AsyncCallback callback;

    RouterApiCallback(AsyncCallback callback) {
        this.callback = callback;
    }

    // A false result carries no error from the API, so a generic RouterError(-1, "fail") is built
    // for onFail.
    private void done(boolean suc) {
        if (suc) {
            callback.onSuccess(null);
        } else {
            callback.onFail(new RouterError(-1, "fail"));
        }
    }

    @Override
    public void onError(RouterError error) {
        callback.onFail(error);
    }

    @Override
    public void onRestartRouter(boolean suc) {
        done(suc);
    }

    @Override
    public void onResetRouter(boolean suc) {
        done(suc);
    }

    @Override
    public void onFormatDisk(boolean suc) {
        done(suc);
    }

    @Override
    public void onUpdateRouterAdminPWD(boolean suc) {
        done(suc);
    }

    @Override
    public void onUpgradeRouterVersion(boolean suc) {
        done(suc);
    }

    @Override
    public void onSetWifiInfo(boolean suc) {
        done(suc);
    }

    @Override
    public void onAddDownloadingTask(boolean suc) {
        done(suc);
    }

    @Override
    public void onGetRouterCurrentVersion(HardWareInfo info) {
        callback.onSuccess(info);
    }

    @Override
    public void onGetRouterNewVersion(LatestedHWVersionInfo info) {
        callback.onSuccess(info);
    }

    @Override
    public void onGetWifiInfo(List<WifiInfo> list) {
        // The list is handed on as a WifiInfo array; a null list gives onSuccess(null), not
        // onFail, and an empty list gives an empty array.
        callback.onSuccess(list == null ? null : list.toArray(new WifiInfo[list.size()]));
    }

    @Override
    public void onGetDownloadingTask(List<DownloadInfo> list) {
        // Always wrapped, with false as the second argument, even when the list is null, so the
        // caller never receives a bare list.
        callback.onSuccess(new LoadDownloadingTaskResult(list, false));
    }

    @Override
    public void onGetDiskInfo(DiskInfo info) {
        callback.onSuccess(info);
    }
}
