package com.baidu.router.ui.component;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The field of CustomDialogFragment's edit dialog: the right button is enabled (and no longer
 * greyed) only while the field holds text, and each edit goes to the dialog's edit listener.
 */
class CustomDialogTextWatcher implements TextWatcher {

    private final CustomDialogFragment dialog;

    CustomDialogTextWatcher(CustomDialogFragment dialog) {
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
        boolean hasText = !TextUtils.isEmpty(s);
        dialog.btnRight.setEnabled(hasText);
        dialog.btnRight.setTextColor(hasText ? Color.BLACK
                : dialog.getResources().getColor(com.baidu.router.R.color.light_gray));
        if (CustomDialogFragment.mEditTwoButtonClickListener != null) {
            CustomDialogFragment.mEditTwoButtonClickListener.onTextChanged(dialog, dialog.edit, s.toString());
        }
    }
}
