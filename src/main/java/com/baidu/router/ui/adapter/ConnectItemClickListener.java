package com.baidu.router.ui.adapter;

import android.view.View;

/**
 * The slide button of a connected-device row opens or closes the row's actions.
 */
class ConnectItemClickListener implements View.OnClickListener {
    final ConnectDeviceListAdapter adapter;
    final int position;

    ConnectItemClickListener(ConnectDeviceListAdapter adapter, int position) {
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
