/*
 * Shows network configuration progress. It reads a configuration type and a Parcelable payload
 * from the launching intent and passes both to a NetConfigProcessFragment in R.id.local. A caller
 * puts the type as an int under NET_CONFIG_TYPE and the payload under NET_CONFIG_DATA. The
 * fragment is added on first creation only.
 */
package com.baidu.router.ui.startup;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.model.startup.NetInitStatus;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.component.startup.NetConfigProcessFragment;

/**
 *
 * 网络初始化进度showing
 *
 */
public class NetConfigProcessActivity extends BaseActivity {
    /**
     * Intent extra key whose value must be an int that NetConfigType.valueOf can map to a type.
     */
    public static String NET_CONFIG_TYPE = "net_config_type";
    /**
     * Intent extra key for the Parcelable payload that is passed to the fragment unchanged.
     */
    public static String NET_CONFIG_DATA = "net_config_data";

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.startup_net_config_process_activity);

        // When the extra is missing, the int defaults to NetConfigType.getInvalidateType(), so
        // valueOf receives that code rather than 0.
        NetInitStatus.NetConfigType type = NetInitStatus.NetConfigType.valueOf(getIntent().getIntExtra(
                NET_CONFIG_TYPE, NetInitStatus.NetConfigType.getInvalidateType()));
        // getParcelableExtra returns null when no payload was supplied, and that null goes
        // straight to newInstance.
        Parcelable data = getIntent().getParcelableExtra(NET_CONFIG_DATA);
        // Recreation returns here because the fragment manager restores the fragment, which
        // already holds the type and data it was created with.
        if (savedInstanceState != null) {
            return;
        }
        NetConfigProcessFragment fragment = NetConfigProcessFragment.newInstance(type, data);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction;
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.local, fragment);
        fragmentTransaction.commit();
    }

}
