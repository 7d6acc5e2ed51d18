/*
 * A Baidu login screen that gives its fragment a NetDiskOnBindRouterListener, so the activity
 * finishes with a result code its caller can read.
 */
package com.baidu.router.ui.startup.baidulogin;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.baidu.router.R;

public class NetDiskBaiduAccountLoginActivity extends AbstractBaiduAccountLoginActivity {

    @Override
    protected void onInitializeFragment() {
        BaiduAccountLoginFragment fragment = BaiduAccountLoginFragment.newInstance();

        // The listener is set before the add is committed, so it is in place before any login
        // callback can fire.
        fragment.setOnBindRouterListener(new NetDiskOnBindRouterListener(fragment));

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.local, fragment);
        fragmentTransaction.commit();
    }
}
