package com.baidu.router.ui.component.startup;

import com.baidu.router.model.AdminData.AdminInfo;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;

/**
 * Result of the admin login screen: an accepted password records the admin login and hands on
 * to the screen's listener; a refused one shows the error message.
 */
class AdminLoginResultListener extends AbstractRequestListener<AdminInfo> {

    final AdminLoginFragment fragment;

    AdminLoginResultListener(AdminLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(RequestResult result, AdminInfo adminInfo) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.dismissLoginProgressDialog();
        if (result == RequestResult.SUCCESS && adminInfo != null) {
            LoginStateMachine.getInstance().adminHasLogin(adminInfo);
            fragment.getAdminLoginListener().onSuccess();
        } else {
            fragment.showErrorMsg();
        }
    }
}
