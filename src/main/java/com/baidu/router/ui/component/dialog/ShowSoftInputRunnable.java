/*
 * Posted as a Runnable to open the soft keyboard for one EditText through the input method
 * service, and does nothing when the dialog fragment is no longer added.
 */
package com.baidu.router.ui.component.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens the soft keyboard on the dialog's edit field once the dialog's animation has run.
 */
class ShowSoftInputRunnable implements Runnable {

    final AbstractRouterDialogFragment dialog;
    final EditText view;

    ShowSoftInputRunnable(AbstractRouterDialogFragment dialog, EditText view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void run() {
        // A dialog closed before this ran is skipped, so the keyboard does not open for a field
        // that has left the screen.
        if (!dialog.isAdded()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
