/*
 * Shows an administrator login variant that builds an AdminLoginFragment with newInstance(true),
 * gives it a StartupOnAdminLoginListener, and adds it to R.id.local. The fragment and its listener
 * are created and added only on the first creation of the activity.
 */
package com.baidu.router.ui.startup;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.component.startup.AdminLoginFragment;
import com.baidu.router.ui.component.startup.StartupOnAdminLoginListener;

public class AdminWithBaiduLoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.startup_base);

        AdminLoginFragment fragment;

        // On recreation this whole block is skipped: the fragment manager restores the fragment
        // itself, and no listener is set on it here.
        if (savedInstanceState == null) {
            fragment = AdminLoginFragment.newInstance(true);
            // The listener gets the fragment, and the fragment gets the listener, before the add
            // is committed, so both are linked before the fragment reaches the screen.
            StartupOnAdminLoginListener listener = new StartupOnAdminLoginListener(fragment);
            fragment.setOnAdminLoginListener(listener);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.local, fragment);
            fragmentTransaction.commit();
        }
    }
}
