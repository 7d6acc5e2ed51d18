package com.baidu.router.ui.component.startup;

import com.baidu.router.model.AdminData.AdminInfo;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;

import java.lang.ref.WeakReference;

/**
 * Result of the admin password typed on the checking screen: a refused password shows the error
 * on the password field; an accepted one goes on as an admin login made while checking.
 */
class PasswordLoginListener extends AbstractRequestListener<AdminInfo> {

    private final WeakReference<CheckingFragment> fragmentRef;

    PasswordLoginListener(CheckingFragment fragment) {
        fragmentRef = new WeakReference<CheckingFragment>(fragment);
    }

    @Override
    public void onResponse(RequestResult result, AdminInfo adminInfo) {
        CheckingFragment fragment = fragmentRef.get();
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        if (result == RequestResult.SUCCESS) {
            new DirectAdminLoginListener(fragment).handleAdminLoginResult(result, adminInfo);
        } else {
            fragment.hideLoginProcessing();
            fragment.showPasswordError();
        }
    }
}
