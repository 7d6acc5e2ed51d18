/*
 * Hosts the cloud security home screen: a title bar and a CloudSecurityHoldFragment placed in
 * their layout slots and added in one transaction on first creation.
 */
package com.baidu.router.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.ui.component.cloudsec.CloudSecurityHoldFragment;

/**
 * Show cloud security home page
 */
public class CloudSecurityActivity extends FragmentActivity {

    public static final String CLOUD_SECURITY = "cloud_security";
    public static final String CLOUD_SECURITY_HOLD = "cloud_security_hold";

    private CloudSecurityHoldFragment holdFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_cloud_security);
        // After a restore the framework brings back both fragments, so adding them again would
        // stack duplicates. holdFragment is assigned only on the first-creation path below.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        TitleBarFragment fragment = TitleBarFragment.newInstance(R.string.cloud_security);
        transaction.add(R.id.cloud_security_title_bar, fragment);

        holdFragment = CloudSecurityHoldFragment.newInstance();
        transaction.add(R.id.cloud_security_hold_framelayout, holdFragment);

        transaction.commit();
    }


}
