/*
 * Handles the result of the admin password change for AdminpwdSettingActivity by posting the work
 * to the activity's mMainHandler, so the views are touched on that handler's thread. On success it
 * records a new admin login whose sign is built from the device id and the new password, shows a
 * toast and closes the screen. A failure that converts to "not in router network" opens a dialog
 * instead of the failure toast.
 */
package com.baidu.router.ui;

import com.baidu.router.R;
import com.baidu.router.device.RouterBasicInfoAdapter;
import com.baidu.router.model.AdminData;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.CommonConvertSdkError;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.util.BaiduRouterUtil;

/**
 * Admin password change result. Success closes the screen; a phone outside the router's network
 * gets the "not in local" dialog; any other failure a toast.
 */
class BasicInfoListenerImpl extends RouterBasicInfoAdapter {

    private final AdminpwdSettingActivity activity;

    BasicInfoListenerImpl(AdminpwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateRouterAdminPWD(final boolean isSuccess, final RouterError routerError) {
        // The arguments are final so the posted Runnable can capture them.
        activity.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The progress indicator is hidden first, whatever the outcome.
                activity.hideProgress();
                if (isSuccess) {
                    // The sign is the MD5 of the device id concatenated with the new password,
                    // read from the edit text when the runnable runs, so that field must still
                    // hold the new password.
                    String sign = BaiduRouterUtil.md5(activity.mDeviceId + activity.mNewPwdEditText.getText().toString());
                    // The same sign fills three fields of AdminInfo, and the device name comes
                    // from the current device info.
                    LoginStateMachine.getInstance().adminHasLogin(new AdminData.AdminInfo(activity.mDeviceId, sign,
                            LoginStateMachine.getInstance().getDeviceInfo().getDeviceName(), sign, sign));
                    ToastUtil.getInstance().showToast(R.string.setting_toast_update_pwd_success);
                    activity.finish();
                } else if (routerError != null && new CommonConvertSdkError().convert(routerError)
                        == RequestResult.FAIL_NOT_IN_ROUTER_NETWORK) {
                    // Only an error that converts to FAIL_NOT_IN_ROUTER_NETWORK shows this dialog;
                    // a null error or any other code falls through to the failure toast.
                    activity.showAlertDialogNotInLocal();
                } else {
                    ToastUtil.getInstance().showToast(R.string.setting_toast_update_pwd_failed);
                }
            }
        });
    }
}
