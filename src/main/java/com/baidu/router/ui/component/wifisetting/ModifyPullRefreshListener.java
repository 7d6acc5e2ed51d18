/*
 * Pull-to-refresh handler for the modify screen. Each pull calls the fragment's getWifiInfo and
 * ignores the view passed in.
 */
package com.baidu.router.ui.component.wifisetting;

import android.widget.FrameLayout;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;

class ModifyPullRefreshListener implements PullToRefreshBase.OnRefreshListener<FrameLayout> {
    final WifiSettingModifyFragment fragment;

    ModifyPullRefreshListener(WifiSettingModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
        fragment.getWifiInfo();
    }
}
