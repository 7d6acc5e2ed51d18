package com.baidu.router.ui.component;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

/**
 * Delete confirmation: OK deletes the checked items of the current tab and leaves the edit mode.
 */
class DeleteDialogButtonListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {
    final AggregateDownloadListFragment fragment;

    DeleteDialogButtonListener(AggregateDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick(View clickView) {
    }

    @Override
    public void onRightClick(View clickView) {
        fragment.doDeleteTask();
        fragment.exitEditMode();
    }
}
