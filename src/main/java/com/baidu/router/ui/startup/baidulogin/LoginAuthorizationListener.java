/*
 * Reacts to the SapiWebView authorization result. On success it refreshes the account, logs a
 * statistics event and creates the personal and global configs. It then either binds
 * StartupService, when no connection exists yet, or calls doBindRouter directly. On failure it
 * shows a toast and moves the login page back in its history.
 */
package com.baidu.router.ui.startup.baidulogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.service.StartupService;
import com.baidu.router.util.config.GlobalConfig;
import com.baidu.router.util.config.PersonalConfig;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

class LoginAuthorizationListener extends AuthorizationListener {
    /**
     * A strong reference, shared with the fragment's mConnection and mLoginView fields.
     */
    final BaiduAccountLoginFragment fragment;

    LoginAuthorizationListener(BaiduAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        // Account info is refreshed before the bind path, which reads the bduss from AccountUtils.
        AccountUtils.getInstance().resetAccountInfo(RouterApplication.getInstance());
        StatService.onEvent(RouterApplication.getInstance().getApplicationContext(),
                "startup_login_bd_passport", "startup login bd passport");
        PersonalConfig.createMyConfig();
        GlobalConfig.createMyConfig();
        Activity activity = fragment.getActivity();
        // With no connection yet, BIND_AUTO_CREATE creates the service if needed, and
        // StartupServiceConnection takes over once it connects; with an existing connection the
        // bind runs at once.
        if (fragment.mConnection == null) {
            fragment.mConnection = new StartupServiceConnection(fragment);
            Intent intent = new Intent(activity, StartupService.class);
            activity.bindService(intent, fragment.mConnection, Context.BIND_AUTO_CREATE);
        } else {
            fragment.doBindRouter();
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        ToastUtil.getInstance()
                .showToast(R.string.account_process_failed_reason_login);
        // A negative step count moves the web view backward through its history.
        fragment.mLoginView.goBackOrForward(-100);
    }
}
