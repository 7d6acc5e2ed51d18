package com.baidu.router.ui.component.dialog;

import android.view.View;

/**
 * The buttons of the remark dialog: left cancels, right hands the new name to the remark
 * listener; both close the dialog.
 */
class RemarkButtonClickListener implements DialogFragmentStyleTitleEditTwoBtn.OnButtonClickListener {

    final DialogFragmentConnectDeviceRemark dialog;

    RemarkButtonClickListener(DialogFragmentConnectDeviceRemark dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLeftClick(View v) {
        dialog.dismiss();
    }

    @Override
    public void onRightClick(View v) {
        if (dialog.mOnRemarkNameListener != null) {
            dialog.mOnRemarkNameListener.onRemarkName(dialog.getEditText());
        }
        dialog.dismiss();
    }
}
