package com.baidu.router.ui.component.network;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

/**
 * Switch confirmation: the right button applies the setting, the left one keeps the old type.
 */
class NetSelectConfirmListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {
    final NetSelectBaseFragment fragment;

    NetSelectConfirmListener(NetSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
        fragment.doSet();
    }
}
