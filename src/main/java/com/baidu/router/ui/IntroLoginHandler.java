/*
 * Handles messages for the intro login activity on the looper of the thread that created it. It
 * acts only on BACK_TO_INTRO_PAGE and passes other codes to the base Handler.
 */
package com.baidu.router.ui;

import android.os.Handler;
import android.os.Message;

class IntroLoginHandler extends Handler {
    final IntroLoginRegisterActivity activity;

    IntroLoginHandler(IntroLoginRegisterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        final int msgId = msg.what;

        switch (msgId) {
        // sent when the login web view finishes
        case IntroLoginRegisterActivity.BACK_TO_INTRO_PAGE:
            // Does nothing when the activity's view pager has not been set.
            if (activity.mViewPager != null) {
                activity.backToIntroPageIfNeed();
            }
            break;
        default:
            super.handleMessage(msg);
            break;
        }
    }
}
