/*
 * Runnable that shows the transfer_warning_cant_transmit_as_wifi_only_on string resource as a
 * short toast when run.
 */
package com.priviren.xcloud.services.impl;

import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.XToast;

class WifiOnlyWarningRunnable implements Runnable {
    @Override
    public void run() {
        XToast.showToast(R.string.transfer_warning_cant_transmit_as_wifi_only_on, Toast.LENGTH_SHORT);
    }
}
