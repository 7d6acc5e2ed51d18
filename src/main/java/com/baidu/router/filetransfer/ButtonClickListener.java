/*
 * Forwards a tap on a finished row's delete button to the adapter's click listener, with the task
 * found from the position kept in the button's tag.
 */
package com.baidu.router.filetransfer;

import android.view.View;

/**
 * The finished row's delete button.
 */
class ButtonClickListener implements View.OnClickListener {

    final TransferListFinishedAdapter adapter;

    ButtonClickListener(TransferListFinishedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // A position at or past the list size is ignored, so an out-of-date tag never indexes past
        // the end.
        if (position < adapter.mTaskList.size()) {
            adapter.mClickedListener.onDeleteClicked(adapter.mTaskList.get(position));
        }
    }
}
