package com.baidu.router.ui.component.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the password error of the admin login dialog as soon as the password is edited.
 */
class PasswordTextWatcher implements TextWatcher {

    final DialogFragmentAdminInvalidate dialog;

    PasswordTextWatcher(DialogFragmentAdminInvalidate dialog) {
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
        dialog.hidePwdError();
    }
}
