package com.baidu.router.ui.component.main;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgOneBtn;

/**
 * The settings' one-button notices only inform; the button just closes them.
 */
class SingleButtonDialogListener implements DialogFragmentStyleTitleMsgOneBtn.OnButtonClickListener {
    final SettingFragment fragment;

    SingleButtonDialogListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
