/*
 * Handles the reply to a request for the router that is bound to this Baidu account by default. On
 * success it marks the account as bound to that device and the admin as logged in with AdminData's
 * current admin info. It then sends a statistics event, shows the welcome toast and reports to the
 * fragment's bind-router callback. On any other result it opens the admin login dialog when the
 * state machine reports a direct connection. Otherwise it starts a direct-status check, and
 * DirectStatusListener handles that reply.
 */
package com.baidu.router.ui.startup.baidulogin;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.AdminData;
import com.baidu.router.model.DeviceData;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.component.dialog.DialogFragmentAdminInvalidate;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.ui.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 百度帐号登录-获取默认绑定路由器.
 * 
 * 如果默认路由器已绑定本帐号，则登录成功。
 * 
 * 如果默认路由器未绑定，则校验管理员登录或检查直连接状态。
 * 
 */
class DefaultBindRouterListener extends AbstractRequestListener {

    /**
     * fragment弱引用.
     */
    private final WeakReference<BaiduAccountLoginFragment> fragmentRef;

    /**
     * 构造-初始化.
     * 
     * @param fragment {@link BaiduAccountLoginFragment}
     */
    public DefaultBindRouterListener(BaiduAccountLoginFragment fragment) {
        // The reference is weak so that an outstanding request does not keep the fragment in
        // memory.
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * 处理获取默认绑定路由器结果.
     * 
     * @param result {@link RequestResult}
     * @param deviceInfo {@link DeviceData.DeviceInfo}
     */
    public void handleDefaultBindResult(RequestResult result, DeviceData.DeviceInfo deviceInfo) {
        BaiduAccountLoginFragment fragment = fragmentRef.get();

        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        // The progress dialog is closed before branching, so it is also gone when the admin dialog
        // or the direct-status request follows.
        fragment.dismissProgressDialog();
        if (result == RequestResult.SUCCESS) {
            RouterLog.d("BaiduAccountLoginFragment", "GetDefaultBindRouterListener: bind: true, deviceInfo: "
                    + (deviceInfo == null ? "null" : deviceInfo.toString()));
            StatService.onEvent(RouterApplication.getInstance()
                    .getApplicationContext(), "bd_passport_bind_router_suc", "bind router suc");
            // The state machine gets the device and the admin info before the fragment's callback
            // below is notified.
            LoginStateMachine.getInstance().baiduHasBindRouter(deviceInfo);
            AdminData.AdminInfo adminInfo = AdminData.getInstance().getAdminInfo();
            LoginStateMachine.getInstance().adminHasLogin(adminInfo);
            String text = RouterApplication.getInstance()
                    .getString(R.string.baidu_account_login_success, AccountUtils.getInstance()
                            .getSocialName());
            ToastUtil.getInstance().showToast(text);
            fragment.mOnBindRouterListener.onGetDefaultBindRouter(true);
        } else {// default bind router not bind to this account or other error
            RouterLog.d("BaiduAccountLoginFragment", "GetDefaultBindRouterListener: bind: false");
            // The stored direct flag decides the path. When it is set, the admin can log in right
            // away. When it is not set, the service is asked again, and DirectStatusListener makes
            // the same choice with the fresh value.
            if (LoginStateMachine.getInstance().isDirect()) {
                DialogFragmentAdminInvalidate checkAdminLoginDialog = (DialogFragmentAdminInvalidate) DialogFragmentAdminInvalidate
                        .build(fragment.getActivity())
                        .setButtonText(R.string.admin_login_bind_btn)
                        .setTitle(R.string.admin_login_dialog_title).setMessage(R.string.adbmin_login_dialog_message);
                checkAdminLoginDialog.setEditHintText(R.string.admin_login_dialog_pwd_hint);
                checkAdminLoginDialog.setClosable(true);
                checkAdminLoginDialog.setAnimation(R.style.dialogSlideFromBottomAnim);
                checkAdminLoginDialog.show();
                // The success listener is attached after show(), and a successful admin login then
                // calls performAdminLoginBindRouter on the fragment.
                checkAdminLoginDialog.setOnAdminLoginSuccessListener(new DefaultBindRouterAdminListener(this, fragment));
            } else {
                fragment.mStartupService.isDirectStatus(new DirectStatusListener(fragment));
            }
        }
    }

    @Override
    public void onResponse(RequestResult result, Object data) {
        handleDefaultBindResult(result, (DeviceData.DeviceInfo) data);
    }

}
