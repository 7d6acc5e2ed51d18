package com.baidu.smarthome.ui.component;

import android.view.View;

/**
 * The scan screen's back button: it goes back as the system back key does.
 */
class BackClickListener implements View.OnClickListener {
    final ScanDeviceFragment fragment;

    BackClickListener(ScanDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
