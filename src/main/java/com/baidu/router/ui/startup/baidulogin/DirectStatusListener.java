/*
 * Handles the reply to a check of whether the phone is on the router's own network. The result is
 * written into the login state machine as the direct flag, with the device on success and null
 * otherwise, and a LAN or WAN startup statistics event is sent. If the state machine then reports
 * a direct connection, the admin login dialog is shown so the account can be bound after the admin
 * logs in. Otherwise a notice that cannot be cancelled says the account is not bound. Replies
 * after the fragment is gone or detached are dropped.
 */
package com.baidu.router.ui.startup.baidulogin;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.model.DeviceData;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.component.dialog.DialogFragmentAdminInvalidate;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgClickableText;
import com.baidu.router.util.RouterLog;

import java.lang.ref.WeakReference;

/**
 * 百度帐号登录-登录成功检查是否处于直连接状态.
 * 
 */
class DirectStatusListener extends AbstractRequestListener {

    /**
     * fragment弱引用
     */
    private final WeakReference<BaiduAccountLoginFragment> fragmentRef;

    /**
     * 构造-初始化弱引用fragment.
     * 
     * @param fragment {@link BaiduAccountLoginFragment}
     */
    public DirectStatusListener(BaiduAccountLoginFragment fragment) {
        // The reference is weak so that the pending request does not hold the fragment.
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * 处理直连接结果.
     * 
     * @param result {@link RequestResult}
     * @param deviceInfo {@link DeviceData.DeviceInfo}
     */
    public void handleDirectStatus(RequestResult result, DeviceData.DeviceInfo deviceInfo) {

        // This is logged before the fragment check, so the result is traced even when the reply is
        // dropped.
        RouterLog.i("BaiduAccountLoginFragment", "DirectStatusListener: error " + result);

        BaiduAccountLoginFragment fragment = fragmentRef.get();

        if (fragment != null) {
            RouterLog.i("BaiduAccountLoginFragment", "checking fragment is add: " + fragment.isAdded());
        }

        // From here on the fragment must be alive and attached, because its activity is used to
        // build the dialogs.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        if (result == RequestResult.SUCCESS) {
            RouterLog.d("BaiduAccountLoginFragment",
                    "DirectStatusListener: isDirect: true, deviceId: "
                            + (deviceInfo == null ? "null" : deviceInfo.toString()));
            // This sets the shared direct flag together with the device reached directly, and the
            // branch below reads the flag back.
            LoginStateMachine.getInstance().setDirect(true, deviceInfo);
            StatService.onEvent(RouterApplication.getInstance()
                    .getApplicationContext(), "startup_from_lan",
                    "startup from lan");
        } else {
            RouterLog.d("BaiduAccountLoginFragment",
                    "DirectStatusListener: isDirect: false, deviceId: null");
            LoginStateMachine.getInstance().setDirect(false, null);
            // LAN and WAN startups are counted as separate events, one per reply.
            StatService.onEvent(RouterApplication.getInstance()
                    .getApplicationContext(), "startup_from_wan",
                    "startup from wan");
        }
        // The state machine is read here, not the result. A failed check clears the direct
        // flag, so an earlier true value does not lead to the admin dialog.
        if (LoginStateMachine.getInstance().isDirect()) {
            DialogFragmentAdminInvalidate checkAdminLoginDialog = (DialogFragmentAdminInvalidate) DialogFragmentAdminInvalidate
                    .build(fragment.getActivity())
                    .setButtonText(R.string.admin_login_bind_btn)
                    .setTitle(R.string.admin_login_dialog_title).setMessage(R.string.adbmin_login_dialog_message);
            checkAdminLoginDialog.setEditHintText(R.string.admin_login_dialog_pwd_hint);
            checkAdminLoginDialog.setClosable(true);
            checkAdminLoginDialog.setAnimation(R.style.dialogSlideFromBottomAnim);
            checkAdminLoginDialog.show();
            // The listener is attached after show(), and a successful admin login calls
            // performAdminLoginBindRouter on the fragment.
            checkAdminLoginDialog.setOnAdminLoginSuccessListener(new DirectStatusAdminLoginListener(this, fragment));
        } else {
            // The notice is built from the fragment's activity, so nothing is shown when there is
            // none.
            if (fragment.getActivity() == null) {
                return;
            }
            DialogFragmentStyleTitleMsgClickableText dialogFragmentStyleTitleMsgClickableText = DialogFragmentStyleTitleMsgClickableText.build(fragment.getActivity()).setTitle(R.string.account_no_bind_in_new_wifi_title)
                .setMessage(R.string.account_no_bind_in_new_wifi_message)
                    .setButtonText(R.string.dialog_account_bind_known);
            // The notice cannot be cancelled, so it closes only through its button.
            dialogFragmentStyleTitleMsgClickableText.setCancelable(false);
            dialogFragmentStyleTitleMsgClickableText.setAnimation(R.style.dialogPopAnim);
            dialogFragmentStyleTitleMsgClickableText.show();
        }
    }

    @Override
    public void onResponse(RequestResult result, Object data) {
        handleDirectStatus(result, (DeviceData.DeviceInfo) data);
    }

}
