package com.baidu.router.ui.component.dialog;

/**
 * Invoked from onCancel before the base DialogFragment processes the cancel.
 */
public interface AbstractRouterDialogFragment$OnCancelListener {
    void onCancel();
}
