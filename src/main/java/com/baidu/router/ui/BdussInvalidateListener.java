package com.baidu.router.ui;

import com.baidu.router.ui.component.UIProcessCommonError.IOnProcessBdussInvalidateListener;

/**
 * Closes the plug-in screen once the "session expired" dialog is dismissed.
 */
class BdussInvalidateListener implements IOnProcessBdussInvalidateListener {
    private final ExtAppsActivity activity;

    BdussInvalidateListener(ExtAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.backFinish();
    }
}
