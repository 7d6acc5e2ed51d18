/*
 * Runnable with the same behaviour as NoEnoughSpaceRunnable: a long toast of the
 * transfer_warning_no_enough_space string.
 */
package com.priviren.xcloud.services.impl;

import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.XToast;

class NoEnoughSpaceRunnable2 implements Runnable {
    @Override
    public void run() {
        XToast.showToast(R.string.transfer_warning_no_enough_space, Toast.LENGTH_LONG);
    }
}
