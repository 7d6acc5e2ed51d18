/*
 * Click handler on the checking layout that hides the soft keyboard opened for the admin password
 * field.
 */
package com.baidu.router.ui.component.startup;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A tap outside the password field hides the soft keyboard.
 */
class LayoutClickListener implements View.OnClickListener {

    final CheckingFragment fragment;

    LayoutClickListener(CheckingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from the password field, whichever view was tapped. Flag 0 hides the
        // keyboard however it was shown.
        imm.hideSoftInputFromWindow(fragment.mPasswordEditText.getWindowToken(), 0);
    }
}
