/*
 * Runnable that keeps the result text given at construction and shows it as a short toast whenever
 * it runs.
 */
package com.priviren.xcloud.services.impl;

import android.widget.Toast;

import com.priviren.xcloud.widget.expand.XToast;

class ShowResultTipRunnable implements Runnable {
    private final String resultTip;

    ShowResultTipRunnable(final String resultTip) {
        this.resultTip = resultTip;
    }

    @Override
    public void run() {
        XToast.showToast(resultTip, Toast.LENGTH_SHORT);
    }
}
