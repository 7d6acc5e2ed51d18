/*
 * A Baidu login screen for the startup flow that gives its fragment a StartupOnBindRouterListener,
 * which moves on to the main router screen or to a failure screen.
 */
package com.baidu.router.ui.startup.baidulogin;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.baidu.router.R;

public class StartupBaiduAccountLoginActivity extends AbstractBaiduAccountLoginActivity {

    @Override
    protected void onInitializeFragment() {
        BaiduAccountLoginFragment fragment = BaiduAccountLoginFragment.newInstance();

        // The listener is set before the add is committed, so it is in place before any login
        // callback can fire.
        fragment.setOnBindRouterListener(new StartupOnBindRouterListener(fragment));

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.local, fragment);
        fragmentTransaction.commit();
    }
}
