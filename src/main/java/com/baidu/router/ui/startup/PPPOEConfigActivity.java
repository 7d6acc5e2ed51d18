/*
 * Hosts a PPPOEFragment in R.id.local for dial-up configuration. It passes on the int extra
 * "BUNDLE_NET_TYPE" from the launching intent, using 0 when that extra is absent. The fragment is
 * added only on first creation.
 */
package com.baidu.router.ui.startup;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.component.network.PPPOEFragment;

/**
 *
 * 拨号上网
 *
 */
public class PPPOEConfigActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.startup_pppoe_config_activity);

        // After recreation the fragment manager restores the PPPOEFragment, so adding it again
        // would duplicate it.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The extra key is a literal string, so callers must use exactly "BUNDLE_NET_TYPE" or the
        // fragment receives 0.
        fragmentTransaction.add(R.id.local,
                PPPOEFragment.newInstance(getIntent().getIntExtra("BUNDLE_NET_TYPE", 0)));
        fragmentTransaction.commit();
    }
}
