package com.baidu.smarthome.ui.component;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleTwoEditTwoBtn;

/**
 * The dialog asking for the Wi-Fi name and password of a router that is not a Baidu router:
 * either button closes it and the router check starts again.
 */
class NotBaiduRouterDialogListener implements DialogFragmentStyleTitleTwoEditTwoBtn.OnButtonClickListener {
    final ScanDeviceFragment fragment;
    final DialogFragmentStyleTitleTwoEditTwoBtn dialog;

    NotBaiduRouterDialogListener(ScanDeviceFragment fragment, DialogFragmentStyleTitleTwoEditTwoBtn dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onLeftClick(View v) {
        dialog.dismiss();
    }

    @Override
    public void onRightClick(View v) {
        dialog.dismiss();
        fragment.retryTimes = 0;
        fragment.mHandler.sendEmptyMessage(ScanDeviceFragment.IS_BAIDU_ROUTER);
    }
}
