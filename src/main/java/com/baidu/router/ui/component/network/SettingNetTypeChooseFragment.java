/*
 * Lists the three connection types (PPPoE, DHCP, static IP), marks the current one, and opens the
 * matching setup screen when a row is tapped. onCreate binds StartupService through
 * NetTypeServiceConnection and creates a WifiConnect for the router's device id. doGetConfigStatus
 * asks the service for the config status, using a listener handed this fragment. Each setup screen
 * is started for a result and receives the current type's ordinal; a success code in
 * onActivityResult moves the current-type marker to that type. Busy state appears in the
 * pull-to-refresh header.
 */
package com.baidu.router.ui.component.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.model.startup.NetInitStatus.NetConfigType;
import com.baidu.router.service.StartupService;
import com.baidu.router.util.network.WifiConnect;
import com.baidu.router.util.ui.ToastUtil;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;
import open.com.handmark.pulltorefresh.library.PullToRefreshLayout;

public class SettingNetTypeChooseFragment extends NetConfigBaseFragment implements View.OnClickListener {

    private View mPPPOELayout;
    private View mDHCPLayout;
    private View mStaticIPLayout;
    private TextView mCurrentDHCPTextView;
    private TextView mCurrentPPPOETextView;
    private TextView mCurrentStaticIPTextView;
    /**
     * Used only to display a loading state; its mode is set to LOAD_ONLY in onCreateView.
     */
    private PullToRefreshLayout mPull;

    /**
     * doGetConfigStatus calls this without a null check, so it must be set before that method
     * runs.
     */
    StartupService mStartupService;
    NetTypeServiceConnection mConnection;
    /**
     * Each request code pairs a launched setup screen with the success code checked in
     * onActivityResult.
     */
    private static final int START_PPPOE_ACTIVITY_REQUEST_CODE = 1;
    private static final int START_STATIC_IP_ACTIVITY_REQUEST_CODE = 2;
    private static final int START_DHCP_ACTIVITY_REQUEST_CODE = 3;

    WifiConfiguration mCurrentWifiConfiguration;
    /**
     * Built in onCreate from the device id held by the login state machine.
     */
    WifiConnect mWifiConnect;
    /**
     * INVALIDATE_TYPE until setCurrentType runs; its ordinal is passed to every setup screen this
     * fragment starts.
     */
    private NetConfigType mCurrentConfigType = NetConfigType.INVALIDATE_TYPE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String bssid = LoginStateMachine.getInstance().getDeviceInfo().getDeviceId();
        mWifiConnect = new WifiConnect(RouterApplication.getInstance(), bssid);

