/*
 * A click on whatever view this listener is attached to closes the connected-device manager screen
 * through its backFinish method.
 */
package com.baidu.router.ui;

import android.view.View;

class DeviceManagerBackClickListener implements View.OnClickListener {
    private final ConnectedDeviceManagerActivity activity;

    DeviceManagerBackClickListener(ConnectedDeviceManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.backFinish();
    }
}
