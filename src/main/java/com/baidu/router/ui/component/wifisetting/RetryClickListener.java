/*
 * Retry button handler: it hides the failure layout before starting a new pull-to-refresh load, so
 * the old error does not stay visible during the load.
 */
package com.baidu.router.ui.component.wifisetting;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final WifiSettingOnOffFragment fragment;

    RetryClickListener(WifiSettingOnOffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideGetWifiInfoFailedLayout();
        fragment.mPull.doLoadingReFresh();
    }
}
