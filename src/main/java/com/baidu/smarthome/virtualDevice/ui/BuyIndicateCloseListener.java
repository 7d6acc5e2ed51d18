/*
 * Close button handler for the buy prompt: hides the view now and stores need_show_buy_view=false,
 * which showBuyIndicateView reads with a default of true, so the prompt stays hidden afterwards.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.content.Context;
import android.view.View;

class BuyIndicateCloseListener implements View.OnClickListener {

    final VirtualDeviceListFragment mFragment;

    BuyIndicateCloseListener(VirtualDeviceListFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        mFragment.mBuyIndicateView.setVisibility(View.GONE);
        mFragment.getActivity()
                .getSharedPreferences("ihome_share_file",
                        Context.MODE_PRIVATE).edit()
                .putBoolean("need_show_buy_view", false).commit();
    }
}
