package com.baidu.router.ui.component.main;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

/**
 * Sign-out confirmation: the right button signs out, the left one keeps the session.
 */
class LogoutDialogButtonListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {
    final SettingFragment fragment;

    LogoutDialogButtonListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
        fragment.logout(fragment.getActivity(), false, false);
    }
}
