/*
 * Click handler for the 5GHz row. It forwards to the fragment's to5, which calls to5 on the
 * hosting WifiSettingActivity.
 */
package com.baidu.router.ui.component.wifisetting;

import android.view.View;

class To5ClickListener implements View.OnClickListener {

    final WifiSettingOnOffFragment fragment;

    To5ClickListener(WifiSettingOnOffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
    	fragment.to5();
    }

}
