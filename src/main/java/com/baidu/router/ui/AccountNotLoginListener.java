package com.baidu.router.ui;

import com.baidu.router.ui.component.UIProcessCommonError.IOnProcessBaiduAccountNotLoginListener;

/**
 * Closes the plug-in screen once the "not signed in" dialog is dismissed.
 */
class AccountNotLoginListener implements IOnProcessBaiduAccountNotLoginListener {
    private final ExtAppsActivity activity;

    AccountNotLoginListener(ExtAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.backFinish();
    }
}
