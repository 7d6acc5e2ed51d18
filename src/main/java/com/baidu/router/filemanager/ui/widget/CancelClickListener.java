/*
 * Forwards a tap on the cancel button to FlowAlertDialog's static mListener, which every dialog
 * instance shares; with no listener set, the tap does nothing.
 */
package com.baidu.router.filemanager.ui.widget;

import android.view.View;

/**
 * The dialog's cancel button: tells the shared listener.
 */
class CancelClickListener implements View.OnClickListener {

    final FlowAlertDialog dialog;

    CancelClickListener(FlowAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (FlowAlertDialog.mListener != null) {
            FlowAlertDialog.mListener.onCancelBtnClick();
        }
    }
}
