/*
 * Shows three network-type choices that share one click listener, under a title bar hosted as a
 * child fragment. The config type passed to newInstance is read back from the arguments in
 * onCreate. Progress is shown through the pull-to-refresh container's loading state. doSetDHCP
 * sends the DHCP request through StartupService with a DhcpCallback. onDestroy unbinds the service
 * connection only while the activity is still available.
 */
package com.baidu.router.ui.component.startup;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.router.R;
import com.baidu.router.model.startup.NetInitStatus.NetConfigType;
import com.baidu.router.service.StartupService;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.ui.component.TitleBarFragment.Args;
import com.baidu.router.ui.component.network.NetConfigBaseFragment;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import open.com.handmark.pulltorefresh.library.PullToRefreshLayout;

public class NetTypeChooseFragment extends NetConfigBaseFragment {

    private static final String CURRENT_NET_CONFIG_TYPE = "current_net_config_type";

    private NetConfigType mNetConfigType;
    private View mPPPOEView;
    private View mDHCPView;
    private View mStaticIPView;
    private PullToRefreshLayout mPull;
    /**
     * One listener instance is shared by the PPPoE, DHCP and static IP views.
     */
    private NetTypeClickListener mNetTypeOnClickListener = new NetTypeClickListener(this);
    /**
     * Package-private; it must be set before doSetDHCP and is cleared only when the connection is
     * unbound.
     */
    StartupService mStartupService;
    TypeChooseServiceConnection mConnection;

    public static NetTypeChooseFragment newInstance(NetConfigType type) {
        Bundle bundle = new Bundle();
        // The type is stored as its int value and rebuilt in onCreate with NetConfigType.valueOf.
        bundle.putInt(CURRENT_NET_CONFIG_TYPE, type.getValue());
        NetTypeChooseFragment ret = new NetTypeChooseFragment();
        ret.setArguments(bundle);
        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are assumed present, so the fragment must come from newInstance.
        Bundle bundle = getArguments();
        mNetConfigType = NetConfigType.valueOf(bundle.getInt(CURRENT_NET_CONFIG_TYPE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.choose_net_type_layout, container, false);
        // The title bar is added through this fragment's child fragment manager when it is not
        // there yet. commit() runs the transaction later, not inline.
        TitleBarFragment titleBar = TitleBarFragment.newInstance(Args.build().setTitle(
                R.string.add_device_step_title_3).setIsShowBack(false));
        FragmentManager fm = getChildFragmentManager();
        if (fm.findFragmentById(R.id.fragment_title_bar) == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.fragment_title_bar, titleBar);
            transaction.commit();
        }

        mPPPOEView = ret.findViewById(R.id.pppoe_view);
        mPPPOEView.setOnClickListener(mNetTypeOnClickListener);
        mDHCPView = ret.findViewById(R.id.dhcp_view);
        mDHCPView.setOnClickListener(mNetTypeOnClickListener);
        mStaticIPView = ret.findViewById(R.id.static_ip_view);
        mStaticIPView.setOnClickListener(mNetTypeOnClickListener);
        mPull = (PullToRefreshLayout) ret.findViewById(R.id.scroller);
        mPull.setMode(Mode.LOAD_ONLY);
        return ret;
    }

    @Override
    public void onDestroy() {
        if (mConnection != null) {
            Activity activity = getActivity();
            // 在解绑前判断界面是否已经返回，防止出现空指针导致的崩溃
            if (activity != null) {
                activity.unbindService(mConnection);
                // Clearing happens only inside this branch, so with no activity both the
                // connection and the service reference stay set.
                mConnection = null;
                mStartupService = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public void showProgressDialog(String content) {
        if (mPull != null) {
            // The given content becomes the loading label before the loading state is shown;
            // before onCreateView mPull is null and nothing happens.
            mPull.getLoadingLayoutProxy().setRefreshingLabel(content);
            mPull.doLoadingReFresh();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mPull != null) {
            // Ends the loading state started by showProgressDialog.
            mPull.onRefreshComplete();
        }
    }

    final void doSetDHCP() {
        // mStartupService must be non-null here, otherwise this throws NullPointerException.
        mStartupService.setDHCP(new DhcpCallback(this));
    }
}
