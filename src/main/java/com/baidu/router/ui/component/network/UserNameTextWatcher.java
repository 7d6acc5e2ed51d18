/*
 * Acts only once an edit is complete. afterTextChanged hides the account name error and has the
 * fragment re-evaluate the next button, while the other two callbacks do nothing.
 */
package com.baidu.router.ui.component.network;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typing in the account name clears its error and updates the next button.
 */
class UserNameTextWatcher implements TextWatcher {
    final PPPOEFragment fragment;

    UserNameTextWatcher(PPPOEFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Hidden on every edit, including one that leaves the name still invalid.
        fragment.mNameErrorTextView.setVisibility(View.GONE);
        fragment.updateBtnStatus();
    }
}
