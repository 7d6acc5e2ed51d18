package com.baidu.router.ui.component.connectdevice;

import android.content.Intent;
import android.view.View;

import com.baidu.router.ui.BlockedDeviceManagerActivity;

class OpenBlockedDeviceManagerButtonListener implements View.OnClickListener {

    final ConnectDeviceListFragment fragment;

    OpenBlockedDeviceManagerButtonListener(ConnectDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), BlockedDeviceManagerActivity.class);
        // Uses the same request code REQUEST_PROCESS_BLOCK as the other entry point, so both are
        // handled alike on return.
        fragment.startActivityForResult(intent, ConnectDeviceListFragment.REQUEST_PROCESS_BLOCK);
    }

}
