/*
 * Screen opened when DHCP is already the current connection type; it sets its layout and adds a
 * title bar titled with the DHCP string.
 */
package com.baidu.router.ui.component.network;

import android.os.Bundle;

import com.baidu.router.R;
import com.baidu.router.ui.ErrorHandlerBaseActivity;
import com.baidu.router.ui.component.TitleBarFragment;

public class SettingDHCPActivity extends ErrorHandlerBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_dhcp_activity);

        // After recreation the fragment manager restores the title bar itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        TitleBarFragment titleBarFragment = TitleBarFragment.newInstance(R.string.dhcp);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.title_bar_fragment_frame, titleBarFragment)
                .commit();
    }
}
