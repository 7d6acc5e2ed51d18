package com.baidu.router.filemanager.ui;

import android.view.View;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

/**
 * Confirming the delete dialog deletes the selected items as one task, the way moveFiles moves them.
 */
class DeleteConfirmListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {

    final MyRouterFileActivity activity;

    DeleteConfirmListener(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onLeftClick(View clickView) {
    }

    @Override
    public void onRightClick(View clickView) {
        activity.showNormalView();
        // Added to, not replaced, so a delete started while another runs extends its count.
        MyRouterFileActivity.mDeletingCount += activity.mSelectRouterPaths.size();
        String taskId = RouterFileHelper.generateTaskId();
        RouterFileHelper.addOperatingTask(taskId, activity.mSelectRouterPaths);
        if (activity.mRouterFileService != null) {
            activity.mRouterFileService.deleteMultiFiles(taskId, new DeleteTaskListener(activity, taskId));
        }
        activity.mListView.getRefreshableView().invalidateViews();
        activity.mSelectRouterPaths.clear();
        activity.updateDeleteOperatingView(null);
    }
}
