/*
 * Reports the admin sign check: the SDK's success call means the sign was accepted, and the
 * listener then gets back the same AdminInfo the check was made with.
 */
package com.baidu.router.service;

import com.baidu.router.model.AdminData;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.RouterInfo;

/**
 * Result of checking the stored admin sign (RouterService.checkAdminLogin): SUCCESS hands back the
 * admin info that was checked.
 */
class CheckAdminPwdListener extends ServiceBaiduRouterListener<AdminData.AdminInfo> {

    private final AdminData.AdminInfo mAdminInfo;

    CheckAdminPwdListener(AdminData.AdminInfo adminInfo, IRequestListener<AdminData.AdminInfo> listener) {
        super(listener);
        mAdminInfo = adminInfo;
    }

    @Override
    public void onCheckAdminPwd(RouterInfo info) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onResponse(RequestResult.SUCCESS, mAdminInfo);
            }
        });
    }

    @Override
    public void onError(RouterError error) {
        // Errors go through CommonConvertSdkError and carry null data.
        final RequestResult result = new CommonConvertSdkError().convert(error);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onResponse(result, null);
            }
        });
    }
}
