/*
 * Opens the system Wi-Fi settings so the phone can join the router's network.
 */
package com.baidu.router.ui.component.startup;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the phone's Wi-Fi settings, to join the router's network.
 */
class SettingButtonClickListener implements View.OnClickListener {

    final UnDirectAndNoInternetFragment fragment;

    SettingButtonClickListener(UnDirectAndNoInternetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // It is started without finishing anything, so leaving the settings returns to this
        // screen.
        fragment.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
