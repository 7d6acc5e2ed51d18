/*
 * Toggles whether the admin password field shows its characters: checked shows plain text and
 * unchecked masks it. The cursor position is saved before the switch and put back after it.
 */
package com.baidu.router.ui.component.startup;

import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.widget.CompoundButton;

/**
 * The show-password box of the admin login screen.
 */
class AlertLeftClickListener implements CompoundButton.OnCheckedChangeListener {

    final AdminLoginFragment fragment;

    AlertLeftClickListener(AdminLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changing the transformation method can move the cursor, so the position is read first.
        int selection = fragment.mPasswordEditText.getSelectionStart();
        fragment.mPasswordEditText.setTransformationMethod(isChecked
                ? new SingleLineTransformationMethod() : new PasswordTransformationMethod());
        // getSelectionStart returns -1 when there is no selection, which setSelection would
        // reject. Position 0 is also left to the default.
        if (selection > 0) {
            fragment.mPasswordEditText.setSelection(selection);
        }
    }
}
