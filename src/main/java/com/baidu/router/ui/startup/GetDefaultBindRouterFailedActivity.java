/*
 * Shows the screen for a failed lookup of the default bound router by hosting a
 * GetDefaultBindRouterFailedFragment in R.id.local. The fragment is added only on first creation.
 */
package com.baidu.router.ui.startup;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.component.startup.GetDefaultBindRouterFailedFragment;

/**
 *
 * 获取默认绑定路由器失败activity
 *
 */
public class GetDefaultBindRouterFailedActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.startup_get_default_bind_router_failed_activity);

        // On recreation the fragment manager restores the existing fragment, and returning here
        // keeps a duplicate from being added.
        if (savedInstanceState != null) {
            return;
        }
        GetDefaultBindRouterFailedFragment fragment = GetDefaultBindRouterFailedFragment.newInstance();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction;
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.local, fragment);
        fragmentTransaction.commit();
    }
}
