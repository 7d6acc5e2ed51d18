/*
 * Main-thread step after a failed disk format, posted by RouterFormatDiskListener.
 */
package com.baidu.router.ui;

import com.baidu.router.R;
import com.baidu.router.util.ui.ToastUtil;

class FormatFailureRunnable implements Runnable {
    
    private final RouterFormatDiskListener listener;
    
    FormatFailureRunnable(RouterFormatDiskListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Closes the format dialog, finishes RouterFormatActivity and then shows the disk-format
        // toast.
        listener.activity.mAlertDialog.dismiss();
        listener.activity.finish();
        ToastUtil.getInstance().showToast(R.string.router_format_disk_operation);
    }

}