        Activity activity = getActivity();
        mConnection = new NetTypeServiceConnection(this);
        // BIND_AUTO_CREATE creates the service if it is not running; this bind is paired with the
        // unbind in onDestroy.
        activity.bindService(new Intent(activity, StartupService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_net_choose_type_fragment, container, false);
        mPPPOELayout = view.findViewById(R.id.net_type_pppoe_row);
        mPPPOELayout.setOnClickListener(this);
        mDHCPLayout = view.findViewById(R.id.net_type_dhcp_row);
        mDHCPLayout.setOnClickListener(this);
        mStaticIPLayout = view.findViewById(R.id.net_type_static_ip_row);
        mStaticIPLayout.setOnClickListener(this);

        mCurrentDHCPTextView = (TextView) view.findViewById(R.id.net_type_dhcp_current);
        mCurrentPPPOETextView = (TextView) view.findViewById(R.id.net_type_pppoe_current);
        mCurrentStaticIPTextView = (TextView) view.findViewById(R.id.net_type_static_ip_current);

        mPull = (PullToRefreshLayout) view.findViewById(R.id.net_type_pull_refresh_view);
        mPull.setMode(PullToRefreshBase.Mode.LOAD_ONLY);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three success codes equal 999, so the request code decides which type becomes
        // current; for example, request 2 with 999 marks static IP. Any other pair, such as a
        // cancelled screen, goes to the superclass.
        if (requestCode == START_PPPOE_ACTIVITY_REQUEST_CODE && resultCode == SettingPPPOEFragment.FINISH_RESULT_CODE_SUCCESS) {
            setCurrentType(NetConfigType.PPPOE);
        } else if (requestCode == START_STATIC_IP_ACTIVITY_REQUEST_CODE && resultCode == SettingStaticIPFragment.FINISH_RESULT_CODE_SUCCESS) {
            setCurrentType(NetConfigType.STATIC_IP);
        } else if (requestCode == START_DHCP_ACTIVITY_REQUEST_CODE && resultCode == SettingSetDHCPActivity.FINISH_RESULT_CODE_SUCCESS){
            setCurrentType(NetConfigType.DHCP);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Unbinds only once and clears both references, so the service is not used after this
        // point.
        if (mConnection != null) {
            Activity activity = getActivity();
            activity.unbindService(mConnection);
            mConnection = null;
            mStartupService = null;
        }
        super.onDestroy();
    }

    final void setCurrentType(NetConfigType type) {
        // All three markers are hidden first, so afterwards exactly one is visible, or none for a
        // type outside the three.
        mCurrentConfigType = type;
        mCurrentDHCPTextView.setVisibility(View.GONE);
        mCurrentPPPOETextView.setVisibility(View.GONE);
        mCurrentStaticIPTextView.setVisibility(View.GONE);
        switch (type) {
            case DHCP:
                mCurrentDHCPTextView.setVisibility(View.VISIBLE);
                break;
            case PPPOE:
                mCurrentPPPOETextView.setVisibility(View.VISIBLE);
                break;
            case STATIC_IP:
                mCurrentStaticIPTextView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void showWifiReconnectError() {
        ToastUtil.getInstance().showToast(R.string.reconnect_wifi_dhcp_error);
    }

    final void doGetConfigStatus() {
        // The header stays in its loading state until dismissProgressDialog is called.
        showProgressDialog(getString(R.string.setting_network_is_getting_net_type));
        mStartupService.isConfigStatus(new ConfigStatusListener(this));
    }

    private void doStartPPPOE() {
        Intent intent = new Intent(getActivity(), SettingSetPPPOEActivity.class);
        // Sends the ordinal of the current type, which is INVALIDATE_TYPE's ordinal before any
        // type has been set.
        intent.putExtra(PPPOEFragment.BUNDLE_NET_TYPE, mCurrentConfigType.ordinal());
        startActivityForResult(intent, START_PPPOE_ACTIVITY_REQUEST_CODE);
    }

    private void doStartStaticIP() {
        Intent intent = new Intent(getActivity(), SettingSetStaticIPActvity.class);
        // Literal that equals PPPOEFragment.BUNDLE_NET_TYPE; SettingSetStaticIPActvity reads it
        // with the same literal.
        intent.putExtra("BUNDLE_NET_TYPE", mCurrentConfigType.ordinal());
        startActivityForResult(intent, START_STATIC_IP_ACTIVITY_REQUEST_CODE);
    }

    private void doStartDHCP() {
        Intent intent = new Intent(getActivity(), SettingSetDHCPActivity.class);
        intent.putExtra(SettingSetDHCPActivity.BUNDLE_NET_TYPE, mCurrentConfigType.ordinal());
        startActivityForResult(intent, START_DHCP_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.net_type_static_ip_row:
                doStartStaticIP();
                break;
            case R.id.net_type_pppoe_row:
                doStartPPPOE();
                break;
            case R.id.net_type_dhcp_row:
                // When DHCP is already current, the plain DHCP screen opens without a result;
                // otherwise the DHCP setup screen is started for a result.
                if (mCurrentConfigType == NetConfigType.DHCP) {
                    Intent intent = new Intent(getActivity(), SettingDHCPActivity.class);
                    startActivity(intent);
                } else {
                    doStartDHCP();
                }
                break;
        }
    }

    @Override
    public void showProgressDialog(String message) {
        // mPull is null until onCreateView, so calls before the view exists do nothing; the
        // message becomes the header's refreshing label.
        if (mPull != null) {
            mPull.getLoadingLayoutProxy().setRefreshingLabel(message);
            mPull.doLoadingReFresh();
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Like showProgressDialog, this does nothing before the view exists.
        if (mPull != null) {
            mPull.onRefreshComplete();
        }
    }
}
