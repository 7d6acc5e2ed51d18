/*
 * Retry-button handler for the modify screen: it hides the load-failure layout and then starts a
 * pull-to-refresh load to fetch the settings again.
 */
package com.baidu.router.ui.component.wifisetting;

import android.view.View;

class GetWifiInfoRetryListener implements View.OnClickListener {
    final WifiSettingModifyFragment fragment;

    GetWifiInfoRetryListener(WifiSettingModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideGetWifiInfoFailedLayout();
        fragment.mPull.doLoadingReFresh();
    }
}
