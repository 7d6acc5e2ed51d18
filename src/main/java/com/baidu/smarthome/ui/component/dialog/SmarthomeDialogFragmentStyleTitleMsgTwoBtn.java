/*
 * Lets smart-home screens get the title-and-message two-button dialog through their own type. The
 * build factory always calls prepare with the activity before returning the dialog, and the nested
 * listener type only re-exports the parent's.
 */
package com.baidu.smarthome.ui.component.dialog;

import android.support.v4.app.FragmentActivity;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

/**
 * The smart-home screens' title dialog; it looks and works as the app's own.
 */
public class SmarthomeDialogFragmentStyleTitleMsgTwoBtn extends DialogFragmentStyleTitleMsgTwoBtn {

    public static SmarthomeDialogFragmentStyleTitleMsgTwoBtn build(FragmentActivity activity) {
        SmarthomeDialogFragmentStyleTitleMsgTwoBtn dialog = new SmarthomeDialogFragmentStyleTitleMsgTwoBtn();
        // Calling prepare here means callers never receive an unprepared instance from build.
        dialog.prepare(activity);
        return dialog;
    }

    /**
     * Adds no methods, so any parent listener code works unchanged through this name.
     */
    public static interface OnButtonClickListener extends
            DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {
    }
}
