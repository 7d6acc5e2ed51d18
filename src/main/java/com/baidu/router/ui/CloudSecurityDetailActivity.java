/*
 * Hosts the cloud security detail screen, adding a title bar and a CloudSecurityDetailFragment on
 * first creation only.
 */
package com.baidu.router.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.ui.component.cloudsec.CloudSecurityDetailFragment;

/**
 * Show cloud security detail page
 */
public class CloudSecurityDetailActivity extends FragmentActivity {

    public static final String CLOUD_SECURITY_DETAIL = "cloud_security_detail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_cloud_security_detail);
        // On restore the framework reattaches the saved fragments, so nothing is added and the
        // extras are not read again.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        TitleBarFragment fragment = TitleBarFragment.newInstance(R.string.cloud_security_detail);
        transaction.add(R.id.title_bar, fragment);

        // All intent extras go unchanged to the detail fragment's factory. This activity reads
        // none of them itself.
        Bundle data = getIntent().getExtras();
        CloudSecurityDetailFragment contentFragment = CloudSecurityDetailFragment.newInstance(data);
        transaction.add(R.id.mac_security_detail, contentFragment);

        transaction.commit();
    }
}
