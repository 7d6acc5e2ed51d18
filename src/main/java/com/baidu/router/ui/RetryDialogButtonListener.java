/*
 * Button listener for ExtAppsActivity's retry dialog. It remembers which kind of operation failed
 * and, on the left button, hands that kind back to retryLastOperate; the right button does nothing
 * here.
 */
package com.baidu.router.ui;

import android.view.View;

import com.baidu.router.extapp.ExtAppsConstant;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

/**
 * Failed uninstall dialog: retry repeats the operation that failed.
 */
class RetryDialogButtonListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {
    private final ExtAppsActivity activity;
    /**
     * Fixed when the listener is built, so a retry repeats the operation the dialog was created
     * for.
     */
    private final ExtAppsConstant.WaittingType waittingType;

    RetryDialogButtonListener(ExtAppsActivity activity, ExtAppsConstant.WaittingType waittingType) {
        this.activity = activity;
        this.waittingType = waittingType;
    }

    @Override
    public void onLeftClick(View clickView) {
        activity.retryLastOperate(waittingType);
    }

    @Override
    public void onRightClick(View clickView) {
    }
}
