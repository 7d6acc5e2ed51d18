package com.baidu.router.ui.component.dialog;

import android.view.View;

/**
 * Callbacks for the left and right buttons; each receives a View.
 */
public interface DialogFragmentStyleMsgTwoBtn$OnButtonClickListener {
    void onLeftClick(View view);

    void onRightClick(View view);
}
