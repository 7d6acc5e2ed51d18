/*
 * Handles taps on finished-list rows. In any edit mode it toggles the row's check and the
 * activity's selected set; in normal mode it plays a video task.
 */
package com.baidu.router.filetransfer;

import android.view.View;
import android.widget.AdapterView;

/**
 * In edit mode a tap selects or deselects the row's task; otherwise a finished video plays.
 */
class TransferListFinishedItemClickListener implements AdapterView.OnItemClickListener {

    final TransferListFinishedFragment fragment;

    TransferListFinishedItemClickListener(TransferListFinishedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list view counts header rows in its positions, so subtracting them gives the adapter
        // index; with one header, a tap at 3 is item 2.
        position -= fragment.mListViewHeaderCount;
        // Taps on header or footer rows fall outside the adapter and are dropped.
        if (position < 0 || position >= fragment.mTaskListAdapter.getCount()) {
            return;
        }
        TransferTaskItem item = fragment.mTaskListAdapter.getItem(position);
        if (fragment.mActivity.getCurrentDisplayMode() != TransferListActivity.DisplayMode.NORMAL) {
            fragment.mTaskListAdapter.triggleItemCheckedStatus(position);
            fragment.mActivity.triggerSelectedSet(fragment.mTaskListAdapter.getCount(), item);
        } else if (item.mimeType != null && item.mimeType.startsWith("video/")) {
            fragment.startPlayVideo(item);
        }
    }
}
