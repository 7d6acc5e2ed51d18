/*
 * Hosts the settings PPPoE fragment without a window title, copying the current type ordinal from
 * the launching intent into the fragment's arguments.
 */
package com.baidu.router.ui.component.network;

import android.os.Bundle;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.ui.BaseActivity;

public class SettingSetPPPOEActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_pppoe_config_activity);

        // On recreation the fragment manager restores the fragment, so adding it again would put a
        // second one in the container.
        if (savedInstanceState != null) {
            return;
        }
        // A missing extra becomes 0, which the fragment converts with NetConfigType.valueOf.
        SettingPPPOEFragment fragment = SettingPPPOEFragment.newInstance(getIntent()
                .getIntExtra(PPPOEFragment.BUNDLE_NET_TYPE, 0));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.net_config_fragment_container, fragment)
                .commit();
    }

}
