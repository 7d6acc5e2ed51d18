/*
 * Hosts ScanDeviceFragment in a window without a title bar and hands NEED_REFRESH_RESULT_TOKEN
 * back to its caller when the user leaves with back.
 */
package com.baidu.smarthome.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.ui.BaseActivity;
import com.baidu.smarthome.ui.component.ScanDeviceFragment;
import com.baidu.smarthome.util.SmartHomeUtil;

public class ScanDeviceActivity extends BaseActivity {
    
    @Override
    public void onBackPressed() {
        // The result must be set before super, which finishes the activity; the caller then sees
        // NEED_REFRESH_RESULT_TOKEN after a back press.
        setResult(SmartHomeUtil.NEED_REFRESH_RESULT_TOKEN);
        super.onBackPressed();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.smarthome_scan_device_activity);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would duplicate it.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.scan_device_fragment_container, ScanDeviceFragment.newInstance());
        transaction.commit();
    }
    
}
