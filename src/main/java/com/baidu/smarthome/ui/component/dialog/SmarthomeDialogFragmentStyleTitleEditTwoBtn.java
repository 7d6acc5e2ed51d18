/*
 * Lets smart-home screens get the title-and-edit two-button dialog through their own type. The
 * build factory always calls prepare with the activity before returning the dialog, and the nested
 * listener type only re-exports the parent's.
 */
package com.baidu.smarthome.ui.component.dialog;

import android.support.v4.app.FragmentActivity;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleEditTwoBtn;

/**
 * The smart-home screens' title dialog; it looks and works as the app's own.
 */
public class SmarthomeDialogFragmentStyleTitleEditTwoBtn extends DialogFragmentStyleTitleEditTwoBtn {

    public static SmarthomeDialogFragmentStyleTitleEditTwoBtn build(FragmentActivity activity) {
        SmarthomeDialogFragmentStyleTitleEditTwoBtn dialog = new SmarthomeDialogFragmentStyleTitleEditTwoBtn();
        // The dialog is handed back only after prepare has run with the given activity.
        dialog.prepare(activity);
        return dialog;
    }

    /**
     * Empty on purpose: callers can name the listener through this class, and it stays assignable
     * to the parent's listener type.
     */
    public static interface OnButtonClickListener extends
            DialogFragmentStyleTitleEditTwoBtn.OnButtonClickListener {
    }
}
