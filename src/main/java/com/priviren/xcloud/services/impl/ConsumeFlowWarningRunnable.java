/*
 * Runnable that shows the transfer_warning_consume_flow string resource as a short toast; it keeps
 * no state.
 */
package com.priviren.xcloud.services.impl;

import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.XToast;

class ConsumeFlowWarningRunnable implements Runnable {
    @Override
    public void run() {
        XToast.showToast(R.string.transfer_warning_consume_flow, Toast.LENGTH_SHORT);
    }
}
