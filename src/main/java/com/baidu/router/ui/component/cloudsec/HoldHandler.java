/*
 * Applies the counter animation messages that playCountAnim schedules with delays, making one text
 * update per message.
 */
package com.baidu.router.ui.component.cloudsec;

import android.os.Handler;
import android.os.Message;

/**
 * Writes each counter animation value (arg1) into mRectNum.
 */
class HoldHandler extends Handler {
    final CloudSecurityHoldFragment fragment;

    HoldHandler(CloudSecurityHoldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages other than MSG_INVALIDATE_NUMBER are ignored.
        switch (msg.what) {
            // counter animation step
            case CloudSecurityHoldFragment.MSG_INVALIDATE_NUMBER:
                // Later messages overwrite earlier ones, so the last one, carrying the exact
                // target, stays shown.
                fragment.mRectNum.setText("" + msg.arg1);
                break;

            default:
                break;
        }
    }
}
