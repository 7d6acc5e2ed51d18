/*
 * Continues startup once a direct admin login request answers, as one step in a chain of request
 * listeners tied to a CheckingFragment. On success it records the admin login in
 * LoginStateMachine. If a passport account is logged in, it then asks whether that account is
 * bound to the current device and hands on to BindRouterListener; with no account it opens
 * RouterActivity after a delay. On failure, a logged-in account falls back to fetching its default
 * bound device through GetDefaultBindRouterListener; without one, the login screen is shown after
 * a delay.
 */
package com.baidu.router.ui.component.startup;

import android.content.Intent;

import com.baidu.mobstat.StatService;
import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.AdminData.AdminInfo;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.RouterActivity;
import com.baidu.router.util.RouterLog;

import java.lang.ref.WeakReference;

class DirectAdminLoginListener extends AbstractRequestListener {
    private static final String TAG = "CheckingFragment";

    /**
     * Held weakly so a pending request does not keep a destroyed fragment alive; a cleared
     * reference or a detached fragment makes the response be dropped.
     */
    private final WeakReference<CheckingFragment> fragmentRef;

    public DirectAdminLoginListener(CheckingFragment fragment) {
        fragmentRef = new WeakReference<CheckingFragment>(fragment);
    }

    public void handleAdminLoginResult(RequestResult err, AdminInfo adminInfo) {
        CheckingFragment fragment = fragmentRef.get();
        RouterLog.i(TAG, "DirectAdminLoginListener: error ");
        // The fragment's service field and getActivity are used only while it is attached, so
        // responses arriving late do nothing at all.
        if (fragment != null && fragment.isAdded()) {
            if (err == RequestResult.SUCCESS) {
                RouterLog.d(TAG, "DirectAdminLoginListener: admin login: true, adminInfo: " +
                        (adminInfo == null ? "null" : adminInfo.toString()));

                StatService.onEvent(RouterApplication.getInstance().getApplicationContext(),
                        "startup_login_router_admin", "startup login router admin");

                // A success with a null AdminInfo still moves the flow on, only without recording
                // the admin login.
                if (adminInfo != null) {
                    LoginStateMachine.getInstance().adminHasLogin(adminInfo);
                }
                if (AccountUtils.getInstance().isLogin()) {
                    StatService.onEvent(RouterApplication.getInstance().getApplicationContext(),
                            "startup_login_bd_passport", "startup login bd passport");
                    String deviceId = LoginStateMachine.getInstance().getDeviceInfo().getDeviceId();
                    fragment.mStartupService.isBindRouter(
                            AccountUtils.getInstance().getBduss(), deviceId,
                            new BindRouterListener(fragment));
                } else {
                    fragment.startActivityForDelayTime(
                            new Intent(fragment.getActivity(), RouterActivity.class));
                }

            } else {
                RouterLog.d(TAG, "DirectAdminLoginListener: admin login: false");
                if (AccountUtils.getInstance().isLogin()) {
                    StatService.onEvent(RouterApplication.getInstance().getApplicationContext(),
                            "startup_login_bd_passport", "startup login bd passport");
                    LoginStateMachine.getInstance().getDeviceInfo().getDeviceId();
                    fragment.mStartupService.getDefaultBindDeviceForAdminNotLoginRequest(
                            AccountUtils.getInstance().getBduss(),
                            new GetDefaultBindRouterListener(fragment));
                } else {
                    fragment.showLoginForDelay();
                }
            }
        }
    }

    @Override
    public void onResponse(RequestResult err, Object responseObject) {
        // The response object must be an AdminInfo or null; any other type throws
        // ClassCastException here.
        handleAdminLoginResult(err, (AdminInfo) responseObject);
    }
}
