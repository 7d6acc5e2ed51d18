package com.baidu.router.ui;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgOneBtn;

/**
 * The password can only be changed from the router's own network, so "got it" leaves the screen.
 */
class NotInLocalButtonListener implements DialogFragmentStyleTitleMsgOneBtn.OnButtonClickListener {

    private final AdminpwdSettingActivity activity;

    NotInLocalButtonListener(AdminpwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
