/*
 * On a click, starts StartupBaiduAccountLoginActivity from the checking fragment. The checking
 * screen stays open, since nothing finishes it.
 */
package com.baidu.router.ui.component.startup;

import android.content.Intent;
import android.view.View;

import com.baidu.router.ui.startup.baidulogin.StartupBaiduAccountLoginActivity;

/**
 * Opens the account sign-in from the checking screen.
 */
class BaiduLoginListener implements View.OnClickListener {

    final CheckingFragment fragment;

    BaiduLoginListener(CheckingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), StartupBaiduAccountLoginActivity.class));
    }
}
