package com.baidu.router.ui.component.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the remark name on every edit, which enables or disables the OK button.
 */
class RemarkTextWatcher implements TextWatcher {

    final DialogFragmentConnectDeviceRemark dialog;

    RemarkTextWatcher(DialogFragmentConnectDeviceRemark dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.updateUIWithEdit(s.toString());
    }
}
