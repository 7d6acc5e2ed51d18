/*
 * Gives an empty body to every IRouterBasicInfoListener callback, so a listener can extend this
 * class and override only the events it handles. Any callback the subclass does not override is
 * dropped without effect.
 */
package com.baidu.router.device;

import com.baidu.router.service.RequestResult;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.LatestedHWVersionInfo;

/**
 * IRouterBasicInfoListener whose callbacks do nothing; a subclass overrides what it needs.
 */
public class RouterBasicInfoAdapter implements IRouterBasicInfoListener {
    @Override
    public void onGetWifiInfo(RequestResult requestResult) {
    }

    @Override
    public void onCheckHardwareVersion(RequestResult requestResult, LatestedHWVersionInfo info) {
    }

    @Override
    public void onUpdateWifiInfo(RequestResult requestResult, boolean isSuccess) {
    }

    @Override
    public void onCloseRouter() {
    }

    @Override
    public void onRestartRouter(RequestResult requestResult, boolean isSuccess) {
    }

    @Override
    public void onResetRouter(RequestResult requestResult, boolean isSuccess) {
    }

    @Override
    public void onFormatDisk(boolean isSuccess) {
    }

    @Override
    public void onUpdateHardwareVersion(RequestResult requestResult, boolean isSuccess) {
    }

    /**
     * The outcome comes first and the RouterError second, unlike the callbacks above, which take
     * the RequestResult first.
     */
    @Override
    public void onUpdateRouterAdminPWD(boolean isSuccess, RouterError routerError) {
    }
}
