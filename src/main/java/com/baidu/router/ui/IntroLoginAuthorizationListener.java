/*
 * Handles the result of account authorization on the intro login screen. Failure only shows a
 * toast. Success creates the personal and global configs, shows a success toast, starts
 * RouterActivity and finishes the intro activity.
 */
package com.baidu.router.ui;

import android.content.Intent;

import com.baidu.router.R;
import com.baidu.router.util.config.GlobalConfig;
import com.baidu.router.util.config.PersonalConfig;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

class IntroLoginAuthorizationListener extends AuthorizationListener {
    final IntroLoginRegisterActivity activity;

    IntroLoginAuthorizationListener(IntroLoginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(int resultCode, String errorMsg) {
        ToastUtil.getInstance().showToast(
                R.string.account_authorization_failed);
    }

    @Override
    public void onSuccess() {
        // Both configs are created before RouterActivity is started.
        PersonalConfig.createMyConfig();
        GlobalConfig.createMyConfig();
        ToastUtil.getInstance().showToast(R.string.account_authorization_succ);

        Intent intent = new Intent(activity, RouterActivity.class);

        activity.startActivity(intent);
        activity.finish();
    }
}
