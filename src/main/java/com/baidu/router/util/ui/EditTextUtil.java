package com.baidu.router.util.ui;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Edit-field helpers: error state (shown through the view's selected state, which the field's
 * background selector draws), caret placement, password visibility, the soft keyboard.
 */
public final class EditTextUtil {

    private EditTextUtil() {
    }

    public static void showError(View view) {
        if (view != null) {
            view.setSelected(true);
        }
    }

    public static void hideError(View view) {
        if (view != null) {
            view.setSelected(false);
        }
    }

    public static void setTextFollowedSelection(EditText editText, String text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    /** visible: show the password as plain text; otherwise hide it. The caret stays at the end. */
    public static void setPassowrdStyle(EditText editText, boolean visible) {
        editText.setInputType(visible
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setSelection(editText.getText().length());
    }

    public static void hideSoftInputKeyBoard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
