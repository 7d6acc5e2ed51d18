package com.baidu.router.ui.component;

import android.view.View;

/**
 * The delete button of the edit mode asks to confirm deleting the checked items.
 */
class DeleteButtonClickListener implements View.OnClickListener {
    final AggregateDownloadListFragment fragment;

    DeleteButtonClickListener(AggregateDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showAlertDialog();
    }
}
