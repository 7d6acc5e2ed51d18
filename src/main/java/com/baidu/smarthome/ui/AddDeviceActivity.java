/*
 * Shows the add-device screen with no window title. On a fresh start, one transaction puts a
 * title-bar fragment, with a background colour and title, and an AddDeviceFragment into their two
 * containers.
 */
package com.baidu.smarthome.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.ui.BaseActivity;
import com.baidu.smarthome.ui.component.AddDeviceFragment;
import com.baidu.smarthome.ui.component.TitleBarFragment;

public class AddDeviceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.smarthome_add_device_activity);
        
        // After the activity is recreated, the fragment manager restores both fragments itself, so
        // adding them again would put a second copy in each container.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        TitleBarFragment.Args titlebarArgs = TitleBarFragment.Args.build();
        titlebarArgs.setBackground(R.color.smarthome_title_bar_bg);
        titlebarArgs.setTitle(getString(R.string.smarthome_smart_device));
        transaction.add(R.id.smarthome_add_device_title_container, TitleBarFragment.newInstance(titlebarArgs));
        transaction.add(R.id.smarthome_add_device_fragment_container, AddDeviceFragment.newInstance());
        transaction.commit();
    }    
}
