/*
 * Implements the router library's upgrade callback interface with an empty body for every
 * callback, so a subclass overrides only the events it handles and any other event is dropped. The
 * generic type marks which result the paired request returns.
 */
package com.baidu.router.service.upgrade;

import android.os.Handler;
import android.os.Looper;

import com.baidu.router.service.IRequestListener;
import com.baidu.routerapi.IUpgradeListener;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.AppUpgradeInfo;
import com.baidu.routerapi.model.HardWareInfo;
import com.baidu.routerapi.model.LatestedHWVersionInfo;
import com.baidu.routerapi.model.UpgradeInfo;

public class ServiceOnUpgradeListener<T> implements IUpgradeListener {

    /**
     * Bound to the main looper when the listener is built, so overriding callbacks can post their
     * results onto the UI thread.
     */
    protected final Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null when the no-argument constructor is used.
     */
    protected IRequestListener<T> mListener;

    public ServiceOnUpgradeListener() {
    }

    public ServiceOnUpgradeListener(IRequestListener<T> listener) {
        mListener = listener;
    }

    @Override
    public void onCheckUpgrade(UpgradeInfo info) {
    }

    @Override
    public void onUpgradeRouterVersion(boolean success) {
    }

    @Override
    public void onGetRouterCurrentVersion(HardWareInfo info) {

    }

    @Override
    public void onGetRouterNewVersion(LatestedHWVersionInfo info) {

    }

    @Override
    public void onCheckAppUpgrade(AppUpgradeInfo info) {

    }

    @Override
    public void onError(RouterError error) {
    }
}
