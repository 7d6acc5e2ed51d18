/*
 * Switches a CheckingFragment's password field between plain and masked text when a check box
 * changes.
 */
package com.baidu.router.ui.component.startup;

import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final CheckingFragment fragment;

    PasswordVisibilityListener(
            CheckingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The cursor is saved because swapping the transformation method may move it. It is put
        // back only when above 0, so a cursor at the start or no selection (-1) is left alone.
        int selectionIndex = fragment.mPasswordEditText.getSelectionStart();
        fragment.mPasswordEditText.setTransformationMethod(isChecked ?
                new SingleLineTransformationMethod() : new PasswordTransformationMethod());

        if (selectionIndex > 0) {
            fragment.mPasswordEditText.setSelection(selectionIndex);
        }
    }
}
