/*
 * Shows one connected device's details. On first creation it reads the ConnectDevice parcel from
 * the CONNECT_DEVICE extra and hands it to a ConnectDeviceDetailFragment placed in the container.
 */
package com.baidu.router.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.model.ConnectDevice;
import com.baidu.router.ui.component.connectdevice.ConnectDeviceDetailFragment;

public class ConnectDeviceDetailActivity extends FragmentActivity {
    /**
     * Extra key. Its value must be a ConnectDevice Parcelable.
     */
    public static final String CONNECT_DEVICE = "connect_device";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.single_device_manager_activity);
        // On restore the framework recreates the detail fragment, so the extra is not read again.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        ConnectDevice device = intent.getParcelableExtra(CONNECT_DEVICE);
        ConnectDeviceDetailFragment connectDeviceDetailFragment = ConnectDeviceDetailFragment.newInstance(device);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.single_device_container, connectDeviceDetailFragment).commit();
    }
}
