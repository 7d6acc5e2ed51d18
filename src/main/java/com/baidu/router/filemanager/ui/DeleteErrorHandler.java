/*
 * Forwards each error text from a multi-operation response handler to the delete listener's
 * activity, which shows it in the delete operating view.
 */
package com.baidu.router.filemanager.ui;

import com.baidu.router.filemanager.util.MultiOperatioResponseHandle.HandleErrorMessage;

class DeleteErrorHandler implements HandleErrorMessage {

    final DeleteTaskListener parentListener;

    DeleteErrorHandler(DeleteTaskListener callback) {
        parentListener = callback;
    }

    @Override
    public void onHandleErrorMessage(String displayText) {
        parentListener.activity.updateDeleteOperatingView(displayText);
    }
}
