/*
 * Handles the StartupService reply to a bind-router request made for BaiduAccountLoginFragment. It
 * holds the fragment weakly and ignores replies once the fragment is gone or no longer added.
 * Every handled reply first dismisses the progress dialog and then branches on RequestResult.
 * Success records the binding in LoginStateMachine, shows a toast and reports true to the
 * fragment's mOnBindRouterListener. A router bound by another account starts a lookup of that
 * account. An HTTP failure and an invalid admin signature each show a dialog, and every other
 * result goes to UIProcessCommonError.
 */
package com.baidu.router.ui.startup.baidulogin;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.DeviceData.DeviceInfo;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.component.UIProcessCommonError;
import com.baidu.router.ui.component.dialog.DialogFragmentAdminInvalidate;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgClickableText;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.ui.ToastUtil;

import java.lang.ref.WeakReference;

class BindRouterRequestListener extends AbstractRequestListener {

    /**
     * Weak, so a pending request does not keep a destroyed fragment in memory.
     */
    private final WeakReference<BaiduAccountLoginFragment> weakFragment;

    public BindRouterRequestListener(BaiduAccountLoginFragment fragment) {
        weakFragment = new WeakReference<>(fragment);
    }

    @Override
    public void onResponse(RequestResult result, Object obj) {
        // The reply object is cast to DeviceInfo; null passes through the cast, but an object of
        // any other type throws ClassCastException.
        onBindRouterResult(result, (DeviceInfo)obj);
    }

    public void onBindRouterResult(RequestResult result, DeviceInfo deviceInfo) {
        BaiduAccountLoginFragment fragment = weakFragment.get();

        // Showing dialogs or toasts needs an attached fragment, so a collected or detached
        // fragment drops the result.
        if (fragment == null || !fragment.isAdded())
            return;

        // Dismissed before the branch, so every outcome clears the dialog; the bound-by-another
        // branch then opens a new one.
        fragment.dismissProgressDialog();
        if (result == RequestResult.SUCCESS) {
            RouterLog.d(TAG, "BindRouterListener: bind: " + true + ", deviceInfo: "
                    + (deviceInfo == null ? "null" : deviceInfo.toString()));
            StatService.onEvent(RouterApplication.getInstance().getApplicationContext(),
                    "bd_passport_bind_router_suc", "bind router suc");
            LoginStateMachine loginStateMachine = LoginStateMachine.getInstance();
            // The binding is recorded before the listener is called, so the host sees the updated
            // login state.
            loginStateMachine.baiduHasBindRouter(deviceInfo);
            // The tips_bind_router string is formatted with the account's social name as its
            // argument.
            String tips = RouterApplication.getInstance().getString(R.string.tips_bind_router,
                    AccountUtils.getInstance().getSocialName());
            ToastUtil.getInstance().showToast(tips);
            fragment.mOnBindRouterListener.onDoBindRouter(true);
        } else if (result == RequestResult.FAIL_DEVICE_BIND_BY_ANOTHER) {

            Context appContext = RouterApplication.getInstance().getApplicationContext();
            // Opens a new progress dialog for the follow-up lookup, which BindedUidListener
            // handles; mOnBindRouterListener is not called in this branch.
            fragment.showProgressDialog(appContext.getString(R.string.login_progress_get_default_bind_router), false);
            RouterLog.d(TAG, "BindRouterListener: bind: " + false);
            fragment.mStartupService.getBindedBaiduAccount(new BindedUidListener(fragment));
        } else if (result == RequestResult.FAIL_HTTP) {

            // In this branch and the invalid-signature branch, the result ends in a dialog and the
            // bind listener is not called.
            DialogFragmentStyleTitleMsgClickableText dialog = DialogFragmentStyleTitleMsgClickableText.build(fragment.getActivity())
                    .setTitle(R.string.startup_login_failed_wired_baby)
                    .setMessage(R.string.startup_login_failed_wired_baby_msg)
                    .setButtonText(R.string.how_to_connect_wired);

            dialog.setAnimation(R.style.DialogBottom2top);
            dialog.show();
        } else if (result == RequestResult.FAIL_INVALIDATE_ADMIN_SIGN) {
            // The builder's setters return the base dialog type, so the result is cast back to
            // DialogFragmentAdminInvalidate.
            DialogFragmentAdminInvalidate dialog = (DialogFragmentAdminInvalidate) DialogFragmentAdminInvalidate
                    .build(fragment.getActivity())
                    .setButtonText(R.string.login_bind_pc)
                    .setTitle(R.string.title_admin_invalidate_router)
                    .setMessage(R.string.title_admin_invalidate_router_msg);
            dialog.setAnimation(R.style.DialogAdminInvalidateAnimation);
            dialog.show();
        } else {
            // Every result not matched above goes to the shared handler for request errors.
            UIProcessCommonError processCommonError = new UIProcessCommonError(
                    fragment.getActivity());
            processCommonError.processRequestResult(result);
        }
    }

    private static final String TAG = "BaiduAccountLoginFragment";
}
