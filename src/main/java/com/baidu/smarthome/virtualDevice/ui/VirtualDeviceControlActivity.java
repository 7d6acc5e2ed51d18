/*
 * Shows the device control layout and asks VirtualDeviceManager to create a virtual device from
 * the intent's "uuid" and "device_id" extras; a missing extra arrives as null.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.router.R;
import com.baidu.smarthome.communication.log.AndroidLog;
import com.baidu.smarthome.virtualDevice.manager.VirtualDeviceManager;

public class VirtualDeviceControlActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_control_fragment);
        Intent intent = getIntent();
        String uid = intent.getStringExtra("device_id");
        String uuid = intent.getStringExtra("uuid");
        // The uuid goes first and the device id second.
        VirtualDeviceManager.getInstance().createVirtualDevice(uuid, uid);
        AndroidLog.d("", "LLL");
    }
}
