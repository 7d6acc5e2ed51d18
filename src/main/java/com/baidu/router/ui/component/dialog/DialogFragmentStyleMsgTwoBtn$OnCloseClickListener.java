package com.baidu.router.ui.component.dialog;

/**
 * Close callback with no arguments, set through setOnCloseClickListener.
 */
public interface DialogFragmentStyleMsgTwoBtn$OnCloseClickListener {
    void onClick();
}
