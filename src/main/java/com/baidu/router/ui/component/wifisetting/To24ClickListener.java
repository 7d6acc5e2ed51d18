/*
 * Click handler for the 2.4GHz row. It forwards to the fragment's to24, which calls to24 on the
 * hosting WifiSettingActivity.
 */
package com.baidu.router.ui.component.wifisetting;

import android.view.View;

class To24ClickListener implements View.OnClickListener {

    final WifiSettingOnOffFragment fragment;

    To24ClickListener(WifiSettingOnOffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.to24();
    }

}
