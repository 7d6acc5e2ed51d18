package com.baidu.router.ui.component.dialog;

/**
 * Invoked from onDismiss, which also runs after a cancel.
 */
public interface AbstractRouterDialogFragment$OnDismissListener {
    void onDismiss();
}
