/*
 * Decides where startup goes once an internet-access check returns. With access, a logged-in
 * passport account goes on to fetch its default bound device. Without an account, a saved admin
 * sign leads straight to RouterActivity, and with no sign the login screen is shown. No access
 * opens UnDirectAndNoInternectPromptActivity, and a failed request only shows a toast.
 */
package com.baidu.router.ui.component.startup;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.AdminData;
import com.baidu.router.model.AdminData.AdminInfo;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.RouterActivity;
import com.baidu.router.ui.startup.UnDirectAndNoInternectPromptActivity;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.ui.ToastUtil;

import java.lang.ref.WeakReference;

class InternetAccessListener extends AbstractRequestListener {

    private static final String TAG = "CheckingFragment";

    /**
     * Weak so the request does not keep the fragment alive; responses for a cleared or detached
     * fragment are ignored.
     */
    private final WeakReference<CheckingFragment> fragmentRef;

    public InternetAccessListener(CheckingFragment fragment) {
        fragmentRef = new WeakReference<CheckingFragment>(fragment);
    }


    @Override
    public void onResponse(RequestResult err, Object responseObject) {
        // The response object must be a Boolean for the cast to succeed.
        handleInternetAccess(err,(Boolean)responseObject);
    }

    public void handleInternetAccess(RequestResult err, Boolean canAccess) {
        CheckingFragment fragment = fragmentRef.get();
        if (fragment != null && fragment.isAdded()) {
            // We got data.
            if (err == RequestResult.SUCCESS) {
                // canAccess is unboxed here, so a successful response has to carry a non-null
                // Boolean.
                if (canAccess) {
                    RouterLog.d(TAG, "can access internet");
                    if (AccountUtils.getInstance().isLogin()) {
                        fragment.mStartupService
                                .getDefaultBindDeviceForAdminNotLoginRequest(
                                        AccountUtils.getInstance().getBduss(),
                                        new GetDefaultBindRouterListener(fragment));
                    } else {
                        // With no passport account, the stored admin info decides: a non-empty
                        // sign counts as an earlier admin login.
                        AdminInfo adminInfo = AdminData.getInstance().getAdminInfo();
                        if (!TextUtils.isEmpty(adminInfo.getSign())) {
                            LoginStateMachine.getInstance().adminHasLogin(adminInfo);
                            FragmentActivity activity = fragment.getActivity();
                            if (activity != null) {
                                fragment.startActivityForDelayTime(new Intent(activity, RouterActivity.class));
                            }
                        } else {
                            fragment.showLoginForDelay();
                        }
                    }
                } else {
                    RouterLog.d(TAG, "can not access internet");
                    // Needed to build the Intent; with no activity the prompt screen is not
                    // opened.
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        RouterLog.d(TAG, "UnDirectAndNoInternectPromptActivity will be started");
                        fragment.startActivityForDelayTime(new Intent(activity, UnDirectAndNoInternectPromptActivity.class));
                    }
                }
            } else {
                // Only a toast is shown; no further request or screen change follows from this
                // listener.
                ToastUtil.getInstance().showToast("外网连接获取数据失败");
            }
        }
    }
}
