/*
 * Closes the transfer list activity through backFinish when the common error handler's
 * Bduss-invalidate dialog is dismissed, leaving the in-progress fragment's screen.
 */
package com.baidu.router.filetransfer;

import com.baidu.router.ui.component.UIProcessCommonError;

/**
 * Once the account dialog closes, the transfer list closes too.
 */
class TransferListInProgressBdussInvalidateListener implements UIProcessCommonError.IOnProcessBdussInvalidateListener {

    final TransferListInProgressFragment fragment;

    TransferListInProgressBdussInvalidateListener(TransferListInProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.mActivity.backFinish();
    }
}
