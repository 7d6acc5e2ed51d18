package com.baidu.router.ui.component.network;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

/**
 * DHCP switch confirmation: the right button sets DHCP, the left one keeps the old type.
 */
class DHCPConfirmListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {
    final SettingSetDHCPActivity activity;

    DHCPConfirmListener(SettingSetDHCPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
        activity.doSetDHCP();
    }
}
