package com.baidu.router.ui.component.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.router.R;
import com.baidu.router.service.StartupService;
import com.baidu.router.ui.startup.PPPOEConfigActivity;
import com.baidu.router.ui.startup.StaticIPConfigActivity;

/**
 * The three rows of the network type choice: PPPoE and static IP open their forms; DHCP is
 * applied to the router at once.
 */
class NetTypeClickListener implements View.OnClickListener {

    final NetTypeChooseFragment fragment;

    NetTypeClickListener(NetTypeChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        int id = v.getId();
        if (id == R.id.pppoe_view) {
            // the forms get no current type: a router in first setup has none to switch from
            activity.startActivity(new Intent(activity, PPPOEConfigActivity.class));
        } else if (id == R.id.static_ip_view) {
            activity.startActivity(new Intent(activity, StaticIPConfigActivity.class));
        } else if (id == R.id.dhcp_view) {
            fragment.showProgressDialog(activity.getString(R.string.login_yes_waiting));
            if (fragment.mStartupService != null) {
                fragment.doSetDHCP();
            } else if (fragment.mConnection == null) {
                fragment.mConnection = new TypeChooseServiceConnection(fragment);
                activity.bindService(new Intent(activity, StartupService.class), fragment.mConnection,
                        Context.BIND_AUTO_CREATE);
            }
        }
    }
}
