package com.baidu.router.ui.component.dialog;

import com.baidu.router.model.AdminData.AdminInfo;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;

/**
 * Result of the admin login dialog: an accepted password records the admin login and closes the
 * dialog; a refused one marks the password field.
 */
class AdminInvalidateLoginListener extends AbstractRequestListener<AdminInfo> {

    final DialogFragmentAdminInvalidate dialog;

    AdminInvalidateLoginListener(DialogFragmentAdminInvalidate dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(RequestResult result, AdminInfo adminInfo) {
        if (!dialog.isAdded()) {
            return;
        }
        dialog.dismissLoginProgressDialog();
        if (result == RequestResult.SUCCESS && adminInfo != null) {
            LoginStateMachine.getInstance().adminHasLogin(adminInfo);
            dialog.onVerifyPasswordSuccess();
        } else {
            dialog.showPwdError();
        }
    }
}
