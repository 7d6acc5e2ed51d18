package com.baidu.router.ui.component.connectdevice;

import android.content.Intent;
import android.view.View;

import com.baidu.router.ui.BlockedDeviceManagerActivity;

class OpenBlockedDeviceManagerClickListener implements View.OnClickListener {

    final ConnectDeviceListFragment fragment;

    OpenBlockedDeviceManagerClickListener(ConnectDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), BlockedDeviceManagerActivity.class);
        // Started for a result with request code REQUEST_PROCESS_BLOCK, so this fragment gets the
        // result when the blocked-device manager closes.
        fragment.startActivityForResult(intent, ConnectDeviceListFragment.REQUEST_PROCESS_BLOCK);
    }

}
