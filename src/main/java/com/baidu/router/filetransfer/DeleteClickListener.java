package com.baidu.router.filetransfer;

import android.view.View;

/**
 * The delete bar of edit mode asks to delete the selected tasks.
 */
class DeleteClickListener implements View.OnClickListener {

    final TransferListActivity activity;

    DeleteClickListener(TransferListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteConfirmDialog(null);
    }
}
