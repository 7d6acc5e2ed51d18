/*
 * Pull-to-refresh callback that reloads the Wi-Fi state through the fragment's getWifiInfo.
 * WifiInfoRequestListener ends the refresh indicator when the result arrives.
 */
package com.baidu.router.ui.component.wifisetting;

import android.widget.FrameLayout;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;
import open.com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class RefreshListener implements OnRefreshListener<FrameLayout> {

    final WifiSettingOnOffFragment fragment;

    RefreshListener(WifiSettingOnOffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<FrameLayout> refreshView) {
        fragment.getWifiInfo();

    }
}
