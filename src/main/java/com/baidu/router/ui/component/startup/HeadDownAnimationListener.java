/*
 * Text watcher for the admin password field on the checking screen. Every edit, deletions
 * included, calls hidePasswordError after the change is applied.
 */
package com.baidu.router.ui.component.startup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the admin password field clears the password error.
 */
class HeadDownAnimationListener implements TextWatcher {

    final CheckingFragment fragment;

    HeadDownAnimationListener(CheckingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Required by TextWatcher; only afterTextChanged acts.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.hidePasswordError();
    }
}
