package com.baidu.router.filemanager.ui;

import com.baidu.router.filemanager.util.MultiOperatioResponseHandle.HandleErrorMessage;

/**
 * Passes the failure text from MultiOperatioResponseHandle to the activity's move-operating view.
 */
class MoveErrorHandler implements HandleErrorMessage {

    final MoveTaskListener parentListener;

    MoveErrorHandler(MoveTaskListener callback) {
        parentListener = callback;
    }

    @Override
    public void onHandleErrorMessage(String displayText) {
        parentListener.activity.updateMoveOperatingView(displayText);
    }
}
