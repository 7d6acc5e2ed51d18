package com.baidu.router.ui.component;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Puts the focus into CustomDialogFragment's edit field and opens the keyboard, once the dialog
 * is on screen.
 */
class ShowEditFocusRunnable implements Runnable {

    private final CustomDialogFragment dialog;

    ShowEditFocusRunnable(CustomDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.edit == null || !dialog.isAdded()) {
            return;
        }
        dialog.edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) dialog.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(dialog.edit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
