/*
 * Closes the transfer list activity through backFinish when the common error handler's
 * account-not-logged-in dialog is dismissed, so the list is not left open.
 */
package com.baidu.router.filetransfer;

import com.baidu.router.ui.component.UIProcessCommonError;

/**
 * Once the account dialog closes, the transfer list closes too.
 */
class TransferListInProgressLoginNotLoginListener implements UIProcessCommonError.IOnProcessBaiduAccountNotLoginListener {

    final TransferListInProgressFragment fragment;

    TransferListInProgressLoginNotLoginListener(TransferListInProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.mActivity.backFinish();
    }
}
