package com.baidu.router.ui.component.dialog;

/**
 * Notified after a successful verification has dismissed the dialog.
 */
public interface DialogFragmentAdminInvalidate$IOnAdminLoginSuccessListener {
    void onAdminLoginSuccess();
}
