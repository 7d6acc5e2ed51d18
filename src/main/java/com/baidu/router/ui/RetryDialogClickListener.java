/*
 * Retry dialog listener for ExtAppDetailActivity. The button roles are reversed from the
 * ExtAppsActivity retry listener: here the right button retries and the left one does nothing.
 */
package com.baidu.router.ui;

import android.view.View;

import com.baidu.router.extapp.ExtAppsConstant;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

/**
 * Failed install or update dialog of the plug-in detail screen: retry repeats the operation.
 */
class RetryDialogClickListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {
    private final ExtAppDetailActivity activity;
    private final ExtAppsConstant.WaittingType waitingType;

    RetryDialogClickListener(ExtAppDetailActivity activity, ExtAppsConstant.WaittingType waitingType) {
        this.activity = activity;
        this.waitingType = waitingType;
    }

    @Override
    public void onLeftClick(View clickView) {
    }

    @Override
    public void onRightClick(View clickView) {
        // Passes the type stored at construction, so the detail activity repeats that same install
        // or update.
        activity.retryLastOperate(waitingType);
    }
}
