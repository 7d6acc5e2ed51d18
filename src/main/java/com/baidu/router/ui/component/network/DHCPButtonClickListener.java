/*
 * Relays a click on the DHCP screen's button to the activity's confirmation dialog, so nothing is
 * applied until the user confirms.
 */
package com.baidu.router.ui.component.network;

import android.view.View;

class DHCPButtonClickListener implements View.OnClickListener {
    final SettingSetDHCPActivity activity;

    DHCPButtonClickListener(SettingSetDHCPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmDialog();
    }
}
