package com.baidu.router.ui.adapter;

import android.view.View;

/**
 * The slide button of a blocked-device row opens or closes the row's unblock action.
 */
class BlockedItemClickListener implements View.OnClickListener {
    final BlockedDeviceListAdapter adapter;
    final int position;

    BlockedItemClickListener(BlockedDeviceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mSlideLeftButtonListener != null) {
            adapter.mSlideLeftButtonListener.onSlideLeftButtonClicked(position);
        }
    }
}
