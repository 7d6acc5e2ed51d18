package com.baidu.router.ui;

import android.os.Bundle;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.ui.component.connectdevice.BlockedDeviceListFragment;

/**
 * The devices blocked from the router; its layout holds the title bar and the blocked list.
 * Unblocking a device sets RESULT_OK for the connected-device list that opened it.
 */
public class BlockedDeviceManagerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.blocked_device_manager_activity);
        if (savedInstanceState != null) {
            return;
        }
        TitleBarFragment fragment = TitleBarFragment.newInstance(R.string.blocked_device_title);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.title_bar, fragment)
                .add(R.id.blocked_device_list_container, new BlockedDeviceListFragment())
                .commit();
    }
}
