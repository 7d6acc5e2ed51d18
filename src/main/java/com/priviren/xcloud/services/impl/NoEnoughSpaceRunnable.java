/*
 * Runnable that shows the transfer_warning_no_enough_space string resource as a long toast when
 * run.
 */
package com.priviren.xcloud.services.impl;

import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.XToast;

class NoEnoughSpaceRunnable implements Runnable {
    @Override
    public void run() {
        XToast.showToast(R.string.transfer_warning_no_enough_space, Toast.LENGTH_LONG);
    }
}
