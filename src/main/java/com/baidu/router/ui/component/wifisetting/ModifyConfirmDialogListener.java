/*
 * Button handler for the dialog that confirms saving changed Wi-Fi settings on the modify screen;
 * only the right button acts.
 */
package com.baidu.router.ui.component.wifisetting;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

class ModifyConfirmDialogListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {
    final WifiSettingModifyFragment fragment;

    ModifyConfirmDialogListener(WifiSettingModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick(View view) {
        // do nothing
    }

    @Override
    public void onRightClick(View view) {
        // The button shows loading before the save request starts, so progress is visible for the
        // whole request.
        fragment.showBtnLoading();
        fragment.setWifiInfo();
    }
}
