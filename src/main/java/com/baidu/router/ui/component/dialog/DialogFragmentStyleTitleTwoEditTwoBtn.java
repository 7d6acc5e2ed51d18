package com.baidu.router.ui.component.dialog;

import android.support.v4.app.FragmentActivity;

/**
 * The title/edit/two-button dialog asking for two values; the hint of the second value is kept
 * with the first's in the dialog's arguments.
 */
public class DialogFragmentStyleTitleTwoEditTwoBtn extends DialogFragmentStyleTitleEditTwoBtn {
    protected static final String BUNDLE_SECOND_EDIT_HINT = "BUNDLE_SECOND_EDIT_HINT";

    public static DialogFragmentStyleTitleTwoEditTwoBtn build(FragmentActivity activity) {
        DialogFragmentStyleTitleTwoEditTwoBtn dialog = new DialogFragmentStyleTitleTwoEditTwoBtn();
        dialog.prepare(activity);
        return dialog;
    }

    public DialogFragmentStyleTitleTwoEditTwoBtn setSecondEditHintText(String text) {
        getArguments().putString(BUNDLE_SECOND_EDIT_HINT, text);
        return this;
    }

    public static interface OnButtonClickListener extends
            DialogFragmentStyleTitleEditTwoBtn.OnButtonClickListener {
    }
}
