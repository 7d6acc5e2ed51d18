/*
 * Startup screen that shows its layout and then runs certificate verification, passing this
 * activity and the saved state to StartupVerifyCallback.
 */
package com.baidu.router.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.baidu.bdcvf.CertVerifier;
import com.baidu.router.R;

public class StartupActivity extends BaseActivity {
    private static final String STARTUP = "STARTUP";
    private static final String VERSION_CODE = "VERSION_CODE";
    ViewGroup mContainerViewGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_startup);
        CertVerifier.getInstance().verify(this, new StartupVerifyCallback(this, savedInstanceState));
    }
}
