package com.baidu.smarthome.ui.component;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgOneBtn;

/**
 * The phone is not on Wi-Fi: its one button opens the system's Wi-Fi settings.
 */
class WiFiUnconnectDialogListener implements DialogFragmentStyleTitleMsgOneBtn.OnButtonClickListener {
    final ScanDeviceFragment fragment;

    WiFiUnconnectDialogListener(ScanDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
