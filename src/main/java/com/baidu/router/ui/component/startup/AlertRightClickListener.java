/*
 * On a click, opens StartupBaiduAccountLoginActivity from the admin login fragment. The admin
 * login screen is not finished, so back returns to it.
 */
package com.baidu.router.ui.component.startup;

import android.content.Intent;
import android.view.View;

import com.baidu.router.ui.startup.baidulogin.StartupBaiduAccountLoginActivity;

/**
 * The account sign-in link under the admin login.
 */
class AlertRightClickListener implements View.OnClickListener {

    final AdminLoginFragment fragment;

    AlertRightClickListener(AdminLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), StartupBaiduAccountLoginActivity.class));
    }
}
