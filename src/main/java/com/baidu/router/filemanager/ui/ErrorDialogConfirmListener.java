package com.baidu.router.filemanager.ui;

import android.view.View;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

/**
 * The no-network dialog: the left button retries, the right one leaves the file manager.
 */
class ErrorDialogConfirmListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {

    final MyRouterFileActivity activity;

    ErrorDialogConfirmListener(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onLeftClick(View clickView) {
        activity.getXCloudFileData();
    }

    @Override
    public void onRightClick(View clickView) {
        activity.backFinish();
    }
}
