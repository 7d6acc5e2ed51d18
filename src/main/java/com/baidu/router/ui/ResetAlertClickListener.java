package com.baidu.router.ui;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.util.RouterUtil;

/**
 * Reset confirmation: the right button sends the factory reset, the left one only closes.
 */
class ResetAlertClickListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {

    private final RouterResetActivity activity;

    ResetAlertClickListener(RouterResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
        activity.mRouterBasicInfo.resetRouter(activity.mBduss, RouterUtil.getSign());
    }
}
