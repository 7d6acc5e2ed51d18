/*
 * Turns a tap on an in-progress row's action button into a pause or start request, marking the
 * task with a transitional status first.
 */
package com.baidu.router.filetransfer;

import android.view.View;

/**
 * The row's action button pauses a running or queued task and starts a paused or failed one.
 */
class TransferListInProgressButtonClickListener implements View.OnClickListener {

    final TransferListInProgressAdapter adapter;

    TransferListInProgressButtonClickListener(TransferListInProgressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // Out-of-date positions at or past the list size are ignored.
        if (position >= adapter.mTaskList.size()) {
            return;
        }
        TransferTaskItem task = adapter.mTaskList.get(position);
        switch (task.taskStatus) {
            case TRANSFERING:
            case QUEUE:
                // The status is set before the request, so the row shows pausing at once, ahead of
                // the asynchronous reply.
                task.taskStatus = TransferListCostant.TransferTaskStatus.PAUSING;
                adapter.mClickedListener.onPauseClicked(task);
                break;
            case PASUED:
            case ERR_OCCUR:
                task.taskStatus = TransferListCostant.TransferTaskStatus.STARTTING;
                adapter.mClickedListener.onStartClicked(task);
                break;
            // Tasks already pausing, starting or in any other status ignore the tap and skip the
            // redraw.
            default:
                return;
        }
        adapter.notifyDataSetChanged();
    }
}
