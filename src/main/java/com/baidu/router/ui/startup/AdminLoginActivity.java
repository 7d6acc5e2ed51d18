/*
 * Shows the administrator login screen by hosting an AdminLoginFragment in the R.id.local
 * container of the startup_base layout. On every create it reuses a fragment that the fragment
 * manager already holds in that container, or builds a new one. It then attaches a new
 * CommonOnAdminLoginListener in both cases, so a fragment restored after recreation also gets a
 * listener.
 */
package com.baidu.router.ui.startup;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.component.startup.AdminLoginFragment;
import com.baidu.router.ui.component.startup.CommonOnAdminLoginListener;

/**
 *
 * 管理员登录activity
 *
 */
public class AdminLoginActivity extends BaseActivity {

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature request has to come before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.startup_base);

        AdminLoginFragment fragment;

        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment manager has already restored the fragment into
        // R.id.local, so this lookup finds it; on a first launch it returns null.
        fragment = (AdminLoginFragment) fm.findFragmentById(R.id.local);
        boolean isNew = fragment == null;
        if (isNew) {
            fragment = AdminLoginFragment.newInstance(false, true);
        }
        fragment.setOnAdminLoginListener(new CommonOnAdminLoginListener(fragment));

        // Only a newly built fragment is added, because adding the restored one again would put a
        // second copy into the container.
        if (isNew) {
            FragmentTransaction fragmentTransaction;
            fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.local, fragment);
            fragmentTransaction.commit();
        }
    }
}
