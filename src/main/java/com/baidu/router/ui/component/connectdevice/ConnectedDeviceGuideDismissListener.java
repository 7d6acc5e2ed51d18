/*
 * Closes the gesture guide dialog on click. dismissAllowingStateLoss lets it close even after the
 * host has saved its state.
 */
package com.baidu.router.ui.component.connectdevice;

import android.view.View;

class ConnectedDeviceGuideDismissListener implements View.OnClickListener {
    final ConnectedDeviceListGuestureGuide guide;

    ConnectedDeviceGuideDismissListener(ConnectedDeviceListGuestureGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        guide.dismissAllowingStateLoss();
    }
}
