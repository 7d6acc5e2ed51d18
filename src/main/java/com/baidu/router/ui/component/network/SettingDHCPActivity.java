package com.baidu.router.ui.component.network;

import android.os.Bundle;

import com.baidu.router.ui.ErrorHandlerBaseActivity;
import com.baidu.router.ui.component.TitleBarFragment;

/**
 * Opened from the chooser when DHCP is already the current type. It only hosts its layout and the
 * title bar.
 */
public class SettingDHCPActivity extends ErrorHandlerBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130903184);

        if (savedInstanceState != null) {
            return;
        }
        TitleBarFragment titleBarFragment = TitleBarFragment.newInstance(2131362146);
        getSupportFragmentManager().beginTransaction()
                .add(2131165245, titleBarFragment)
                .commit();
    }
}
