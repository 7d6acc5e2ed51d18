package com.baidu.router.filetransfer;

import android.view.View;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

/**
 * Confirming the delete dialog deletes the selected tasks of the tab shown; the screen leaves
 * delete mode once every delete has answered.
 */
class DeleteConfirmListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {

    final TransferListActivity activity;

    DeleteConfirmListener(TransferListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View clickView) {
    }

    @Override
    public void onRightClick(View clickView) {
        if (activity.mCurrentTabpos == 0) {
            activity.mAllTaskOperation.asyncDeleteInProgressTask(activity.getSelectedMap().values());
        } else {
            activity.mAllTaskOperation.asyncDeleteFinishedTasks(activity.getSelectedMap().values());
        }
    }
}
