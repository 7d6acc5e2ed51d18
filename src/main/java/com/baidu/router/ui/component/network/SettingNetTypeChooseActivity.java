/*
 * Hosts the network type selection screen without a window title, adding the title bar fragment
 * only on first creation.
 */
package com.baidu.router.ui.component.network;

import android.os.Bundle;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.component.TitleBarFragment;

public class SettingNetTypeChooseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, which is why this call
        // comes before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_net_choose_type_actvity);

        // On recreation the saved fragment state already includes the title bar.
        if (savedInstanceState != null) {
            return;
        }
        TitleBarFragment titleBarFragment = TitleBarFragment.newInstance(R.string.setting_network);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.title_bar_fragment_frame, titleBarFragment)
                .commit();
    }
}
