/*
 * Hosts a NetTypeChooseFragment in R.id.local for choosing the router's network connection type.
 * The initial type is read from the launching intent. The fragment is added on first creation
 * only.
 */
package com.baidu.router.ui.startup;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.baidu.router.R;
import com.baidu.router.model.startup.NetInitStatus;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.component.startup.NetTypeChooseFragment;

public class NetTypeChooseActivity extends BaseActivity {
    /**
     * Intent extra key; callers put the int code of a NetConfigType under it.
     */
    public static final String ROUTER_NET_CONNECT_TYPE = "router_net_connect_type";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startup_net_type_choose_activity);
        if (savedInstanceState != null) {
            return;
        }
        // With no extra, the code falls back to getInvalidateType() before it is mapped to a
        // NetConfigType.
        int netType = getIntent().getIntExtra(ROUTER_NET_CONNECT_TYPE,
                NetInitStatus.NetConfigType.getInvalidateType());
        NetInitStatus.NetConfigType type = NetInitStatus.NetConfigType.valueOf(netType);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Begin, add and commit are chained into one transaction that places the fragment in
        // R.id.local.
        fragmentManager.beginTransaction().add(R.id.local, NetTypeChooseFragment.newInstance(type)).commit();
    }
}
